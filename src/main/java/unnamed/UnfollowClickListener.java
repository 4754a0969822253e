/*
 * Opens a confirmation dialog before unfollowing an item. The positive button hands the followed
 * item and its row position to UnfollowConfirmListener, which sends the request. The negative
 * button uses UnfollowCancelListener, which does nothing beyond letting the dialog close.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.rennonix.gamegift.adapter.WoDeGuanZhuAdapter;
import com.rennonix.gamegift.bean.GuanZhu;

public class UnfollowClickListener implements View.OnClickListener {
    final WoDeGuanZhuAdapter adapter;
    private final GuanZhu guanZhu;
    private final int position;

    public UnfollowClickListener(WoDeGuanZhuAdapter adapter,	GuanZhu guanZhu,int position) {
        this.adapter = adapter;
        this.guanZhu = guanZhu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(WoDeGuanZhuAdapter.getContext(adapter))
                .setTitle("提示")
                .setIcon(2130837600)
                .setMessage("确定要取消关注吗？")
                .setPositiveButton("确定", new UnfollowConfirmListener(this, guanZhu, position))
                .setNegativeButton("还是保留吧", new UnfollowCancelListener(this)
                )
                .show();
    }
}

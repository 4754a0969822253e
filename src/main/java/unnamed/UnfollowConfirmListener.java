/*
 * Sends the unfollow request when the user confirms, passing the item's id cast to int and the row
 * position to the adapter's static deleteAttention method.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.gamegift.adapter.WoDeGuanZhuAdapter;
import com.rennonix.gamegift.bean.GuanZhu;

class UnfollowConfirmListener implements DialogInterface.OnClickListener {
    final UnfollowClickListener owner;
    private final GuanZhu guanZhu;
    private final int position;

    UnfollowConfirmListener(UnfollowClickListener owner, GuanZhu guanZhu, int position) {
        this.owner = owner;
        this.guanZhu = guanZhu;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WoDeGuanZhuAdapter.deleteAttention(owner.adapter, (int)guanZhu.getId(), position);
    }
}

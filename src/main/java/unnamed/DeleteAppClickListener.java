/*
 * Asks the user to confirm before a local APK is deleted. A click opens a dialog whose positive
 * button hands the APK and its list position to DeleteAppConfirmListener, which does the deletion.
 * The negative button has no listener, so it only closes the dialog and nothing is removed.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.rennonix.gamegift.adapter.MyAppAdapter;
import com.rennonix.gamegift.bean.LocateApk;

public class DeleteAppClickListener implements View.OnClickListener {
    final MyAppAdapter adapter;
    private final LocateApk apk;
    private final int position;

    public DeleteAppClickListener(MyAppAdapter adapter, LocateApk apk, int position) {
        this.adapter = adapter;
        this.apk = apk;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //创建对话框
        new AlertDialog.Builder(MyAppAdapter.getContext(adapter))
                // 标题
                .setTitle("提示")
                // 小图标
                .setIcon(2130837600)
                // 信息
                .setMessage("您确定要删除?")
                // 确定
                .setPositiveButton("确定", new DeleteAppConfirmListener(this,
                        apk, position))
                // “取消”
                .setNegativeButton("还是保留吧", null).show();// 显示
    }
}

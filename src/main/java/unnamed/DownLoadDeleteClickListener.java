/*
 * Shows a confirmation dialog before a download task is removed. The positive button passes the
 * captured DownLoadInfo to DownLoadDeleteConfirmListener, which asks the download manager to
 * delete the task by its URL. The negative button uses DownLoadDeleteCancelListener, which does
 * nothing beyond letting the dialog close.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManagerAdapter;

public class DownLoadDeleteClickListener implements View.OnClickListener {
    final DownLoadManagerAdapter adapter;
    private final DownLoadInfo info;

    public DownLoadDeleteClickListener(DownLoadManagerAdapter adapter, DownLoadInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        //创建对话框
        new AlertDialog.Builder(DownLoadManagerAdapter.getContext(adapter))
                // 标题
                .setTitle("提示")
                // 小图标
                .setIcon(2130837600)
                // 信息
                .setMessage("确定要删除下载任务吗？")
                // 确定
                .setPositiveButton("确定", new DownLoadDeleteConfirmListener(this, info))
                // “取消”
                .setNegativeButton("还是保留吧", new DownLoadDeleteCancelListener(this))
                .show();// 显示
    }
}

/*
 * Pauses a download from its row. A click swaps the row's buttons so the continue button shows in
 * place of the pause button, then asks the adapter's download manager to pause the task by its
 * URL.
 */
package unnamed;

import android.view.View;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadManagerAdapter;

public class DownLoadPauseClickListener implements View.OnClickListener {
    final DownLoadManagerAdapter adapter;
    private final DownLoadManagerAdapter.ViewHolder holder;
    private final DownLoadInfo info;

    public DownLoadPauseClickListener(DownLoadManagerAdapter adapter, DownLoadManagerAdapter.ViewHolder holder, DownLoadInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        // The buttons are swapped before the state test, so the row shows the continue button even
        // when no pause is sent, for example when the task is already paused.
        holder.buttonZhanTing.setVisibility(View.GONE);
        holder.buttonJiXu.setVisibility(View.VISIBLE);
        // pause is sent only for these states. Other states leave the manager untouched.
        if (info.getState() == DownLoadManager.STATE_DOWNLOADING
                || info.getState() == DownLoadManager.STATE_CONNECTION
                || info.getState() == DownLoadManager.STATE_WAIT) {
            DownLoadManagerAdapter.getDownLoadManager(adapter).pause(info.getUrl());
        }
    }
}

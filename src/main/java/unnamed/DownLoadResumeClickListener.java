/*
 * Restarts a download from its row. A click shows the pause button, hides the continue button and
 * asks the adapter's download manager to start the task by its URL when it is paused, in error or
 * failed.
 */
package unnamed;

import android.view.View;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadManagerAdapter;

public class DownLoadResumeClickListener implements View.OnClickListener {
    final DownLoadManagerAdapter adapter;
    private final DownLoadManagerAdapter.ViewHolder holder;
    private final DownLoadInfo info;

    public DownLoadResumeClickListener(DownLoadManagerAdapter adapter, DownLoadManagerAdapter.ViewHolder holder, DownLoadInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The swap happens whatever the state, so a task that is already downloading still shows
        // the pause button with no start call sent.
        holder.buttonZhanTing.setVisibility(View.VISIBLE);
        holder.buttonJiXu.setVisibility(View.GONE);
        // start is sent only for these states. Other states leave the manager untouched.
        if (info.getState() == DownLoadManager.STATE_PAUSE
                || info.getState() == DownLoadManager.STATE_ERROR
                || info.getState() == DownLoadManager.STATE_FAILED) {
            DownLoadManagerAdapter.getDownLoadManager(adapter).start(info.getUrl());
        }
    }
}

package unnamed;

import android.view.View;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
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

        // The buttons swap before the state check. The view shows paused even when pause is never
        // sent.
        holder.buttonZhanTing.setVisibility(View.GONE);
        holder.buttonJiXu.setVisibility(View.VISIBLE);
        // pause is sent only for states 15, 6 and 2. Other states leave the manager untouched.
        if (info.getState() == 15
                || info.getState() == 6
                || info.getState() == 2) {
            DownLoadManagerAdapter.getDownLoadManager(adapter).pause(info.getUrl());
        }
    }
}

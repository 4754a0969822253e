/*
 * Shows a dimmed overlay with a panel offering two actions, download and share, and finishes
 * itself after either one or after a tap on the overlay, so it acts like a dismissible dialog.
 * Download makes sure the DownLoadManager service is started and bound before opening
 * AppListDownloadActivity, share opens FengXiangActivity, and resume and pause are reported to
 * MobclickAgent.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.download.manager.DownLoadManager;

public class GetCoinActivity extends Activity implements OnClickListener {

    private Button downloadButton, shareButton;

    private TextView overlayView;

    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coin);

        initViews();
    }

    private void initViews() {
        overlayView = (TextView) findViewById(R.id.overlay);
        // The alpha byte A0 over black gives a mostly opaque dark scrim behind the panel.
        overlayView.setBackgroundColor(Color.parseColor("#A0000000"));
        overlayView.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.panel);
        // The panel consumes its own taps, and onClick has no branch for its id, so a tap inside
        // the panel does nothing instead of falling through to the dismissing overlay.
        contentLayout.setOnClickListener(this);

        downloadButton = (Button)findViewById(R.id.ag_download);
        shareButton = (Button)findViewById(R.id.ag_share);

        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.overlay) {
            finish();
        } else if (v.getId() == R.id.ag_download) {
            // Both branches open the same list screen; only when the manager is not alive is its
            // service started and bound and its progress listeners cleared first.
            if (DownLoadManager.isAlive()) {
                startActivity(new Intent(this, AppListDownloadActivity.class));
                finish();
            } else {
                // getInstance is called three times and only the first result is null-checked;
                // when it is null the list screen still opens without starting the service.
                if (DownLoadManager.getInstance(this) != null) {
                    DownLoadManager.getInstance(this).startAndBindService();
                    DownLoadManager.getInstance(this).clearDownloadProcessListener();
                }
                startActivity(new Intent(this, AppListDownloadActivity.class));
                finish();
            }
        } else if(v.getId() == R.id.ag_share){
        	startActivity(new Intent(this, FengXiangActivity.class));
        	finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Asks the user whether to download an update, using the download URL and text passed in the
 * launching Intent's "url" and "content" extras. It builds an Applist from that URL and a fixed
 * name. Confirming hands it to AppAdapter.downloadOneApp, and both buttons close the screen. A
 * progress listener is added to the shared download manager in onCreate and removed in onDestroy,
 * so the two must stay paired.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadManager;

import unnamed.UpdateDownloadListener;

public class UpDateActivity extends Activity implements View.OnClickListener{

	private TextView maskView, contentView;
	private LinearLayout dialogLayout;
	private Button confirmButton;
	private Button cancelButton;
	private String downloadUrl;
	private String updateContent;
	private DownLoadManager downloadManager;
	/**
	 * Receives the URL and display name in initViews; confirming passes it to the download.
	 */
	private Applist appInfo = new Applist();
	private UpdateDownloadListener progressListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		downloadUrl = getIntent().getStringExtra("url");
		updateContent = getIntent().getStringExtra("content");
		downloadManager = DownLoadManager.getInstance(this);
		initViews();
		// Only the activity is supplied; the second argument is null.
		progressListener = new UpdateDownloadListener(this, null);
		downloadManager.addDownloadProcessListener(progressListener);
	}
	
	private void initViews(){
		maskView = (TextView) findViewById(R.id.mask_view);
		// Translucent black ARGB colour that dims whatever lies behind the dialog.
		maskView.setBackgroundColor(Color.parseColor("#A0000000"));
		maskView.setOnClickListener(this);
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		// Registered so taps on the dialog body are consumed; onClick has no branch for its id, so
		// they do nothing.
		dialogLayout.setOnClickListener(this);
		contentView = (TextView) findViewById(R.id.update_content);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		contentView.setText(updateContent);
		appInfo.setDownloadurl(downloadUrl);
		appInfo.setName("最全礼包助手");
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.mask_view){
			// taps on the dimmed background are ignored
		}else if(v.getId() == R.id.confirm_button){
			// Download starts before finish so the request is handed off while the activity is
			// still alive.
			AppAdapter.downloadOneApp(this, appInfo, downloadManager);
			finish();
		}else if(v.getId() == R.id.cancel_button){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloadManager.removeDownloadProcessListener(progressListener);
	}

}

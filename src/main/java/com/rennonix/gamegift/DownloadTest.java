/*
 * A test screen: tapping its text view runs a DownloadTestClickListener built with this activity.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.DownloadTestClickListener;

public class DownloadTest extends Activity {
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_test);
		textView = (TextView) findViewById(R.id.textView);
		textView.setOnClickListener(new DownloadTestClickListener(this));
		
	}
}

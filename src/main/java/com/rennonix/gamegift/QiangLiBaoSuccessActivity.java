/*
 * Shows a claimed activation code passed in the "jihuoma" extra and copies it to the clipboard
 * when the views are set up. The close button only finishes the activity.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

public class QiangLiBaoSuccessActivity extends Activity implements View.OnClickListener {
	private TextView closeButton;
	private TextView codeText;// 激活码文本
	private String activationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qianglibao_dialog_success);
		// Null when the starting intent has no "jihuoma" extra.
		activationCode = getIntent().getStringExtra("jihuoma");
		initViews();
	}

	private void initViews() {
		closeButton = (TextView) findViewById(R.id.cancel_button);
		// The view is looked up by a raw numeric id.
		codeText = (TextView) findViewById(2130968671);

		closeButton.setOnClickListener(this);
		closeButton.setBackgroundColor(Color.parseColor("#A0000000"));

		codeText.setText(activationCode);

		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(activationCode);// 复制激活码到粘贴板
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_button) {
			finish();
		}
	}

}

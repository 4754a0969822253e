/*
 * Shows the current gift's forum page in a WebView built in code, under a thin horizontal progress
 * bar. The gift comes from AllGamesDetailActivity's static getter. When it is null, the screen
 * stays an empty coloured layout. An empty or null forum address falls back to a fixed forum URL.
 * getProgressBar hands the bar to outside code such as the two web clients.
 */
package com.rennonix.gamegift;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rennonix.gamegift.bean.GiftInfo;
import com.rennonix.gamegift.utils.DensityUtil;

import unnamed.BbsChromeClient;
import unnamed.BbsWebViewClient;

/**
 * 论坛
 */
public class BBSActivity extends BaseActivity {

	private ProgressBar progressBar;

	private GiftInfo giftInfo;
	private String forumUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#fffdf9"));
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		setContentView(layout);

		// Without a gift, neither the progress bar nor the WebView is created.
		giftInfo = AllGamesDetailActivity.getGiftinfo();
		if (giftInfo != null) {
			forumUrl = giftInfo.getForumAddr();

			// Calling "".equals first keeps the empty check from failing on null, so both cases
			// reach the fallback.
			if ("".equals(forumUrl) || forumUrl == null) {
				forumUrl = "http://www.community.example/bbs/forum.php?mod=forum";
			}

			// Horizontal style with a maximum of 100, so progress values run from 0 to 100. The
			// bar starts hidden.
			progressBar = new ProgressBar(this, null,
					android.R.attr.progressBarStyleHorizontal);
			LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 5));
			progressBarParams.leftMargin = DensityUtil.dip2px(this, 10);
			progressBarParams.rightMargin = DensityUtil.dip2px(this, 10);
			progressBar.setMax(100);
			progressBar.setVisibility(View.GONE);

			layout.addView(progressBar, progressBarParams);

			WebView webView = new WebView(this);
			LinearLayout.LayoutParams wbParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The 50 dp bottom margin keeps the page's lower edge clear of the screen bottom, and
			// side margins of 10 dp match the progress bar's.
			wbParams.bottomMargin = DensityUtil.dip2px(this, 50);
			wbParams.leftMargin = DensityUtil.dip2px(this, 10);
			wbParams.rightMargin = DensityUtil.dip2px(this, 10);

			layout.addView(webView, wbParams);

			webView.setWebViewClient(new BbsWebViewClient(this, null));
			webView.setWebChromeClient(new BbsChromeClient(this, null));
			webView.loadUrl(forumUrl);
		}

	}

	/**
	 * Static accessor to the private bar. It is null when no gift was available.
	 */
	public static ProgressBar getProgressBar(BBSActivity activity) {
		return activity.progressBar;
	}

}

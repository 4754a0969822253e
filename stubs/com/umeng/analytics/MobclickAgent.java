// Stand-in for Umeng analytics' MobclickAgent (the served SDK lacks updateOnlineConfig): calls that do nothing,
// as no analytics service runs here.
package com.umeng.analytics;

import android.content.Context;

/**
 * All three do nothing, unlike the SDK, which records sessions.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}

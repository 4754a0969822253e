/*
 * Returns the device identifier that TelephonyManager.getDeviceId reports, taken from the given
 * context's telephony system service.
 */
package com.rennonix.gamegift.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Common {
	/** 获取手机标识号 **/
	public static String getMobileIMEI(Context appContext) {
		TelephonyManager tm = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}

/*
 * Stateless static helpers that either read device and package state through the given Context or
 * test and reshape strings; nothing is kept between calls.
 */
package com.rennonix.gamegift.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	/** 网络是否可用 **/
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable, as does a network that exists
		// but is not connected.
		return info != null && info.isConnected();
	}

	/** 申请 root 权限：su 执行成功返回 0，否则非 0 **/
	public static int hasRooted(Context context) {
		try {
			// Starting su and writing exit makes su's exit code the result; if su cannot be
			// started, exec throws and -1 is returned.
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("exit\n");
			os.flush();
			// waitFor blocks the calling thread until the su process ends, so calling this on the
			// UI thread stalls the UI until then.
			return process.waitFor();
		} catch (Exception e) {
			return -1;
		}
	}

	/** 当前版本名 **/
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 渠道名(友盟渠道)，拼在 cp_id 后 **/
	public static String getUmeng(Context context) {
		try {
			// Reads the UMENG_CHANNEL entry of the application's manifest meta-data;
			// Bundle.getString gives null when that key is absent.
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 是否手机号 **/
	public static boolean isMobile(String phone) {
		// The whole string must be 11 digits, a 1 followed by 3 to 9: 13900000000 matches, while
		// 12900000000 and any 10-digit string do not.
		return phone.matches("^1[3-9]\\d{9}$");
	}

	/** URL 中的文件名 **/
	public static String getFilenName(String url) {
		// Keeps everything after the last slash, so a/b/c.apk gives c.apk; with no slash
		// lastIndexOf is -1 and the whole string comes back.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/** 当前时间，用于列表刷新时间 **/
	public static String getSystemTime() {
		// A new formatter on each call, using the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static boolean isBlank(String str) {
		// null and strings of only spaces both count as blank, since trim drops leading and
		// trailing whitespace.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean fileIsExists(String path) {
		return new File(path).exists();
	}
}

/*
 * Uses PackageManager to check whether a package is installed, optionally matching its version
 * name or version code, and to launch an installed package through its ACTION_MAIN activity. The
 * four-argument isInstalled picks the check: a positive versionCode wins, then a non-empty
 * versionName, then presence alone. Every lookup failure is swallowed and reported as false.
 */
package com.rennonix.gamegift.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AlarmTool {
	/**
	 * 获取package 判断是否安装
	 * @param context
	 * @param packageName
	 */
	public static boolean isInstalled(Context context, String packageName) {
		boolean flag = false;
		// A null or empty name skips the lookup and returns false.
		if (packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				// Reached only when getApplicationInfo did not throw; an unknown package throws
				// NameNotFoundException, which the catch absorbs.
				flag = true;
			} catch (Exception e) {

			}
		}
		return flag;
	}

	/**
	 * 获取package 判断是否安装
	 * @param context
	 * @param packageName
	 * @param versionName
	 */
	public static boolean isInstalled(Context context, String packageName,
			String versionName) {
		boolean flag = false;
		if (packageName != null && !"".equals(packageName)) {
			String localVersionName = "";
			try {
				// The version name is read first; an absent package throws here and flag stays
				// false.
				localVersionName = context.getPackageManager().getPackageInfo(
						packageName, 0).versionName;
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				// A null versionName makes this call throw, and the catch leaves flag false.
				if (versionName.equals(localVersionName)) {
					flag = true;
				}
			} catch (Exception e) {
			}
		}

		return flag;
	}

	public static boolean isInstalled(Context context, String packageName,
			int versionCode) {
		boolean flag = false;
		// A versionCode of zero or less returns false without any lookup.
		if (packageName != null && versionCode > 0) {
			try {
				int localVersionCode = context.getPackageManager()
						.getPackageInfo(packageName, 0).versionCode;
				if (versionCode == localVersionCode) {
					flag = true;
				}
			} catch (Exception e) {
			}
		}

		return flag;
	}

	public static boolean isInstalled(Context context, String packageName,
			String versionName, int versionCode) {

		if (packageName == null) {
			return false;
		}
		// Example: versionCode 3 with versionName "1.2" checks only the code; versionCode 0 with
		// "1.2" checks the name; versionCode 0 with an empty name checks presence alone.
		if (versionCode > 0) {
			return isInstalled(context, packageName, versionCode);
		} else if (!StringUtil.isEmpty(versionName)) {
			return isInstalled(context, packageName, versionName);
		} else {
			return isInstalled(context, packageName);
		}
	}

	/**
	 * 在不知道入口类名的情况下，通过包名启动应用程序
	 * @param context
	 * @param packageName
	 */
	public static void RunAPP(Context context, String packageName) {
		Intent intent;
		ResolveInfo resolveInfo;
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
			// An ACTION_MAIN intent limited to the package lets queryIntentActivities find an
			// entry activity without knowing its class name.
			intent = new Intent(Intent.ACTION_MAIN, null);
			intent.setPackage(pi.packageName);
			List<ResolveInfo> found = context.getPackageManager()
					.queryIntentActivities(intent, 0);
			// The first match is launched; when nothing matches, the method returns without
			// starting anything.
			resolveInfo = found.isEmpty() ? null : found.get(0);
			if (resolveInfo != null) {
				String pkg = resolveInfo.activityInfo.packageName;
				String cls = resolveInfo.activityInfo.name;
				// Create a new intent to launch an application.
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// NEW_TASK allows the start from a context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				ComponentName cn = new ComponentName(pkg, cls);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Only an unknown package name ends here, with a stack trace and no launch.
			e.printStackTrace();
		}
	}
}

/*
 * Describes one APK file found on local storage: icon, package, version fields, name, path, time
 * and size. Each field is set and read on its own, and none is derived from another.
 */
package com.rennonix.gamegift.bean;

import android.graphics.drawable.Drawable;

//本地apk信息
public class LocateApk {
	/**
	 * Holds the decoded Drawable itself, so every LocateApk that is kept also keeps its icon in
	 * memory.
	 */
	private Drawable apk_icon;
	private String packname;
	private String versionName;
	private int versioncode;
	private String version;
	private String appName;
	private String path;
	/**
	 * lastTime is text and modifiedtime is a number. Neither setter updates the other, so whoever
	 * fills one must also fill the other to keep them consistent.
	 */
	private String lastTime;
	/**
	 * The size is kept as preformatted text, with no unit fixed here.
	 */
	private String size;
	private long modifiedtime;

	public Drawable getApk_icon() {
		return apk_icon;
	}

	public void setApk_icon(Drawable apk_icon) {
		this.apk_icon = apk_icon;
	}

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getModifiedtime() {
		return modifiedtime;
	}

	public void setModifiedtime(long modifiedtime) {
		this.modifiedtime = modifiedtime;
	}

}

/*
 * Carries one downloadable app's fields, plus a downloadState slot that the app list writes when a
 * row is bound and reads when its button is clicked.
 */
package com.rennonix.gamegift.bean;

//可下载的应用
public class Applist {
	private int appid;
	private String name;
	private String iconurl;
	private String downloadurl;
	private String size;
	private String packetname;
	private int downcnt;
	private String versionname;
	private int versioncode;
	/**
	 * Not part of the app's own data: AppAdapter.showState stores the download info's state here
	 * and downloadOneApp switches on it. It is 0 until the row is first bound.
	 */
	private int downloadState;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPacketname() {
		return packetname;
	}

	public int getDowncnt() {
		return downcnt;
	}

	public String getVersionname() {
		return versionname;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

}

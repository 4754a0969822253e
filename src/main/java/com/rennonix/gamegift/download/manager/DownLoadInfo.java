/*
 * Mutable record of one file download: its source URL, where it is saved, how large it is, how
 * much is done, its state and its per-thread pieces. DownLoadInfoDao does not store state,
 * threadCount, versionCode, appid, mimeType or updateCount. When it loads a record, it sets state
 * to paused, threadCount to 0 and the thread list to null, and leaves the other unstored fields at
 * their defaults.
 */
package com.rennonix.gamegift.download.manager;

import java.util.List;

public class DownLoadInfo {
	// id
	private int id;
	// 文件url
	private String url;
	// 显示文件名
	private String displayName;
	//保存下载后的文件名称
	private String name;
	//下载页面名称
	private String pagename;
	// 分类名称
	private String category;
	
	/**
	 * The int versionCode is separate from the versions string; DownLoadInfoDao stores versions
	 * but not this int.
	 */
	private int versionCode;
	
	// 下载文件大小
	private long fileSize;

	// 下载完成大小
	private int completeSize;
	// 下载状态
	private int state;
	// 下载路径
	private String filePath;

	private int updateCount;
	//途中会生成多个线程去下载文件 (volatile: the pause and cancel tasks spin on it until the threads end)
	private volatile int threadCount;
	
	private int appid;
	//保存文件类型
	private String mimeType;

	/**
	 * searchAll leaves this list null, and nothing in DownLoadInfoDao loads thread rows into it.
	 */
	private List<ThreadInfo> threadInfos;
	
	private String versions;
	
	
	private String imagePath;


	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	public String getVersions() {
		return versions;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

	public String getPagename() {
		return pagename;
	}

	public void setPagename(String pagename) {
		this.pagename = pagename;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<ThreadInfo> getThreadInfos() {
		return threadInfos;
	}

	public void setThreadInfos(List<ThreadInfo> threadInfos) {
		this.threadInfos = threadInfos;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getState() {
		return state;
	}

	/**
	 * searchAll forces DownLoadManager.STATE_PAUSE on every loaded record, and the state is never
	 * written to the table.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	/**
	 * completeSize is an int, unlike the long fileSize, so it holds at most Integer.MAX_VALUE
	 * bytes. DownLoadInfoDao.add always stores 0 for it, and update overwrites it later.
	 */
	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public int getVersioncode() {
		return versionCode;
	}

	public void setVersioncode(int versionCode) {
		this.versionCode = versionCode;
	}

}

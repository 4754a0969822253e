package com.rennonix.gamegift.download.manager;

/**
 * 系统参数设置
 *
 */
public class SystemSetting {
	/**
	 * 下载文件路径
	 */
	public static final String DOWNLOAD_APK_DIRECTORY = "/gifthelper/apk_download/";

}

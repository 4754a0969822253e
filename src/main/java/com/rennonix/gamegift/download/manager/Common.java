/*
 * Static helpers for the downloader: the storage root, directory creation, MB and percent
 * formatting, and dropping the .temp suffix of a finished file.
 */
package com.rennonix.gamegift.download.manager;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class Common {
	/** SD 卡根目录 **/
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 目录不存在则创建 **/
	public static void isExistDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 字节转 MB，保留两位小数，单位由调用方加 **/
	public static String formatByteToMB(int size) {
		// 1048576 bytes make one MB, so 5242880 bytes format as 5.00.
		return new DecimalFormat("0.00").format(size / 1048576f);
	}

	/** 完成百分比(0-100)，"%" 由调用方加 **/
	public static int getPercent(int complete, long total) {
		// The float math keeps complete*100 from overflowing an int.
		return (int) (complete * 100f / total);
	}

	/** 下载完成：去掉文件名的 .temp 后缀并返回新路径 **/
	public static String renameFileName(String path) {
		// The path must contain .temp; otherwise lastIndexOf gives -1 and substring throws.
		String newPath = path.substring(0, path.lastIndexOf(".temp"));
		new File(path).renameTo(new File(newPath));
		return newPath;
	}
}

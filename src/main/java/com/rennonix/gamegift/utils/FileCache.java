/*
 * Chooses a directory for cached images and keeps the external folder within a size budget. The
 * constructor asks getSDCardStatus about external storage: with at least CACHE_SIZE MB free it
 * uses a folder there and starts UtilsCacheDirTask on a new thread; with no mounted card it falls
 * back to the app's internal cache dir; when space is short it points at the same external folder,
 * shows a toast if that folder is missing, and otherwise starts UtilsCacheDirRetryTask. getFile
 * maps a URL to a file name and trims the external folder on each call. cacheDir is static, so the
 * last constructed instance decides where clear and getFileSize look.
 */
package com.rennonix.gamegift.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.rennonix.gamegift.imageload.InstreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

import unnamed.UtilsCacheDirRetryTask;
import unnamed.UtilsCacheDirTask;
import unnamed.UtilsFileAgeComparator;

public class FileCache {

	/** 本地缓存图片的地方 */
	public final static String Cache_Image = "gifthelper/image/cache";

	private static DecimalFormat sizeFormat = new DecimalFormat("##0.00");

	public static final int SD_CARD_AVAILABLE = 1;

	public static final int SD_CARD_NOT_AVAILABLE = 0;

	public static final int SD_CARD_SPACE_NOT_ENOUGH = 2;

	/**
	 * Bytes per megabyte, used to turn byte totals into whole MB.
	 */
	public static final long MB = 1024 * 1024;

	/**
	 * Threshold in MB, used both as the minimum free space for SD_CARD_AVAILABLE and as the folder
	 * limit in trimDirectory.
	 */
	public static final long CACHE_SIZE = 20;// M

	/**
	 * Shared by every instance and by the static helpers; it is null until a FileCache is built,
	 * and each new constructor call overwrites it.
	 */
	private static File cacheDir;

	public FileCache(Context context) {

		switch (getSDCardStatus()) {
		case SD_CARD_AVAILABLE:
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(), Cache_Image);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			new Thread(new UtilsCacheDirTask(this)).start();

			break;
		case SD_CARD_NOT_AVAILABLE:
			cacheDir = context.getCacheDir();
			break;
		case SD_CARD_SPACE_NOT_ENOUGH:
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(), Cache_Image);
			if (!cacheDir.exists()) {
				Toast.makeText(context, "sd卡空间不足", Toast.LENGTH_SHORT).show();
				// Leaves cacheDir pointing at the missing folder and starts no task.
				break;
			}
			new Thread(new UtilsCacheDirRetryTask(this)).start();
			break;
		}
	}

	public File getFile(String url) {
		// 以 url 的 MD5 作为缓存文件名
		String filename = String.valueOf(InstreamUtil.getMD5(url));
		File f = new File(cacheDir, filename);
		// Trims the external folder on every lookup, even when cacheDir is the internal cache; the
		// returned File may not exist yet.
		trimDirectory(Environment.getExternalStorageDirectory(), Cache_Image);
		return f;
	}

	public static void clear() {
		// Deletes only the files directly inside cacheDir; listFiles gives null for a missing or
		// unreadable folder, which ends the call.
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}

	/** 获取图片总大小 */
	@SuppressWarnings("static-access")
	public static String GetCacheSize() {
		StringBuilder sBuilder = new StringBuilder();
		float cachesize = getFileSize();
		// Example: 1536 bytes gives 1.50KB, 3145728 gives 3.00MB, and 512 gives 512.0B because the
		// float is appended unformatted.
		if (cachesize >= 1024 && cachesize < 1024 * 1024) {
			sBuilder.append(sizeFormat.format(cachesize / 1024)).append(
					"KB");
		} else if (cachesize >= 1024 * 1024) {
			sBuilder.append(sizeFormat.format(cachesize / (1024 * 1024)))
					.append("MB");
		} else {
			sBuilder.append(cachesize).append("B");
		}
		return sBuilder.toString();
	}

	/**
	 * 获取文件夹大小
	 */
	public static float getFileSize() {
		float size = 0;
		try {
			File f = cacheDir;
			if (!f.exists()) {
				return size;
			}
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				FileInputStream fis = new FileInputStream(flist[i]);
				// available() on a fresh stream serves as each file's byte count; any exception,
				// including a null cacheDir, stops the sum and returns what was added so far.
				size += fis.available();
				fis.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 获取sd卡状态 分为 存在、不存在、空间不足
	 * 
	 * @return SD卡状态
	 */
	public static int getSDCardStatus() {
		boolean existSDCard = false;
		int sdCardStatus = SD_CARD_NOT_AVAILABLE;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			existSDCard = true;
		}
		if (existSDCard) {
			// 获取SdCard的根目录
			File pathFile = android.os.Environment
					.getExternalStorageDirectory();
			// 实例化Stat
			android.os.StatFs statfs = new android.os.StatFs(pathFile
					.getPath());
			// 获取block的SIZE
			long nBlocSize = statfs.getBlockSize();
			// 获取BLOCK数量
			long nAvailaBlock = statfs.getAvailableBlocks();
			// 计算 SDCard 剩余大小M
			long nSDFreeSize = (nAvailaBlock * nBlocSize) / MB;
			// 判断SDCard上的空间
			if (nSDFreeSize < CACHE_SIZE) {
				// SD卡空间不足
				sdCardStatus = SD_CARD_SPACE_NOT_ENOUGH;
			} else {
				// SD卡空间可用
				sdCardStatus = SD_CARD_AVAILABLE;
			}
		}
		// Example: 4096-byte blocks with 2560 available give 10 MB, below CACHE_SIZE, so
		// SD_CARD_SPACE_NOT_ENOUGH; an unmounted card returns SD_CARD_NOT_AVAILABLE without
		// touching StatFs.
		return sdCardStatus;
	}

	public static int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Multiplies as doubles so large block counts cannot overflow, then truncates to whole MB.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize())
				/ MB;
		return (int) sdFreeMB;
	}

	public static void trimCache(FileCache fileCache, File dir,
			String path) {
		// Static entry point that runs the private trimDirectory on the given instance.
		fileCache.trimDirectory(dir, path);

	}

	private void trimDirectory(File dir, String path) {

		File dmap = new File(dir, path);

		File[] files = dmap.listFiles();

		if (files == null || files.length == 0) {
			return;
		}

		long dirSize = 0;
		long fileSize = 0;
		for (int i = 0; i < files.length; i++) {
			fileSize = files[i].length();
			dirSize += fileSize;
		}

		// Trims when the folder holds more than CACHE_SIZE whole megabytes or less than CACHE_SIZE
		// MB is free; dirSize / MB is integer division, so 20.9 MB does not count as over.
		if (dirSize > 0
				&& (((dirSize / MB) > CACHE_SIZE) || (freeSpaceOnSd() < CACHE_SIZE))) {
			// Removes about 40 percent plus one: 10 files give 5 deletions and 1 file gives 1.
			int removeFactor = (int) ((0.4 * files.length) + 1);

			// The order set by UtilsFileAgeComparator decides which files come first and are
			// therefore deleted.
			Arrays.sort(files, new UtilsFileAgeComparator(this));

			//清理部分缓存文件
			LogUtil.i("FileCache", "Clear some album covers cache files ");
			for (int i = 0; i < removeFactor; i++) {
				LogUtil.i("TAG", "files==null" + dirSize / MB);
				files[i].delete();
				LogUtil.i("FileCache", files[i].lastModified()
						+ "is delete");
			}
		}

	}

	/**
	 * True only when the external storage state is MEDIA_MOUNTED; unlike getSDCardStatus it
	 * ignores free space.
	 */
	public static boolean ExistSDCard() {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false when filesize reaches the free bytes on external storage, compared in bytes
	 * rather than MB; with 500 bytes free, a 500-byte file gives false.
	 */
	public static boolean SpaceOnSdVsfilesize(long filesize) {

		boolean sdCardStatus = true;// 默认有剩余空间
		// 获取SdCard的根目录
		File pathFile = android.os.Environment.getExternalStorageDirectory();
		android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
		long nBlocSize = statfs.getBlockSize();
		long nAvailaBlock = statfs.getAvailableBlocks();
		long nSDFreeSize = (nAvailaBlock * nBlocSize);
		if (filesize >= nSDFreeSize) {// 大于有用空间
			sdCardStatus = false;
		}

		return sdCardStatus;
	}
}

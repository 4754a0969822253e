/*
 * Picks a directory for cached image files when constructed, based on whether external storage is
 * mounted and has enough free space, and maps each URL to a file in it named by the URL's MD5
 * digest. The chosen directory goes into a static field, so getFile on any instance uses whichever
 * constructor ran last. The SD_CARD_* codes from getSDCardStatus drive the constructor's switch.
 * The static helpers clear, measure and trim the directory; trimCacheFiles reaches the private
 * evictOldFiles, which compares the directory's total size and the card's free space against
 * CACHE_SIZE in megabytes.
 */
package com.rennonix.gamegift.getbitmap;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.rennonix.gamegift.imageload.InstreamUtil;
import com.rennonix.gamegift.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import unnamed.FileModifiedComparator;
import unnamed.SdCacheDirTask;
import unnamed.SdCacheDirRetryTask;

/**
 * @ClassName: SDFilecache
 * @Description: 该类也提供保存图片功能
 * 
 */
public class SDFilecache {
	/**
	 * Static and shared by every instance. Each constructor overwrites it, and clear() may set it
	 * too.
	 */
	private static File cacheDirectory;

	/*
	 * 可以用来设置缓存容量的最大值
	 */
	public static final long CACHE_SIZE = 20;
	/**
	 * Relative path under the external storage root, used by both SD-card cases of the constructor
	 * and by clear and getFileSize.
	 */
	public final static String Cache_Image = "gameshelper/image/Mapcache";

	public static final int SD_CARD_AVAILABLE = 1;
	public static final int SD_CARD_NOT_AVAILABLE = 0; // 是否存在SDCard
	public static final int SD_CARD_SPACE_NOT_ENOUGH = 2; // SDCard中剩余自己不足
	/**
	 * Bytes per megabyte (1,048,576); sizes are divided by it before they are compared with
	 * CACHE_SIZE.
	 */
	public static final int MB = 1024 * 1024;

	public SDFilecache(Context context) {
		// 判断SD卡上是否有足够的空间
		switch (getSDCardStatus()) {
		// Only in this case is no background thread started.
		case SD_CARD_NOT_AVAILABLE:
			// 如果SD卡不存在或无法使用，则将要保存的图片存放至应用私有的cache目录
			cacheDirectory = context.getCacheDir();
			break;
		case SD_CARD_AVAILABLE:
			cacheDirectory = new File(
					Environment.getExternalStorageDirectory(), Cache_Image);
			if (!cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}
			// Runs SdCacheDirTask, given this instance, on a new thread, so the constructor
			// returns without waiting for it.
			new Thread(new SdCacheDirTask(this)).start();
			break;
		case SD_CARD_SPACE_NOT_ENOUGH:
			cacheDirectory = new File(
					Environment.getExternalStorageDirectory(), Cache_Image);
			// A missing directory is reported with a toast and left uncreated, and no task is
			// started; an existing one gets the retry task.
			if (!cacheDirectory.exists()) {
				Toast.makeText(context, "sd卡空间不足", Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new SdCacheDirRetryTask(this)).start();
			}
			break;
		}
	}

	/**
	 * Builds a File object only; it neither checks that the file exists nor creates it. The same
	 * URL always yields the same name.
	 */
	public File getFile(String url) {
		// 将url的MD5作为缓存的文件名
		String filename = String.valueOf(InstreamUtil.getMD5(url));
		return new File(cacheDirectory, filename);
	}

	public static void clear() {
		// With no instance built yet, clear falls back to the external path and stores it in the
		// shared field, so a later getFile uses that path too.
		if (cacheDirectory == null) {
			cacheDirectory = new File(Environment.getExternalStorageDirectory(),
					Cache_Image);
		}
		File[] files = cacheDirectory.listFiles();
		// listFiles gives null when the path is not a directory or cannot be read.
		if (files == null) {
			return;
		}
		// Only direct children are deleted; File.delete fails on a non-empty subdirectory.
		for (File f : files) {
			f.delete();
		}
	}

	// 获取大图缓存文件夹总大小(单位:byte)
	public static float getFileSize() {
		float length = 0;
		// Any exception ends the loop and is printed; the total counted up to that point is
		// returned.
		try {
			// This always measures the external directory, even if the constructor chose the app's
			// private cache dir; the shared directory is left as it is.
			File cacheDirectory = new File(Environment.getExternalStorageDirectory(),
					Cache_Image);
			if (cacheDirectory.exists()) {
				File[] files = cacheDirectory.listFiles();
				for (int nCount = 0; nCount < files.length; nCount++) {
					FileInputStream fi = new FileInputStream(files[nCount]);
					int size = fi.available();
					fi.close();
					length += size;
				}
			} else {
				// The missing directory is created here, so the listing that follows has no files
				// and the total stays 0.
				if (!cacheDirectory.exists()) {
					cacheDirectory.mkdirs();
				}
				File[] files = cacheDirectory.listFiles();
				for (int nCount = 0; nCount < files.length; nCount++) {
					FileInputStream fi = new FileInputStream(files[nCount]);
					int size = fi.available();
					fi.close();
					length += size;
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return length;
	}

	/**
	 * 判断SDCard上是否有足够的空间
	 */
	public static int getSDCardStatus() {
		// 得到当前外部存储设备的目录
		// 默认在外部存储设备中都一个目录用于存放下载保存的图片
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			long blocSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			// Whole megabytes, truncated: for example 5000 blocks × 4096 bytes = 20,480,000 bytes,
			// which is 19 MB, below CACHE_SIZE, giving SD_CARD_SPACE_NOT_ENOUGH.
			long availableSpare = availableBlocks * blocSize / MB;
			if (availableSpare >= CACHE_SIZE) {
				return SD_CARD_AVAILABLE;
			}
			return SD_CARD_SPACE_NOT_ENOUGH;
		}
		return SD_CARD_NOT_AVAILABLE;
	}

	public int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Both factors are cast to long before they are multiplied, so a large card does not
		// overflow int arithmetic.
		long bytesAvailable = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();
		return (int) (bytesAvailable / MB);
	}

	/**
	 * @Title: trimCacheFiles
	 * @Description: 判断是否超过预设值,是则清理约40%的文件,否则什么都不做
	 * @param DirName
	 *            需要清除的文件夹
	 */
	public static void trimCacheFiles(SDFilecache fileCache, File CacheDir,
			String DirName) {
		// CacheDir and DirName are joined into the directory to trim; the work runs on the calling
		// thread.
		fileCache.evictOldFiles(CacheDir, DirName);
	}

	private void evictOldFiles(File CacheDir, String DirName) {
		long dirSize = 0;
		File root = new File(CacheDir, DirName);
		File[] files = root.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				dirSize = dirSize + files[i].length();
			}
			// Integer division means up to just under 21 MB still counts as 20. For example, 21.5
			// MB gives 21, which is over the limit, so trimming proceeds.
			if ((dirSize / MB) <= CACHE_SIZE
					&& freeSpaceOnSd() >= CACHE_SIZE) {
				return;// 未超过20M且SD卡空间足够,跳出方法
			}
			// 超过了20M或SD卡空间不足,则删除约40%的照片
			int removalCount = (int) (files.length * 0.4 + 1);
			// The files at the front of FileModifiedComparator's order are the ones deleted.
			Arrays.sort(files, new FileModifiedComparator(this));
			LogUtil.i("", "Clear some album covers cache files ");
			for (int i = 0; i < removalCount && i < files.length; i++) {
				files[i].delete();
				LogUtil.i("",
						files[i].lastModified() + "is delete");
			}
		}
	}
}

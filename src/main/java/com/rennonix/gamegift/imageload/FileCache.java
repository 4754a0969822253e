/*
 * Keeps a second on-disk image cache on the same MD5-name scheme as SDFilecache, choosing its
 * directory in the constructor and storing it in a static field shared by all instances. getFile
 * also runs a trim of the external cache directory on every call, and delete removes the file for
 * a single URL. clear and GetCacheSize cover both caches by calling SDFilecache's static methods
 * first. clear dereferences the shared directory directly, so a FileCache must have been
 * constructed before it is called.
 */
package com.rennonix.gamegift.imageload;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.rennonix.gamegift.getbitmap.SDFilecache;
import com.rennonix.gamegift.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

import unnamed.ImageCacheDirRetryTask;
import unnamed.ImageCacheDirTask;
import unnamed.ImageFileAgeComparator;

public class FileCache {
	private static File cacheDirectory;

	/*
	 * 可以用来设置缓存容量的最大值
	 */
	public static final long CACHE_SIZE = 20;
	public final static String Cache_Image = "gifthelper/image/cache";

	public static final int SD_CARD_AVAILABLE = 1;
	public static final int SD_CARD_NOT_AVAILABLE = 0; // 是否存在SDCard
	public static final int SD_CARD_SPACE_NOT_ENOUGH = 2; // SDCard中剩余自己不足
	/**
	 * Declared as long here, unlike SDFilecache's int, so divisions by it are done in long
	 * arithmetic.
	 */
	public static final long MB = 1024 * 1024;

	/**
	 * Differs from SDFilecache in the low-space case: after the toast the directory is created,
	 * and the retry task always starts.
	 */
	public FileCache(Context context) {
		// 判断SD卡上是否有足够的空间
		switch (getSDCardStatus()) {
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
			// Runs ImageCacheDirTask, given this instance, on a new thread so the constructor does
			// not wait for it.
			new Thread(new ImageCacheDirTask(this)).start();
			break;
		case SD_CARD_SPACE_NOT_ENOUGH:
			cacheDirectory = new File(
					Environment.getExternalStorageDirectory(), Cache_Image);
			if (!cacheDirectory.exists()) {
				Toast.makeText(context, "sd卡空间不足", Toast.LENGTH_SHORT).show();
				cacheDirectory.mkdirs();
			}
			new Thread(new ImageCacheDirRetryTask(this)).start();
			break;
		}
	}

	public File getFile(String url) {
		// 将url的MD5作为缓存的文件名
		String filename = String.valueOf(InstreamUtil.getMD5(url));
		File file = new File(cacheDirectory, filename);
		// Runs on the caller's thread every time, listing and summing every file. It always checks
		// the external path plus Cache_Image, even when cacheDirectory is the private cache dir;
		// if that path is missing, listFiles gives null and nothing is trimmed.
		evictOldFiles(Environment.getExternalStorageDirectory(), Cache_Image);
		return file;
	}

	// 根据url删除图片 @param url
	public static void delete(String url) {
		// 将url的MD5作为缓存的文件名
		String filename = String.valueOf(InstreamUtil.getMD5(url));
		File file = new File(cacheDirectory, filename);
		// A File built with new is never null, so deletion is always attempted; deleting a missing
		// file just returns false.
		if (file != null) {
			file.delete();
		}
	}

	// 清除缓存图片
	public static void clear() {
		// The SDFilecache directory is emptied first, then this cache's own directory.
		SDFilecache.clear();
		File[] files = cacheDirectory.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}

	public static String GetCacheSize() {
		// Sums the bytes of both caches. For example, 1,572,864 bytes gives "1.50MB", 2048 gives
		// "2.00KB", and 500 gives "500.0B" because a float is concatenated.
		float f = SDFilecache.getFileSize() + getFileSize();
		String fileSize = "";
		if (f >= 1024 && f < 1024 * 1024) {
			fileSize = sizeFormat.format(f / 1024);
			fileSize += "KB";
		} else if (f >= 1024 * 1024) {
			fileSize = sizeFormat.format(f / (1024 * 1024));
			fileSize += "MB";
		} else {
			fileSize = f + "B";
		}
		return fileSize;
	}

	/**
	 * Static, so it is initialised at class load, before GetCacheSize can use it; the pattern
	 * always prints two decimals.
	 */
	private static DecimalFormat sizeFormat = new DecimalFormat("##0.00");

	// 获取大图缓存文件夹总大小(单位:byte)
	public static float getFileSize() {
		float length = 0;
		try {
			// Measures only this class's directory. A missing directory gives 0, and any
			// exception, including an unset cacheDirectory, is caught and the partial sum
			// returned.
			if (cacheDirectory.exists()) {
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
		if (ExistSDCard()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			long blocSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			// Whole megabytes, truncated, as in SDFilecache.getSDCardStatus.
			long availableSpare = availableBlocks * blocSize / MB;
			if (availableSpare >= CACHE_SIZE) {
				return SD_CARD_AVAILABLE;
			}
			return SD_CARD_SPACE_NOT_ENOUGH;
		}
		return SD_CARD_NOT_AVAILABLE;
	}

	// 判断是否存在sd卡
	public static boolean ExistSDCard() {
		boolean bl = false;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			bl = true;
		}
		return bl;
	}

	public static int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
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
	public static void trimCacheFiles(FileCache fileCache, File CacheDir,
			String DirName) {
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
			if ((dirSize / MB) <= CACHE_SIZE && freeSpaceOnSd() >= CACHE_SIZE) {
				return;// 未超过20M且SD卡空间足够,跳出方法
			}
			// 超过了20M或SD卡空间不足,则删除约40%的照片
			int removalCount = (int) (files.length * 0.4 + 1);
			Arrays.sort(files, new ImageFileAgeComparator(this));
			LogUtil.i("FileCache", "Clear some album covers cache files ");
			for (int i = 0; i < removalCount && i < files.length; i++) {
				LogUtil.i("TAG", "files==null" + dirSize / MB);
				files[i].delete();
				LogUtil.i("FileCache",
						files[i].lastModified() + "is delete");
			}
		}
	}

	// 判断SD空间是否够于所要操作的文件大小
	public static boolean SpaceOnSdVsfilesize(long filesize) {
		// filesize is in bytes and the test is strict: a file exactly as large as the free space
		// gives false.
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blocSize = stat.getBlockSize();
		long availableBytes = stat.getAvailableBlocks() * blocSize;
		return filesize < availableBytes ? true : false;
	}
}

/*
 * Shows images in ImageViews by trying an in-memory cache, then the on-disk FileCache, then an
 * HTTP download, with the slower steps handed to ThreadPoolManager as BitmapLoadTask jobs. A
 * single shared loader is built by getInstance from the first context passed; later contexts are
 * ignored. imageViewUrls records the latest URL asked for each view, and isRequestStale compares a
 * request against it so late results for a rebound view can be dropped. decodeSampled scales every
 * decoded file to a target size chosen by sizeType.
 */
package com.rennonix.gamegift.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rennonix.gamegift.R;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.BitmapLoadTask;
import unnamed.ImageRequest;

public class ImageLoaders {
	private static int thumbSize = 120;
	private static int smallWidth = 180;
	private static int smallHeight = 110;
	private static int wideWidth = 220;
	private static int wideHeight = 150;
	private static int largeWidth = 650;
	private static int largeHeight = 220;
	private static int hugeWidth = 350;
	private static int hugeHeight = 600;

	private static ImageLoaders sharedInstance = null;

	public MemoryCache memoryCache = new MemoryCache();
	FileCache fileCache;
	/**
	 * Weak keys let views be collected while still listed; the synchronized wrapper serialises
	 * each single call from the UI and worker threads.
	 */
	private Map<ImageView, String> imageViewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	int defaultImageResId = R.drawable.default_load;

	private ImageLoaders(Context context) {
		fileCache = new FileCache(context);
	}

	/**
	 * These counters only feed log messages.
	 */
	static int getInstanceCount = 1;
	static int displayCount = 1;

	public static ImageLoaders getInstance(Context context) {
		LogUtil.i("ImageLoaders", "第" + getInstanceCount++ + "次调用getInstance");
		if (sharedInstance == null) {
			sharedInstance = new ImageLoaders(context);
		}
		return sharedInstance;
	}

	/**
	 * 设置默认图片
	 * 
	 * @param resId
	 */
	public void setDefaultImage(int resId) {
		defaultImageResId = resId;
	}

	/**
	 * The placeholder is shown first and stays until a load completes. A blank path drops the url
	 * recorded for this view, so a load still pending for it is discarded.
	 */
	public void DisplayImage(String path, ImageView imageView, int resId,
			int sizeType) {
		LogUtil.i("ImageLoaders", "第" + displayCount++ + "次调用DisplayImage  url:"
				+ path);
		// Stored on every call, so defaultImageResId is always the last placeholder passed in.
		setDefaultImage(resId);
		imageView.setImageResource(resId);
		if (Util.isBlank(path)) {
			LogUtil.i("ImageLoaders", "URl为空啊！！！！！！");
			imageViewUrls.remove(imageView);
			return;
		}
		// The url is registered before the load is submitted, so isRequestStale can discard results
		// that arrive after the view has been rebound.
		imageViewUrls.put(imageView, path);
		// A memory hit is shown immediately on the caller's thread, with no task submitted.
		Bitmap bitmap = memoryCache.get(path);
		if (bitmap != null) {
			LogUtil.i("UrlDown", path + "从内存中获取的图片");
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		} else {
			submitLoadTask(path, imageView, sizeType);
		}
	}

	public Bitmap getBitmap(String key) {
		if (Util.isBlank(key)) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null)
			return bitmap;
		// Falls back to the disk file decoded at sizeType 5 (720×1280) without any network access,
		// and returns null whenever decodeSampled fails. getFile also triggers FileCache's trim.
		bitmap = decodeSampled(fileCache.getFile(key), 5);
		return bitmap;
	}

	public String getBitmapPath(String key) {
		if (Util.isBlank(key)) {
			return null;
		}
		// The path is returned whether or not the file exists yet.
		return fileCache.getFile(key).getAbsolutePath();
	}

	/**
	 * 提交从网络加载图片的请求
	 * 
	 * @param path
	 * @param imageView
	 */
	private void submitLoadTask(String path, ImageView imageView,
			int sizeType) {
		ImageRequest request = new ImageRequest(this, path, imageView,
				sizeType);
		BitmapLoadTask task = null;
		if (request != null)
			task = new BitmapLoadTask(this, request);
		else
			return;
		if (task != null) {
			try {
				// The request carries this loader, the URL, the view and the sizeType; the pool
				// runs the task on one of its workers.
				ThreadPoolManager.getInstance().submit(
						new BitmapLoadTask(this, request));
			} catch (Exception e) {
				try {
					super.finalize();
				} catch (Throwable e1) {
					throw new AssertionError(e1);
				}
			}
		}
	}

	/**
	 * 后台加载一个图片下来
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap LoadBitmap(String url, int sizeType) {
		// LoadBitmap itself stores nothing in memoryCache. On a disk miss it downloads into the
		// same cache file and decodes from there, so the next call finds the image on disk.
		File f = fileCache.getFile(url);
		// 先从文件缓存中查找是否有
		Bitmap b = decodeSampled(f, sizeType);

		if (b != null) {
			LogUtil.i("UrlDown", url + "本地sd卡中获取的图片");
		} else {
			try {
				Bitmap bitmap = null;
				final URL imageUrl = new URL(url);
				final HttpURLConnection conn = (HttpURLConnection) imageUrl
						.openConnection();
				// Connecting and reading each time out after 6 seconds, and the resulting
				// exception gives null.
				conn.setConnectTimeout(6000);
				conn.setReadTimeout(6000);
				conn.setInstanceFollowRedirects(true);
				final InputStream is = conn.getInputStream();
				try {
					final OutputStream os = new FileOutputStream(f);
					InstreamUtil.CopyStream(is, os);
					os.close();
				} finally {
					is.close();
					conn.disconnect();
				}
				// Decoding from the saved file applies the same sizing as a cache hit.
				bitmap = decodeSampled(f, sizeType);
				b = bitmap;
				if (bitmap != null)
					LogUtil.i("UrlDown", "下载成功" + ":" + url);
				else
					LogUtil.i("UrlDown", "下载失败" + ":" + url);
			} catch (Exception ex) {
				b = null;
				ex.printStackTrace();
			}
		}
		return b;
	}

	/*
	 * 解码图像用于显示在ImageView的大小，节省内存
	 */
	private Bitmap decodeSampled(File f, int sizeType) {
		// Target sizes: 1→120x120, 2→180x110, 3→650x220, 4→350x600, 5→720x1280, 6→220x150. Any
		// other value ends up 300x300.
		int targetWidth = 300;
		int targetHeight = 300;
		switch (sizeType) {
		case 1:
			targetWidth = thumbSize;
			targetHeight = thumbSize;
			break;
		case 2:
			targetWidth = smallWidth;
			targetHeight = smallHeight;
			break;
		case 3:
			targetWidth = largeWidth;
			targetHeight = largeHeight;
			break;
		case 4:
			targetWidth = hugeWidth;
			targetHeight = hugeHeight;
			break;
		case 5:
			targetWidth = 720;
			targetHeight = 1280;
			break;
		case 6:
			targetWidth = wideWidth;
			targetHeight = wideHeight;
			break;
		default:
			targetWidth = 300;
			break;
		}
		try {
			Bitmap bm = ImageUtil.decodeFile(f.getPath(), targetWidth,
					targetHeight, ImageUtil.ScalingLogic.FIT);

			// The intermediate bitmap is recycled once the scaled copy exists; any exception along
			// the way gives null.
			Bitmap newbm = ImageUtil.createScaledBitmap(bm, targetWidth,
					targetHeight, ImageUtil.ScalingLogic.FIT);
			bm.recycle();
			bm = null;
			return newbm;
		} catch (Exception e) {
			return null;
		}
	}

	// 返回true表示该ImageView已不再对应此请求的url
	public boolean isRequestStale(ImageRequest request) {
		String currentUrl = imageViewUrls.get(request.view);
		// Stale when the view has no URL recorded, for example after a blank path, or when it now
		// maps to a different URL.
		if (currentUrl == null || !currentUrl.equals(request.url))
			return true;
		else
			return false;
	}

	public void clearCache() {
		// FileCache.clear also empties SDFilecache's directory, so this clears memory and both
		// disk caches.
		memoryCache.clear();
		FileCache.clear();
	}
}

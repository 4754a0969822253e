/*
 * Holds decoded bitmaps in memory up to a byte budget of a quarter of the maximum heap, evicting
 * the least recently accessed entries first. put adds each bitmap's byte size to currentSize and
 * then calls trimToLimit, which removes entries from the front of the access-ordered map until the
 * total fits the budget again.
 */
package com.rennonix.gamegift.imageload;

import android.graphics.Bitmap;

import com.rennonix.gamegift.utils.LogUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	/**
	 * The third argument, true, orders entries by access: get moves an entry to the end, while
	 * containsKey does not.
	 */
	private Map<String, Bitmap> entries = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));

	// current allocated size
	private long currentSize = 0;

	// max memory cache size in bytes
	private long maxSize = 1000000;

	public MemoryCache() {
		// use 25% of the max heap size
		setLimit(Runtime.getRuntime().maxMemory() / 4);
	}

	public void setLimit(long new_limit) {
		maxSize = new_limit;
		LogUtil.i("MemoryCache",
				"MemoryCache will use up to " + maxSize / 1024 / 1024 + "MB");
	}

	public Bitmap get(String id) {
		Bitmap result = null;
		try {
			if (!entries.containsKey(id)) {
				return null;
			}
			result = entries.get(id);
		} catch (NullPointerException ex) {

		}
		return result;
	}

	public boolean isCached(String url) {
		if (entries.containsKey(url) && get(url) != null)
			return true;

		return false;
	}

	public void put(String id, Bitmap bitmap) {
		try {
			LogUtil.i("MemoryCache", "当前cache:" + entries.size());
			if (entries.containsKey(id)) {
				// The old bitmap's size is subtracted before it is replaced, so each key is
				// counted once.
				currentSize -= sizeOf(entries.get(id));
			}
			entries.put(id, bitmap);
			currentSize += sizeOf(bitmap);
			trimToLimit();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	private void trimToLimit() {
		LogUtil.i("MemoryCache", "current cache size=" + currentSize + "  "
				+ currentSize / 1024 / 1024 + "M length=" + entries.size());
		if (currentSize > maxSize) {
			Iterator<Map.Entry<String, Bitmap>> iter = entries.entrySet()
					.iterator(); // least recently accessed item
									// will
									// be the first one iterated
			while (iter.hasNext()) {
				Map.Entry<String, Bitmap> entry = iter.next();
				currentSize -= sizeOf(entry.getValue());
				iter.remove();
				// Stops as soon as the total fits, removing only as many of the oldest entries as
				// needed.
				if (currentSize <= maxSize)
					break;
			}
			LogUtil.i("MemoryCache", "After Clean cache. New size "+ entries.size());
		}
	}
	public void clear() {
		entries.clear();
		currentSize = 0;
	}

	long sizeOf(Bitmap bitmap) {
		if (bitmap == null)
			return 0;
		// Row stride times height: for example, 720 pixels of 4 bytes is 2880 bytes a row, and ×
		// 1280 rows gives 3,686,400 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}

/*
 * Runnable that passes its cache and the gifthelper/image/cache path under external storage to
 * FileCache.trimCacheFiles.
 */
package unnamed;

import android.os.Environment;

import com.rennonix.gamegift.imageload.FileCache;

public class ImageCacheDirTask implements Runnable
{
	/**
	 * Used only as an argument to the static call.
	 */
	final FileCache cache;
	
	public ImageCacheDirTask(FileCache pCache)
	{
		cache = pCache;
	}

	@Override
    public void run()
	{
		FileCache.trimCacheFiles(cache, Environment.getExternalStorageDirectory(), "gifthelper/image/cache");
    }
}

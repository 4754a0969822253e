/*
 * Runnable that passes its cache and the gifthelper/image/cache path under external storage to
 * FileCache.trimCache.
 */
package unnamed;

import android.os.Environment;

import com.rennonix.gamegift.utils.FileCache;

public class UtilsCacheDirTask implements Runnable
{
	/**
	 * Used only as an argument to the static call.
	 */
	final FileCache cache;
	
	public UtilsCacheDirTask(FileCache pCache)
	{
		cache = pCache;
	}

	@Override
    public void run()
	{
		FileCache.trimCache(cache, Environment.getExternalStorageDirectory(), "gifthelper/image/cache");
    }
}

/*
 * Runs SDFilecache.trimCacheFiles on the given cache, with the external storage root and the same
 * Mapcache subpath that SdCacheDirRetryTask uses.
 */
package unnamed;

import android.os.Environment;

import com.rennonix.gamegift.getbitmap.SDFilecache;

public class SdCacheDirTask implements Runnable
{
    final SDFilecache filecache;

    public SdCacheDirTask(SDFilecache filecache)
    {
        this.filecache = filecache;
    }

    public void run()
    {
        SDFilecache.trimCacheFiles(this.filecache, Environment.getExternalStorageDirectory(), "gameshelper/image/Mapcache");
    }
}

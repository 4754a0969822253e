package unnamed;

import android.os.Environment;

import com.rennonix.gamegift.getbitmap.SDFilecache;

public class SdCacheInitTask2 implements Runnable{
    final SDFilecache filecache;

    public SdCacheInitTask2(SDFilecache paramSDFilecache)
    {
        this.filecache = paramSDFilecache;
    }

    public void run()
    {
        SDFilecache.trimCacheFiles(this.filecache, Environment.getExternalStorageDirectory(), "gameshelper/image/Mapcache");
    }
}

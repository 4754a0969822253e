/*
 * Links the bound download service to the static slot on DownLoadManager. On connect the service
 * taken from the binder is stored; on disconnect the slot is set back to null, so code that reads
 * it must allow for null before binding completes or after the service drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class DownLoadServiceConnection implements ServiceConnection {
    final DownLoadManager manager;

    public DownLoadServiceConnection(DownLoadManager manager) {
        this.manager = manager;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a DownLoadService.DownLoadBinder, or the cast throws.
        DownLoadManager.setDownLoadService(((DownLoadService.DownLoadBinder) service).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DownLoadManager.setDownLoadService(null);
    }
}

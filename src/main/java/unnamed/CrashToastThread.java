/*
 * Shows a long toast from a new thread, using the crash handler's context.
 */
package unnamed;

import android.os.Looper;
import android.widget.Toast;

import com.rennonix.gamegift.utils.CrashHandler;

public class CrashToastThread extends Thread
{
	final CrashHandler handler;
	
	public CrashToastThread(CrashHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		// Toast needs a Looper on its thread; loop then blocks here.
		Looper.prepare();
		Toast.makeText(CrashHandler.getContext(handler), "哈哈!我还会回来的!", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}

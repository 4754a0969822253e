/*
 * Runs on its own thread and reads the banner state through AllGamesActivity's static accessors.
 * isContinue is read as a static field, so pausing needs no reference to this object.
 */
package unnamed;

import com.rennonix.gamegift.AllGamesActivity;

/**
 * Banner auto-scroll. Every few seconds, while AllGamesActivity.isContinue is set, it moves the
 * current index on by one and lets BannerScrollHandler show that page. The loop never ends, so
 * the thread stays alive and is started only once.
 */
public class AutoScrollRunnable implements Runnable
{
	final AllGamesActivity activity;

	public AutoScrollRunnable(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		while (true)
		{
			try
			{
				Thread.sleep(3000);
			} catch (InterruptedException e)
			{
				// An interrupt is only printed and the loop goes on, so interrupting does not stop
				// this thread.
				e.printStackTrace();
			}
			if (AllGamesActivity.isContinue)
			{
				AllGamesActivity.setCurrentIndex(activity, AllGamesActivity.getCurrentIndex(activity) + 1);
				// The index is changed on this background thread; the empty message then lets the
				// handler move the pager on the handler's own thread.
				AllGamesActivity.getScrollHandler(activity).sendEmptyMessage(0);
			}
		}
	}
}

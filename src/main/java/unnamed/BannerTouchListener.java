/*
 * Pauses banner auto-scroll through the shared isContinue flag while a finger is down or moving.
 * Release, cancel or any other action resumes it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.gamegift.AllGamesActivity;

public class BannerTouchListener implements View.OnTouchListener
{
	final AllGamesActivity activity;

	public BannerTouchListener(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :// 按下事件标记不可滚动
				AllGamesActivity.isContinue = false;
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :// 抬起事件标记可以滚动
				AllGamesActivity.isContinue = true;
				break;

			case MotionEvent.ACTION_MOVE :
				AllGamesActivity.isContinue = false;
				break;
			default :
				AllGamesActivity.isContinue = true;
				break;
		}
		// Returning false leaves the event unconsumed, so the pager still receives it and handles
		// swipes.
		return false;
	}
}

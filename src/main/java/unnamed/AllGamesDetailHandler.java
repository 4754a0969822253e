/*
 * Refreshes the game detail screen from two kinds of messages. Message 0 reads the app's current
 * download info through the adapter helper and copies its state onto the game entity. It then
 * updates the download button, and swaps the button for the state view while connecting or
 * downloading. Message 1 sets the follow controls from the login flag and the detail's followed
 * flag, then shows the user's total coins. Every view and value is reached through static
 * accessors on the detail activity passed in.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

public class AllGamesDetailHandler extends Handler
{
	/**
	 * Detail screen whose views and game entity both message cases update.
	 */
	final AllGamesDetailActivity activity;
	
	public AllGamesDetailHandler(AllGamesDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// The state is copied onto the game entity before the inner switch, so that switch
			// reads the fresh value rather than the one held before this message.
			case 0 :
				// 获取APP的下载信息
				DownLoadInfo info = AppAdapter.getAppDownloadInfo(AllGamesDetailActivity
						.getContext(activity),
						AllGamesDetailActivity.getDownloadManager(activity), AllGamesDetailActivity.getApp(activity));
				// 将下载信息中的下载状态赋值给对应的游戏实体类
				AllGamesDetailActivity.getApp(activity).setDownloadState(
						info.getState());
				// 根据下载信息，更新UI
				AppAdapter.updateDownloadState(
						AllGamesDetailActivity.getDownloadButton(activity), info);
				// Connecting and downloading both hide the download button and show the state view. Other
				// states leave visibility as set by updateDownloadState.
				switch (AllGamesDetailActivity.getApp(activity).getDownloadState())
				{
					case DownLoadManager.STATE_CONNECTION :
						AllGamesDetailActivity.getDownloadButton(activity).setVisibility(View.GONE);
						AllGamesDetailActivity.getStateView(activity).setVisibility(View.VISIBLE);
						break;
					case DownLoadManager.STATE_DOWNLOADING :
						AllGamesDetailActivity.getDownloadButton(activity).setVisibility(View.GONE);
						AllGamesDetailActivity.getStateView(activity).setVisibility(View.VISIBLE);
						break;
					default :
						break;
				}

				break;
			// 将获取到的金币更新
			case 1 :
				// A logged-out user sees neither control: INVISIBLE keeps the follow button's
				// layout space, while GONE also drops the followed view's space.
				if (!MyApplication.isLogin())
				{
					// 没有登录
					AllGamesDetailActivity.getFollowedView(activity).setVisibility(View.GONE);
					AllGamesDetailActivity.getFollowButton(activity).setVisibility(View.INVISIBLE);
				} else
				{
					// getGameDetail takes no activity argument, so this reads the class-level
					// detail stored by the load callback's setGameDetail.
					if (AllGamesDetailActivity.getGameDetail().isAddt())
					{
						// 已关注
						AllGamesDetailActivity.getFollowedView(activity).setVisibility(View.VISIBLE);
						AllGamesDetailActivity.getFollowButton(activity).setVisibility(View.GONE);

					} else
					{
						// 未关注
						AllGamesDetailActivity.getFollowedView(activity).setVisibility(View.GONE);
						AllGamesDetailActivity.getFollowButton(activity).setVisibility(View.VISIBLE);

					}
				}
				// Appending "" turns the coin total into text, whatever its numeric type.
				AllGamesDetailActivity.getCoinText(activity).setText(
						MyApplication.getTotalcoin() + "");
				break;
		}
	}
}

/*
 * Handles each page of the all-games request. Page index 0 replaces the game list, banner ads,
 * banner and adapter, while later pages append to the existing list and notify the adapter. On
 * either path a page with fewer than 10 games turns off pull-to-load, and a page with games hides
 * the reload view. A network failure shows the reload view, and so does a response code other than
 * 1, which also shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AllGamesActivity;
import com.rennonix.gamegift.adapter.AllGamesAdapter;
import com.rennonix.gamegift.respon.ResponAllGame;
import com.rennonix.gamegift.utils.LogUtil;

public class AllGamesLoadCallback extends RequestCallBack<Object>
{
	final AllGamesActivity activity;

	public AllGamesLoadCallback(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		LogUtil.i("mygift", "AllGames数据加载失败");
		// 取消进度条
		AllGamesActivity.dismissProgress(activity);
		AllGamesActivity.getReloadView(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo)
	{
		LogUtil.i("mygift", "AllGames数据加载成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		// 取消进度条
		AllGamesActivity.dismissProgress(activity);
		// 解析json字符串
		if (responseInfo != null)
		{
			ResponAllGame responAllGame = activity.parseAllGames(activity,
					responseInfo.result.toString());
			if (responAllGame != null)
			{
				if (responAllGame.getCode() == 1)
				{
					// The first page creates the list and adapter that later pages append to and
					// notify.
					if (AllGamesActivity.getPageIndex(activity) == 0)
					{

						activity.stopListLoading(activity);
						// 广告list
						if (responAllGame.getAllGames() != null)
						{
							// 游戏list
							activity.setGameList(activity,responAllGame.getAllGames());
							AllGamesActivity.setAdList(activity,responAllGame.getAdGame());
							AllGamesActivity.initBanner(activity);

							activity.setGamesAdapter(activity,new AllGamesAdapter(
									activity, AllGamesActivity.getGameList(activity)));
							AllGamesActivity.getGameListView(activity).setAdapter(
									AllGamesActivity.getGamesAdapter(activity));
							// Fewer than 10 games is taken as the last page. For example, 7 games
							// on the first page means no further pages are requested.
							if (AllGamesActivity.getGameList(activity).size()<10)
							{
								AllGamesActivity.getGameListView(activity).setPullLoadEnable(false);
							}

							AllGamesActivity.getReloadView(activity).setVisibility(View.GONE);
							// Runs only after the list, banner and adapter are all in place.
							AllGamesActivity.onFirstPageLoaded(activity);
						}
					} else
					{
						activity.stopListLoading(activity);
						if (responAllGame.getAllGames() != null)
						{
							AllGamesActivity.getGameList(activity).addAll(responAllGame
									.getAllGames());
							AllGamesActivity.getGamesAdapter(activity).notifyDataSetChanged();
							// Later pages test only the new page's size, not the combined list: 10
							// then 4 games stops loading after the second page.
							if (responAllGame.getAllGames().size()<10)
							{
								AllGamesActivity.getGameListView(activity).setPullLoadEnable(false);
							}
							AllGamesActivity.getReloadView(activity).setVisibility(View.GONE);
						}
					}
				} else
				{
					Toast.makeText(activity,"数据加载失败",Toast.LENGTH_SHORT).show();
					AllGamesActivity.getReloadView(activity).setVisibility(View.VISIBLE);

				}
			}
		}
	}

}

/*
 * Handles the result of the game detail request. On failure it hides the progress indicator and
 * shows a short toast. On success it parses the body and fills the screen only when the parse
 * gives a response with code 1 and a non-null detail. Filling stores the detail and game id, then
 * reveals the countdown view and follow panel and loads the logo. It writes the name, gift type,
 * price and open time, and sets the follow controls by login and followed state. It starts the
 * countdown last. A null parse or any other code leaves the screen unchanged apart from the hidden
 * progress.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.utils.LogUtil;

public class AllGamesDetailLoadCallback extends RequestCallBack<Object>
{

	/**
	 * Screen this callback fills; every view and setter is reached through static accessors that
	 * take it.
	 */
	final AllGamesDetailActivity activity;

	public AllGamesDetailLoadCallback(AllGamesDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		LogUtil.i("mygift", "AllGamesDetail请求参数失败");
		// 取消进度条
		AllGamesDetailActivity.dismissProgress(activity);
		Toast.makeText(activity,"数据加载失败",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo)
	{
		LogUtil.i("mygift", "AllGamesDetail请求参数成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		// 取消进度条
		AllGamesDetailActivity.dismissProgress(activity);
		// 解析json字符串
		if (responseInfo != null)
		{
			// The parsed response is stored on the activity first, and each check below reads it
			// back through the getter.
			AllGamesDetailActivity.setDetailResponse(activity,activity.parseDetail(activity,
					responseInfo.result.toString()));
			if (AllGamesDetailActivity.getDetailResponse(activity) != null)
			{
				if (AllGamesDetailActivity.getDetailResponse(activity).getCode() == 1)
				{
					// Stored at class level with no activity argument; this is the detail that the
					// handler's follow check reads later.
					AllGamesDetailActivity
							.setGameDetail(AllGamesDetailActivity.getDetailResponse(activity)
									.getContext());
					if (AllGamesDetailActivity.getGameDetail() != null)
					{

						// The text fields below fall back to a bare label, or an empty name, when
						// their value is null or empty. For example, an empty open time shows just
						// the open-time label with nothing after it.
						AllGamesDetailActivity.initDetail(activity);
						AllGamesDetailActivity.setGameId(activity,AllGamesDetailActivity.getGameDetail()
								.getGameId());
						// 获取资源成功后将倒计时按钮，关注按钮显示
						AllGamesDetailActivity.getCountdownView(activity).setVisibility(View.VISIBLE);
						AllGamesDetailActivity.getFollowPanel(activity).setVisibility(View.VISIBLE);

						// 下载logo
						AllGamesDetailActivity.getImageLoader(activity).DisplayImage(
								"" + AllGamesDetailActivity.getGameDetail().getGameLogo(),
								AllGamesDetailActivity.getLogoView(activity), 2130837542, 1);
						// 游戏名称
						AllGamesDetailActivity.getNameText(activity).setText(
								(AllGamesDetailActivity.getGameDetail().getGameName() != null && !AllGamesDetailActivity
										.getGameDetail().getGameName().equals(""))
										? AllGamesDetailActivity.getGameDetail()
												.getGameName()
										: "");
						// 礼包类型
						AllGamesDetailActivity.getGiftTypeText(activity).setText(
								(AllGamesDetailActivity.getGameDetail().getGiftType().getName() != null && !AllGamesDetailActivity
										.getGameDetail().getGiftType().getName().equals(""))
										? "礼包类型："
												+ AllGamesDetailActivity
														.getGameDetail().getGiftType()
														.getName()
										: "礼包类型：");

						// 当前市场价格
						AllGamesDetailActivity.getPriceText(activity).setText(
								AllGamesDetailActivity.getGameDetail()
										.getCurrentPri()
										+ "");
						// 记录下当前价格
						AllGamesDetailActivity.setCurrentPrice(activity,AllGamesDetailActivity.getGameDetail()
								.getCurrentPri());
						// 开抢时间
						AllGamesDetailActivity.getOpenTimeText(activity).setText(
								(AllGamesDetailActivity.getGameDetail().getOpenToRob() != null && !AllGamesDetailActivity
										.getGameDetail().getOpenToRob().equals(""))
										? "开抢时间："
												+ AllGamesDetailActivity
														.getGameDetail().getOpenToRob()
										: "开抢时间：");
						// Same follow rules as the handler's message 1. Logged out hides both
						// controls, already followed shows the followed mark, otherwise the follow
						// button shows.
						if (!MyApplication.isLogin())
						{
							// 没有登录
							AllGamesDetailActivity.getFollowedView(activity).setVisibility(View.GONE);
							AllGamesDetailActivity.getFollowButton(activity).setVisibility(View.INVISIBLE);
						} else
						{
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
						// 开始倒计时
						AllGamesDetailActivity.startCountdown(activity);
					}
				}
			}
		}
	}

}

/*
 * Handles the follow request's result. Both outcomes hide the follow loading indicator. Only a
 * parsed response with code 1 shows a toast and swaps the follow button for the followed mark.
 * Failures and other codes leave the follow controls as they were and show no message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.LogUtil;

public class FollowResultCallback extends RequestCallBack<Object>
{
	final AllGamesDetailActivity activity;

	public FollowResultCallback(AllGamesDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		LogUtil.i("mygift", "guanzhu请求失败");
		// 取消进度条
		AllGamesDetailActivity.runHideFollowLoading(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo)
	{
		LogUtil.i("mygift", "guanzhu请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		// 取消进度条
		AllGamesDetailActivity.runHideFollowLoading(activity);
		// 解析json字符串
		if (responseInfo != null)
		{
			ResponTiJiao responTiJiao = AllGamesDetailActivity.parseFollowResult(
					activity, responseInfo.result.toString());
			if (responTiJiao != null)
			{
				// Any code other than 1 is ignored here, with no toast and no change to the
				// controls.
				if (responTiJiao.getCode() == 1)
				{
					Toast.makeText(activity, "关注成功",
							Toast.LENGTH_SHORT).show();
					AllGamesDetailActivity.getFollowButton(activity).setVisibility(View.GONE);
					AllGamesDetailActivity.getFollowedView(activity).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}

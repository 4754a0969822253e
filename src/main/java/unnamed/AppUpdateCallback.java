/*
 * Compares the server's version name with the installed one and opens the update screen, passing
 * the download url and content, when they differ. A failed request only logs and hides the
 * progress.
 */
package unnamed;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AllGamesActivity;
import com.rennonix.gamegift.UpDateActivity;
import com.rennonix.gamegift.bean.UpdateApp;
import com.rennonix.gamegift.respon.ResponUpdate;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;

public class AppUpdateCallback extends RequestCallBack<Object>
{
	final AllGamesActivity activity;

	public AppUpdateCallback(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		LogUtil.i("mygift", "更新请求失败");
		// 取消进度条
		activity.dismissProgress(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo)
	{
		LogUtil.i("mygift", "更新请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());

		// 取消进度条
		activity.dismissProgress(activity);
		// 解析json字符串
		if (responseInfo != null)
		{
			ResponUpdate responupdate = AllGamesActivity.parseUpdate(activity,responseInfo.result.toString());
			if (responupdate != null)
			{
				if (responupdate.getCode() == 1)
				{
					UpdateApp updateApp = responupdate.getContext();
					String version = updateApp.getVersion();
					String appcodeNative = Util.getAppVersionName(activity);
					String url = updateApp.getUrl();
					String content = updateApp.getContent();
					LogUtil.i("appcodeOnService", version);
					LogUtil.i("appcodeNative", appcodeNative);
					// This is string inequality, not an ordering, so any server version that
					// differs from the installed name opens the update screen. For example, "1.2"
					// against "1.10" counts as different.
					if (!appcodeNative.equals(version))
					{
						LogUtil.i("gifthelper", "有最新版本");
						activity.startActivity(new Intent(activity,
								UpDateActivity.class).putExtra("url", url)
								.putExtra("content", content));

					} else
					{
						LogUtil.i("gifthelper", "现在已是最新版本");
					}
					// Runs for code 1 whether or not an update was found. Failures and other codes
					// skip it.
					AllGamesActivity.onUpdateChecked(activity);
				}
			}
		}
	}
	
}

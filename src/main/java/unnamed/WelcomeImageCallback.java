/*
 * Keeps the welcome image in step with the server. The response body is the image URL, and the URL
 * and its file name are kept in shared preferences. On first run it stores both and loads the
 * image into the welcome screen's view. Later runs reload only when the URL no longer contains the
 * stored name, after deleting the cached file for the stored URL. A failed request only logs, so
 * the stored image stays.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AllGamesActivity;
import com.rennonix.gamegift.WelcomeActivity;
import com.rennonix.gamegift.imageload.FileCache;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.Util;

public class WelcomeImageCallback extends RequestCallBack<Object>
{
	final AllGamesActivity activity;

	public WelcomeImageCallback(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		LogUtil.i("mygift", "欢迎界面更新请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo)
	{
		LogUtil.i("mygift", "欢迎界面更新请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		if (responseInfo != null)
		{
			String imgUrl = responseInfo.result.toString();
			String fileName = Util.getFilenName(imgUrl);
			if (SharedPreferenceUtil.getInstance(activity).has("welcomename"))
			{
				// If the new URL still contains the stored file name, the image counts as
				// unchanged and nothing is written or loaded.
				if (!imgUrl.contains(SharedPreferenceUtil.getInstance(activity).getString("welcomename")))
				{
					// The old file is deleted before the preferences are overwritten, because its
					// URL is read from them.
					FileCache
							.delete(SharedPreferenceUtil.getInstance(activity)
									.getString("welcomeurl"));
					SharedPreferenceUtil.getInstance(activity).putString(
							"welcomeurl", imgUrl);
					SharedPreferenceUtil.getInstance(activity).putString(
							"welcomename", fileName);
					AllGamesActivity.getImageLoader(activity).DisplayImage(imgUrl, WelcomeActivity.imgWelcome,
							2130837504, 4);
					LogUtil.i("gifthelper", "有新的图片");
				}
			} else
			{

				LogUtil.i("gifthelper", "第一次加载");
				SharedPreferenceUtil.getInstance(activity).putString(
						"welcomeurl", imgUrl);
				SharedPreferenceUtil.getInstance(activity).putString(
						"welcomename", fileName);
				AllGamesActivity.getImageLoader(activity).DisplayImage(imgUrl, WelcomeActivity.imgWelcome,
						2130837504, 4);
			}
		}
	}
}

/*
 * Handles the reply to the version-check request made from AppAboutActivity, and in every case
 * hides the loading view first. On success the text is parsed with AppAboutActivity.parseUpdate.
 * For code 1, the server's version string is compared with the installed version name. A different
 * version opens UpDateActivity; an equal one shows a short toast saying this is already the latest
 * version.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AppAboutActivity;
import com.rennonix.gamegift.UpDateActivity;
import com.rennonix.gamegift.bean.UpdateApp;
import com.rennonix.gamegift.respon.ResponUpdate;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;

//版本更新请求
public class AppAboutUpdateCallback extends RequestCallBack<Object>{
	/**
	 * The activity is the Context for parsing, the version lookup, the toast and starting
	 * UpDateActivity.
	 */
	final AppAboutActivity activity;
	public AppAboutUpdateCallback(AppAboutActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "更新请求失败");
		// Failure only hides the loading view; no message is shown.
		AppAboutActivity.hideLoading(activity);
	}
	
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "更新请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		// Hidden before parsing, so the loading view goes away even when the reply brings no
		// update.
		AppAboutActivity.hideLoading(activity);
		if (responseInfo != null) {
			// A null result from parseUpdate ends the call with nothing shown.
			ResponUpdate responUpdate=AppAboutActivity.parseUpdate(activity, responseInfo.result.toString());
			 if(responUpdate != null){
				 // Codes other than 1 end silently.
				 if(responUpdate.getCode()==1){
					// For code 1 the reply's context holds the version, download URL and change
					// text, which are read together.
					UpdateApp updateApp=responUpdate.getContext();
					String version=updateApp.getVersion();
					String localVersion=Util.getAppVersionName(activity);
					String url=updateApp.getUrl();
					String content=updateApp.getContent();
					// Any difference in the version strings counts as an update; equality is the
					// only comparison, with no ordering of versions.
					if(!(localVersion.equals(version))){
						 LogUtil.i("gifthelper", "有最新版本");
						 // The download URL and change text go to UpDateActivity as the "url" and
						 // "content" extras.
						 activity.startActivity(new Intent(activity,UpDateActivity.class)
						 .putExtra("url", url)
						 .putExtra("content", content));
						}
						else if(localVersion.equals(version)){
							Toast.makeText(activity, "现在已经是最新版本", Toast.LENGTH_SHORT).show();
						}
				 }
			 }
		}
		
	}
	
}

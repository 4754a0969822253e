/*
 * Handles the HTTP result for MyGiftActivity's login request. It parses through
 * MyGiftActivity.parseLogin and hands a successful result to the activity's handler, so the screen
 * changes are made there rather than here. The failure path navigates away instead.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.ManagerActivity;
import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.utils.LogUtil;

/**
 * Receives the login request result for MyGiftActivity; a reply with code 1 goes to its handler as
 * message 8.
 */
public class MyGiftLoginCallback extends
		RequestCallBack<Object> {
	/**
	 * The activity is the Context for parsing and navigation, and it supplies the handler.
	 */
	final MyGiftActivity giftActivity;
	public MyGiftLoginCallback(MyGiftActivity giftActivity) {
		this.giftActivity = giftActivity;
	}
	@Override
	public void onFailure(HttpException error, String result) {
		// A failed request leaves this screen: it opens ManagerActivity and finishes the current
		// activity.
		LogUtil.i("mygift", "登录请求失败");
		giftActivity.startActivity(new Intent(giftActivity,ManagerActivity.class));
		giftActivity.finish();
	}
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "登录请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		if(responseInfo != null){
			// A null result from parseLogin ends the call with nothing shown.
			ResponLogin re = MyGiftActivity.parseLogin(giftActivity, responseInfo.result.toString());
			if(re != null){
				// Any code other than 1 is dropped silently, with no toast.
				if(re.getCode()==1){
					// The handler reads the ResponLogin from obj under what 8, so both sides must
					// use the same number.
					Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage();
					m.what = 8;
					m.obj = re;
					MyGiftActivity.getHandler(giftActivity).sendMessage(m);
				}
			}
		}
	}

}

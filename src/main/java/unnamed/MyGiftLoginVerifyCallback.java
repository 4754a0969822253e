/*
 * Follows the same flow as MyGiftLoginCallback for the verification step. It parses with
 * MyGiftActivity.parseGetCoin, posts code 1 replies as message 9, and shows a load-error toast
 * when no response object arrived.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.ManagerActivity;
import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.utils.LogUtil;

/**
 * Receives the login verification result; the reply is parsed with the same coin parser that
 * GetCoinCallBack uses and is sent on as message 9.
 */
public class MyGiftLoginVerifyCallback extends
		RequestCallBack<Object> {
	/**
	 * The activity is the Context for parsing, navigation and the toast, and it supplies the
	 * handler.
	 */
	final MyGiftActivity giftActivity;
	public MyGiftLoginVerifyCallback(MyGiftActivity giftActivity) {
		this.giftActivity = giftActivity;
	}
	@Override
	public void onFailure(HttpException error, String result) {
		// As in MyGiftLoginCallback, a failed request opens ManagerActivity and closes this activity.
		LogUtil.i("mygift", "登录验证请求失败");
		giftActivity.startActivity(new Intent(giftActivity,ManagerActivity.class));
		giftActivity.finish();
	}
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "登录验证请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		if(responseInfo != null){
			ResponGetCoin re = MyGiftActivity.parseGetCoin(giftActivity, responseInfo.result.toString());
			if(re != null){
				// Only code 1 reaches the handler; other codes produce nothing.
				if(re.getCode()==1){
					// Message 9 carries the ResponGetCoin in obj; the number is what sets it apart
					// from the login reply's message 8.
					Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage();
					m.what = 9;
					m.obj = re;
					MyGiftActivity.getHandler(giftActivity).sendMessage(m);
				}
			}
		}else{
			// This error toast appears only when the response object itself is null; a failed
			// parse or another code shows nothing.
			Toast.makeText(giftActivity, "数据加载出错", Toast.LENGTH_SHORT).show();
		}
	}

}

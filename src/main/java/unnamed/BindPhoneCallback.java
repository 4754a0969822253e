/*
 * Handles the server reply to the phone-binding request, whose body is a bare integer status.
 * Status 100 passes control to the activity's handler as message 2, which goes on to the gold-coin
 * step. Status -1018 reports a wrong verification code, and any other value reports a failed bind.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.BangDingShouJiActivity;
import com.rennonix.gamegift.utils.LogUtil;

//绑定手机请求
public class BindPhoneCallback extends RequestCallBack<Object> {
	final BangDingShouJiActivity activity;
	public BindPhoneCallback(BangDingShouJiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "绑定手机请求失败");
		BangDingShouJiActivity.hideLoading(activity);
		Toast.makeText(activity, "绑定手机失败!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		// Loading is hidden only when a response object is present.
		if (responseInfo != null) {
			LogUtil.i("mygift", "绑定手机请求成功");
			LogUtil.i("mygift", responseInfo.result.toString());
			BangDingShouJiActivity.hideLoading(activity);
		// The body must parse as a decimal integer; otherwise Integer.valueOf throws
		// NumberFormatException.
		if(Integer.valueOf(responseInfo.result.toString())==100){
		   Message msg=BangDingShouJiActivity.getHandler(activity).obtainMessage();
		   msg.what=2;
		   BangDingShouJiActivity.getHandler(activity).sendMessage(msg);
		}
		 else if(Integer.valueOf(responseInfo.result.toString())==-1018){
			 Toast.makeText(activity, "验证码错误!", Toast.LENGTH_SHORT).show();
		 }
		 else{
			 Toast.makeText(activity, "绑定手机失败!", Toast.LENGTH_SHORT).show();
		 }
		}
	}
	
}

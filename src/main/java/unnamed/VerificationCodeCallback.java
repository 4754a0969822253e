/*
 * Handles the reply to the verification-code request, whose body is a bare integer status. Status
 * 100 sends message 1 to the activity's handler, which shows the code input and starts the
 * 60-second countdown. Status -1019 says the number is already bound, and any other value reports
 * a failed request.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.BangDingShouJiActivity;
import com.rennonix.gamegift.utils.LogUtil;

//获取验证码请求
public class VerificationCodeCallback extends RequestCallBack<Object> {
	final BangDingShouJiActivity activity;
	public VerificationCodeCallback(BangDingShouJiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "获取验证码失败");
		Toast.makeText(activity, "获取验证码请求失败!", Toast.LENGTH_SHORT).show();
		BangDingShouJiActivity.hideLoading(activity);
	}
	
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		if (responseInfo != null) {
			LogUtil.i("mygift", "获取验证码成功");
			LogUtil.i("mygift", responseInfo.result.toString()+"----");
			// Loading is hidden only when a response object arrived; a null one leaves it showing.
			BangDingShouJiActivity.hideLoading(activity);
			if(Integer.valueOf(responseInfo.result.toString())==100){
			Message msg=BangDingShouJiActivity.getHandler(activity).obtainMessage();
			msg.what=1;
			BangDingShouJiActivity.getHandler(activity).sendMessage(msg);
			}
			else if(Integer.valueOf(responseInfo.result.toString())==-1019){
				Toast.makeText(activity, "您输入的手机号码已绑定过了!", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(activity, "获取验证码请求失败!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}

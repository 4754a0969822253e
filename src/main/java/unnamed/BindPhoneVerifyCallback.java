/*
 * Handles the reply to the request that grants gold coins after a phone is bound. The body is
 * parsed into a coin response. Only code 1 is forwarded to the activity's handler, as message 3
 * with the response attached, and there the reward is shown and the screen closes.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.BangDingShouJiActivity;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.utils.LogUtil;

//绑定手机请求
public class BindPhoneVerifyCallback extends RequestCallBack<Object>{
	final BangDingShouJiActivity activity;
	public BindPhoneVerifyCallback(BangDingShouJiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "绑定手机登录验证请求失败");
		Toast.makeText(activity, "绑定手机失败!", Toast.LENGTH_SHORT).show();
		BangDingShouJiActivity.hideLoading(activity);
	}
	
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "绑定手机验证请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		BangDingShouJiActivity.hideLoading(activity);
		if (responseInfo != null) {
			ResponGetCoin responseCoin=BangDingShouJiActivity.parseCoinResponse(activity, responseInfo.result.toString());
			 if(responseCoin != null){
				 // A parsed response with any other code, or a body that fails to parse, shows
				 // nothing and leaves the screen open.
				 if(responseCoin.getCode()==1){
					 Message msg=BangDingShouJiActivity.getHandler(activity).obtainMessage();
					 msg.what=3;
					 msg.obj=responseCoin;
					 BangDingShouJiActivity.getHandler(activity).sendMessage(msg);
				 }
			 }
		}
		else{
			Toast.makeText(activity, "数据加载出错", Toast.LENGTH_SHORT).show();
		}
	}
	
}

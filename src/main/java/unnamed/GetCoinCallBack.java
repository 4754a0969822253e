/*
 * Handles the response to the gift screen's get-coin request. Failure is only logged. On success
 * the text of the result is parsed through MyGiftActivity.parseGetCoin. Only a parsed object with
 * code 1 goes on, as message 7, to the activity's handler, which does the actual update on its
 * thread.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.utils.LogUtil;

public class GetCoinCallBack extends
		RequestCallBack<Object> {
	final MyGiftActivity giftActivity;
	public GetCoinCallBack(MyGiftActivity giftActivity) {
		this.giftActivity = giftActivity;
	}
	@Override
	public void onFailure(HttpException error, String result) {
		LogUtil.i("mygift", "下载获取金币请求失败");
	}
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "下载获取金币请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		if(responseInfo != null){
			ResponGetCoin re = MyGiftActivity.parseGetCoin(giftActivity, responseInfo.result.toString());
			if(re != null){
				// Any other code, or a null parse result, is dropped without feedback to the user.
				if(re.getCode()==1){
					Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage();
					m.what = 7;
					// The parsed ResponGetCoin rides in obj, so the handler for message 7 can read
					// it without parsing again.
					m.obj = re;
					MyGiftActivity.getHandler(giftActivity).sendMessage(m);
				}
			}
		}else{
			Toast.makeText(giftActivity, "数据加载出错", Toast.LENGTH_SHORT).show();
		}
	}

}

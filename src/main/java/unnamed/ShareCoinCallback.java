/*
 * Handles the reply to the share-reward request. A reply that MyGiftActivity.parseGetCoin parses
 * with code 1 is posted to MyGiftHandler as message 6, which updates the coin total and shows the
 * share bonus; other codes and failed requests are only logged or ignored.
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

public class ShareCoinCallback extends RequestCallBack<Object> {
	final MyGiftActivity activity;

	public ShareCoinCallback(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "分享获取金币请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "分享获取金币请求成功");
		LogUtil.i("mygift",
				responseInfo.result.toString());
		if (responseInfo != null) {
			ResponGetCoin responGetCoin = MyGiftActivity
					.parseGetCoin(
							activity,
							responseInfo.result.toString());
			if (responGetCoin != null)
				if (responGetCoin.getCode() == 1) {
					Message message = MyGiftActivity
							.getHandler(activity).obtainMessage();
					// Message 6 is the handler case for share rewards; messages 7 and 9 carry the
					// same kind of object for the other rewards.
					message.what = 6;
					message.obj = responGetCoin;
					MyGiftActivity.getHandler(activity).sendMessage(
							message);
				}
		} else {
			Toast.makeText(activity,
					"数据加载出错", Toast.LENGTH_SHORT).show();
		}

	}
}

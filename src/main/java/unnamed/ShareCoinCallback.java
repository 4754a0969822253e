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
	public void onFailure(HttpException exception, String s) {
		LogUtil.i("mygift", "分享获取金币请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> paramResponseInfo) {
		LogUtil.i("mygift", "分享获取金币请求成功");
		LogUtil.i("mygift",
				paramResponseInfo.result.toString());
		if (paramResponseInfo != null) {
			ResponGetCoin localResponGetCoin = MyGiftActivity
					.parseGetCoin(
							activity,
							paramResponseInfo.result.toString());
			if (localResponGetCoin != null)
				if (localResponGetCoin.getCode() == 1) {
					Message localMessage = MyGiftActivity
							.getHandler(activity).obtainMessage();
					localMessage.what = 6;
					localMessage.obj = localResponGetCoin;
					MyGiftActivity.getHandler(activity).sendMessage(
							localMessage);
				}
		} else {
			Toast.makeText(activity,
					"数据加载出错", 0).show();
		}

	}
}

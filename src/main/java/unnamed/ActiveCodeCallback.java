/*
 * Handles the HTTP reply to a request made from OpenInfoDetailActivity, reaching into that
 * activity through its static accessors. On failure it hides the loading view and shows a toast.
 * On success it parses the body, and for code 1 it opens QiangLiBaoSuccessActivity with the active
 * code, refreshes the shown coin balance and MyApplication's total, and sends refresh broadcasts.
 * Codes -1001, -1003 and -1004 each show their own toast, and -1004 also opens GetCoinActivity.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.GetCoinActivity;
import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.QiangLiBaoSuccessActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.LingQuLiBao;
import com.rennonix.gamegift.respon.ResponLingQuLiBao;
import com.rennonix.gamegift.utils.LogUtil;

public class ActiveCodeCallback extends RequestCallBack<Object> {

	final OpenInfoDetailActivity activity;

	public ActiveCodeCallback(OpenInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "激活码请求失败");
		OpenInfoDetailActivity.hideFollowLoadingOf(activity);
		Toast.makeText(activity, "抢号失败,再接再励哈!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "激活码请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		// The loading view is hidden before parsing, so it goes away even when the body yields no
		// usable result.
		OpenInfoDetailActivity.hideFollowLoadingOf(activity);
		if (responseInfo != null) {
			ResponLingQuLiBao r = OpenInfoDetailActivity.parseReceiveResultOf(
					activity, responseInfo.result.toString());
			// A null parse result, or a code other than the four handled below, ends with no
			// message to the user.
			if (null != r) {
				if (r.getCode() == 1) {
					LingQuLiBao lingqu = r.getContext();
					if (lingqu != null) {
						String ativecode = lingqu.getActive_code();
						// A null or empty active code skips only the success screen; the coin
						// update and broadcasts below still run as long as the context object is
						// present.
						if (ativecode != null && !ativecode.equals("")) {
							activity.startActivity(new Intent(activity,
									QiangLiBaoSuccessActivity.class).putExtra(
									"jihuoma", ativecode));

						} 
						Toast.makeText(activity,
								"消耗" + OpenInfoDetailActivity.getPrice(activity), Toast.LENGTH_SHORT)
								.show();
						// The balance comes from the reply, so the shown count and MyApplication's
						// total both match the server after the spend.
						OpenInfoDetailActivity.getCoinText(activity).setText(r.getGold_coin() + "");
						MyApplication.setTotalcoin(r.getGold_coin());
						// Two broadcasts go out on the same action, first with type 3 and then
						// with type 2, so receivers can tell the two refresh kinds apart by the
						// extra.
						activity.sendBroadcast(new Intent(
								"com.rennonix.gifthelper.brocast.mygift")
								.putExtra("type",3));
						activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type",2));
					}
				} else if (r.getCode() == -1001) {
					Toast.makeText(activity, "礼包抢完啦，下次抓紧啊", Toast.LENGTH_LONG)
							.show();
				} else if (r.getCode() == -1003) {
					Toast.makeText(activity, "该礼包已经领取过啦", Toast.LENGTH_LONG)
							.show();
				} else if (r.getCode() == -1004) {
					Toast.makeText(activity, "您的金币不够啦，快去下载分享游戏赚金币啦",
							Toast.LENGTH_LONG).show();
					activity.startActivity(new Intent(activity,
							GetCoinActivity.class));
				}

			}

		}

	}
}

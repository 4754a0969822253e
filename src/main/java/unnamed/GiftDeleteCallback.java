/*
 * Handles the server reply to deleting one gift from MyGiftActivity's list. The position given at
 * construction is already an index into the gifts list. A raw body of exactly "1" removes that
 * entry and refreshes the adapter; any other body shows a failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.utils.LogUtil;

public class GiftDeleteCallback extends RequestCallBack<Object> {

	final MyGiftActivity activity;
	private final int position;

	public GiftDeleteCallback(MyGiftActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException exception, String s) {
		// On failure the reply is only logged and the list stays unchanged.
		LogUtil.i("mygift", "删除礼包请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "删除礼包请求成功");
		LogUtil.i("mygift",
				responseInfo.result.toString());
		if (responseInfo != null) {
			if (responseInfo.result.toString().equals(
					"1")) {
				// Removing by index assumes the gifts list has not changed between sending the
				// request and receiving the reply.
				MyGiftActivity.getGifts(activity).remove(this.position);
				MyGiftActivity.getAdapter(activity).notifyDataSetChanged();
				Toast.makeText(activity,
						"礼包删除成功！", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity,
						"礼包删除失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}

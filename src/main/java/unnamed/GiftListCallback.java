/*
 * Handles each page of the user's gift list. The refresh indicator is stopped on every outcome.
 * With a list offset of 0 the reply replaces the gifts list and installs a new MyGiftsAdapter;
 * with any other offset the reply is appended and the existing adapter is notified.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.adapter.MyGiftsAdapter;
import com.rennonix.gamegift.respon.ResponWoDeLiBao;
import com.rennonix.gamegift.utils.LogUtil;

public class GiftListCallback extends RequestCallBack<Object> {
	final MyGiftActivity activity;

	public GiftListCallback(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String s) {
		// On failure the request is only logged and the refresh indicator stopped.
		LogUtil.i("mygift", "获取礼包列表请求失败");
		MyGiftActivity.stopListRefresh(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "获取礼包列表请求成功");
		LogUtil.i("mygift",
				responseInfo.result.toString());
		MyGiftActivity.stopListRefresh(activity);
		if (responseInfo != null) {
			ResponWoDeLiBao response = MyGiftActivity
					.parseGiftList(
							activity,
							responseInfo.result.toString());
			if (response != null) {
				if (response.getCode() == 1) {
					// Offset 0 marks the first page, so the list and adapter are rebuilt rather
					// than extended.
					if (MyGiftActivity.getListOffset(activity) == 0) {
						if (response.getContext() != null) {
							MyGiftActivity.setGifts(activity,
									response
											.getContext());
							MyGiftActivity.setAdapter(activity, new MyGiftsAdapter(
									activity,
									MyGiftActivity.getGifts(activity)));
							MyGiftActivity.getGiftList(activity)
									.setAdapter(
											MyGiftActivity
													.getAdapter(activity));
							// Fewer than 10 entries counts as the last page: for example, 7
							// returned items disable pull-to-load so no further page is requested,
							// while exactly 10 leave it enabled.
							if (response.getContext()
									.size() < 10)
								MyGiftActivity
										.getGiftList(activity)
										.setPullLoadEnable(false);
						}
					} else if (response.getContext() != null) {
						MyGiftActivity.stopListRefresh(activity);
						MyGiftActivity.getGifts(activity).addAll(
								response.getContext());
						MyGiftActivity.getAdapter(activity).notifyDataSetChanged();
						if (response.getContext().size() < 10)
							MyGiftActivity.getGiftList(activity)
									.setPullLoadEnable(false);
					}
				} else {
					// A code other than 1 shows a load-failure toast; a null parse result shows
					// nothing.
					Toast.makeText(
							activity,
							"数据加载失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

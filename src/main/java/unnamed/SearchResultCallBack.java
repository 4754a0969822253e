/*
 * Handles the HTTP reply to a search started by SearchActivity. Failure hides the loading view and
 * shows the hint and count views. Success hides the result panel and loading view and parses the
 * body. For code 1 it stores the result list in the activity, chooses between the count view and
 * the list by whether any results came back, and binds a new GameGiftsSearchAdapter; any other
 * code shows a load-failure toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.SearchActivity;
import com.rennonix.gamegift.adapter.GameGiftsSearchAdapter;
import com.rennonix.gamegift.respon.ResponSearchResult;
import com.rennonix.gamegift.utils.LogUtil;

public class SearchResultCallBack extends RequestCallBack<Object> {
	
	final SearchActivity activity;
	
	public SearchResultCallBack(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "搜索请求失败");
		SearchActivity.invokeHideLoading(activity);
		SearchActivity.getResultHintView(activity).setVisibility(View.VISIBLE);
		SearchActivity.getResultCountView(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "搜索请求成功");
		// The result panel is hidden and the hint shown on every successful reply, before the body
		// is checked.
		SearchActivity.getResultPanel(activity).setVisibility(View.GONE);
		SearchActivity.invokeHideLoading(activity);
		SearchActivity.getResultHintView(activity).setVisibility(View.VISIBLE);
		LogUtil.i("mygift", responseInfo.result.toString());
		if (responseInfo != null) {
			ResponSearchResult r = SearchActivity.parseSearchResult(activity, responseInfo.result
					.toString());
			if (r != null) {
				if (r.getCode() == 1) {
					// A null context and an empty list end the same way: the count view is shown
					// and the list is hidden.
					if (r.getContext() == null) {
						SearchActivity.getResultCountView(activity).setVisibility(View.VISIBLE);
						SearchActivity.getResultList(activity).setVisibility(View.GONE);
					} else {
						SearchActivity.setSearchResults(activity, r.getContext());
						if (SearchActivity.getSearchResults(activity).size() == 0) {
							SearchActivity.getResultCountView(activity).setVisibility(View.VISIBLE);
							SearchActivity.getResultList(activity).setVisibility(View.GONE);
						} else {
							SearchActivity.getResultCountView(activity).setVisibility(View.GONE);
							SearchActivity.getResultList(activity).setVisibility(View.VISIBLE);
						}
						// A fresh adapter is built over the stored list on every reply, even an
						// empty one, so earlier results are replaced. SearchResultClickListener
						// indexes this same stored list by row position, so the adapter must be
						// built from it.
						SearchActivity.setGiftAdapter(activity, new GameGiftsSearchAdapter(activity,
								SearchActivity.getSearchResults(activity)));
						SearchActivity.getResultList(activity).setAdapter(SearchActivity.getGiftAdapter(activity));
					}
				} else {
					Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

/*
 * Handles the HTTP reply that loads the search type choices for SearchActivity. Both outcomes hide
 * the loading view and show the type panel and label. On success with code 1 the parsed list is
 * stored and, when it is not null, bound to the type grid through a new SearchTypeAdapter; any
 * other code shows a load-failure toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.SearchActivity;
import com.rennonix.gamegift.adapter.SearchTypeAdapter;
import com.rennonix.gamegift.respon.ResponSearchType;
import com.rennonix.gamegift.utils.LogUtil;

public class SearchTypeCallBack extends RequestCallBack<Object> {

	final SearchActivity activity;

	public SearchTypeCallBack(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("gifthelper", "失败");
		SearchActivity.invokeHideLoading(activity);
		SearchActivity.getTypePanel(activity).setVisibility(View.VISIBLE);
		SearchActivity.getTypeLabel(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("gifthelper", "成功");
		SearchActivity.invokeHideLoading(activity);
		SearchActivity.getTypePanel(activity).setVisibility(View.VISIBLE);
		SearchActivity.getTypeLabel(activity).setVisibility(View.VISIBLE);
		if (responseInfo != null) {
			ResponSearchType r = SearchActivity.parseSearchTypes(activity, responseInfo.result.toString());
			if (r.getCode() == 1) {
				SearchActivity.setSearchTypes(activity, r.getContext());
				// A null context leaves the grid with whatever adapter it had before.
				// SearchTypeClickListener later reads the adapter set here to highlight a tapped
				// row.
				if (SearchActivity.getSearchTypes(activity) != null) {
					SearchActivity.setTypeAdapter(activity, new SearchTypeAdapter(activity,
							SearchActivity.getSearchTypes(activity)));
					SearchActivity.getTypeGrid(activity).setAdapter(SearchActivity.getTypeAdapter(activity));
				}
			} else {
				Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

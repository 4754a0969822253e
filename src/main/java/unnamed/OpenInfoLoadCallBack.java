/*
 * Handles the response to an open-info list request. Both outcomes first stop the progress and
 * list-loading indicators. A failed request shows the error view. A success is parsed, and code 1
 * either replaces the list on the first page or adds to it on later pages. Any other code shows
 * the error view and a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.OpenInfoActivity;
import com.rennonix.gamegift.adapter.OpenInfoAdapter;
import com.rennonix.gamegift.respon.ResponOpenInfo;
import com.rennonix.gamegift.utils.LogUtil;

public class OpenInfoLoadCallBack extends
		RequestCallBack<Object> {
	final OpenInfoActivity openInfoActivity;
	public OpenInfoLoadCallBack(OpenInfoActivity openInfoActivity) {
		this.openInfoActivity = openInfoActivity;
	}
	
	@Override
	public void onFailure(HttpException error, String result) {
		LogUtil.i("mygift", "OpenInfo数据加载失败");
		OpenInfoActivity.dismissProgress(openInfoActivity);
		OpenInfoActivity.stopListLoad(openInfoActivity);
		OpenInfoActivity.getErrorView(openInfoActivity).setVisibility(View.VISIBLE);
	}
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "OpenInfo数据加载成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		OpenInfoActivity.dismissProgress(openInfoActivity);
		OpenInfoActivity.stopListLoad(openInfoActivity);
		if(responseInfo != null){
			ResponOpenInfo re = OpenInfoActivity.parseOpenInfo(openInfoActivity,responseInfo.result.toString());
			if(re != null){
				if(re.getCode()==1){
					OpenInfoActivity.getErrorView(openInfoActivity).setVisibility(View.GONE);
					// A start index of 0 means the first page, so the list and its adapter are
					// replaced rather than extended.
					if(OpenInfoActivity.getStartIndex(openInfoActivity)==0){
						if(re.getContext()!=null){
							OpenInfoActivity.setOpenInfos(openInfoActivity, re.getContext());
							OpenInfoActivity.setOpenInfoAdapter(openInfoActivity,new OpenInfoAdapter(openInfoActivity,OpenInfoActivity.getOpenInfos(openInfoActivity)));
							OpenInfoActivity.getListView(openInfoActivity).setAdapter(OpenInfoActivity.getOpenInfoAdapter(openInfoActivity));
							// With refresh flag 0 the update receiver is no longer needed after
							// the first load succeeds.
							if(OpenInfoActivity.getRefreshFlag(openInfoActivity)==0){
								//注销broadcastReceiver广播 
								openInfoActivity.unregisterReceiver(OpenInfoActivity.getReceiver(openInfoActivity));
							}
							// Pages hold up to 10 items; example: a first page of 7 items means no
							// more pages, so pulling up to load more is turned off.
							if(re.getContext().size()<10){
								OpenInfoActivity.getListView(openInfoActivity).setPullLoadEnable(false);
							}
							OpenInfoActivity.stopListLoad(openInfoActivity);
						}
					}else if(re.getContext()!=null){
						OpenInfoActivity.dismissProgress(openInfoActivity);
						OpenInfoActivity.getOpenInfos(openInfoActivity).addAll(re.getContext());
						OpenInfoActivity.getOpenInfoAdapter(openInfoActivity).notifyDataSetChanged();
						if(re.getContext().size()<10){
							OpenInfoActivity.getListView(openInfoActivity).setPullLoadEnable(false);
						}
					}
				}else{
					// A response with a code other than 1 keeps the current list but shows the
					// error view with a toast.
					OpenInfoActivity.getErrorView(openInfoActivity).setVisibility(View.VISIBLE);
					Toast.makeText(openInfoActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}

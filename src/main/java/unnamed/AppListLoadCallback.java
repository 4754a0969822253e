/*
 * Handles the reply to a paged game-list request for the download list screen. Every reply first
 * ends the refresh and hides loading. When the activity's offset is 0, the parsed page replaces
 * the list and gets a new adapter; for any other offset it is appended to the current list and
 * adapter. A page shorter than 10 items turns off pull-to-load. While the activity's flag is set,
 * a download-progress listener from the adapter is then registered with the shared download
 * manager, and the flag is cleared.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AppListDownloadActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.respon.ResponDownloadList;
import com.rennonix.gamegift.utils.LogUtil;

//游戏列表请求
public class AppListLoadCallback extends RequestCallBack<Object>{
	final AppListDownloadActivity activity;
	public AppListLoadCallback(AppListDownloadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "获取游戏列表请求失败");
		AppListDownloadActivity.finishRefresh(activity);
		AppListDownloadActivity.hideLoading(activity);
	}
	
	@Override
	public void onSuccess(ResponseInfo<Object> info) {
		LogUtil.i("mygift", "获取游戏列表请求成功");
		LogUtil.i("mygift", info.result.toString());
	    AppListDownloadActivity.finishRefresh(activity);
		AppListDownloadActivity.hideLoading(activity);
		if (info != null) {
			ResponDownloadList responseDownloadList=AppListDownloadActivity.parseDownloadList(activity, info.result.toString());
			if(responseDownloadList!=null){
				// Any code other than 1 shows a load-failure toast and leaves the current list as
				// it is.
				if(responseDownloadList.getCode()==1){
					if(AppListDownloadActivity.getOffset(activity) == 0){
						// A null first page leaves the list as it was and returns before the
						// adapter and download listener are set up.
						if(responseDownloadList.getContext()==null){
							return;
						}
						AppListDownloadActivity.setAppList(activity, responseDownloadList.getContext());
						AppListDownloadActivity.setAdapter(activity, new AppAdapter(activity,AppListDownloadActivity.getAppList(activity)));
					AppListDownloadActivity.getListView(activity).setAdapter(AppListDownloadActivity.getAdapter(activity));
					// Fewer than 10 entries is read as the last page: a first page of 7 disables
					// loading more, while a page of exactly 10 leaves it enabled.
					if(responseDownloadList.getContext().size()<10){
						AppListDownloadActivity.getListView(activity).setPullLoadEnable(false);
					}
					AppListDownloadActivity.hideLoading(activity);
				}else if(responseDownloadList.getContext()!=null){
					AppListDownloadActivity.finishRefresh(activity);
					// Later pages are added to the activity's list and the existing adapter is
					// told to redraw; no new adapter is made.
					AppListDownloadActivity.getAppList(activity).addAll(responseDownloadList.getContext());//往adapter传参
					AppListDownloadActivity.getAdapter(activity).notifyDataSetChanged();
					if(responseDownloadList.getContext().size()<10)
					AppListDownloadActivity.getListView(activity).setPullLoadEnable(false);
				} 
				}else {
					Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
				}					
		    	if(AppListDownloadActivity.isHasMore(activity)){
		    		AppListDownloadActivity.setDownloadManager(activity, DownLoadManager.getInstance(activity));
		    		AppListDownloadActivity.getDownloadManager(activity).addDownloadProcessListener(AppListDownloadActivity.getAdapter(activity).gameAppAdapterDLListenerInit(activity, AppListDownloadActivity.getListView(activity), 1));
		    	}
		    	// Clearing the flag means later replies skip registering another listener unless
		    	// something sets the flag again.
		    	AppListDownloadActivity.setHasMore(activity, false);
			
		}
	}
	
}
}

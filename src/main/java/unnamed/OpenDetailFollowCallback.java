/*
 * Finishes the follow request from OpenInfoDetailActivity. In both outcomes it hides the follow
 * progress, and the reply text goes through the activity's parseTiJiao.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.LogUtil;

/**
 * Handles the result of a follow request on the detail screen.
 */
public class OpenDetailFollowCallback extends
		RequestCallBack<Object> {
	/**
	 * The activity is the Context for parsing and the toast, and it supplies the follow views.
	 */
	final OpenInfoDetailActivity detailActivity;
	public OpenDetailFollowCallback(OpenInfoDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void onFailure(HttpException error, String result) {
		LogUtil.i("mygift", "guanzhu请求失败");
		// The follow progress is dismissed on both failure and success, before anything else runs.
		OpenInfoDetailActivity.hideFollowLoadingOf(detailActivity);
	}
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "guanzhu请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		OpenInfoDetailActivity.hideFollowLoadingOf(detailActivity);
		if(responseInfo != null){
			// A null parse result shows nothing and leaves the follow button as it is.
			ResponTiJiao re = OpenInfoDetailActivity.parseTiJiao(detailActivity, responseInfo.result.toString());
			if(re != null){
				// Only code 1 swaps the follow button for the followed view; other codes leave the
				// button as it is, with no message.
				if(re.getCode()==1){
					Toast.makeText(detailActivity, "关注成功", Toast.LENGTH_SHORT).show();
					// This is the same pair that OpenDetailHandler's message 1 sets when the game
					// is already followed.
					OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.GONE);
					OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.VISIBLE);
				}
			}
		}
	}

}

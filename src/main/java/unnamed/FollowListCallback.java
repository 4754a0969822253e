/*
 * Handles the HTTP reply that fills the follow list screen. On both failure and success the
 * activity's loading indicator is hidden. On success the reply text is parsed into a
 * ResponGuanZhu, and a code of 1 with a non-empty list installs a new WoDeGuanZhuAdapter on the
 * activity's list view.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.WoDeGuanZhuActivity;
import com.rennonix.gamegift.adapter.WoDeGuanZhuAdapter;
import com.rennonix.gamegift.respon.ResponGuanZhu;
import com.rennonix.gamegift.utils.LogUtil;

public class FollowListCallback extends RequestCallBack<Object> {
    final WoDeGuanZhuActivity activity;

    public FollowListCallback(WoDeGuanZhuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("mygift", "失败!");
        WoDeGuanZhuActivity.hideLoading(activity);
    }
    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("mygift", "成功!");
        LogUtil.i("mygift", response.result.toString());
        WoDeGuanZhuActivity.hideLoading(activity);
        if (response!=null) {
            ResponGuanZhu result = WoDeGuanZhuActivity.parseJson(activity, response.result.toString());
            // Code 1 with an empty list keeps the current adapter and shows no message; any other
            // code shows a failure toast.
            if (result.getCode()==1) {
                if (result.getContext().size()>0) {
                    WoDeGuanZhuActivity.setAdapter(activity, new WoDeGuanZhuAdapter(activity,result.getContext()));
                    // The new adapter is stored on the activity first, then read back and set on
                    // the list view.
                    WoDeGuanZhuActivity.getListView(activity).setAdapter(WoDeGuanZhuActivity.getAdapter(activity));
                }
            }
            else {
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

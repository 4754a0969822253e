/*
 * Handles the follow request for TestDetailInfoActivity. Both callbacks hide the attention icon. A
 * parsed reply with code 1 also shows a success toast and swaps the attention layout for the
 * followed layout.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.LogUtil;

//关注请求回调类
public class TestDetailFollowCallback extends RequestCallBack<Object> {
    /**
     * Activity whose icon and layouts are changed; all access goes through its static helpers.
     */
    final TestDetailInfoActivity activity;

    public TestDetailFollowCallback(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure leaves both layouts as they were and shows no toast.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("mygift", "guanzhu请求失败");
        // The icon is hidden on both paths so the request indicator always ends.
        TestDetailInfoActivity.hideAttentionIcon(activity);

    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("mygift", "guanzhu请求成功");
        LogUtil.i("mygift", response.result.toString());
        // The icon is hidden before parsing, so it ends even when the reply cannot be parsed.
        TestDetailInfoActivity.hideAttentionIcon(activity);
        if (response != null) {
            ResponTiJiao resp = TestDetailInfoActivity.parseAttentionResponse(activity, response.result.toString());
            if (resp != null) {
                // Codes other than 1 change nothing and show no message, so the attention layout
                // stays visible.
                if (resp.getCode() == 1) {
                    Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                    TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.GONE);
                    TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.VISIBLE);
                }

            }
        }
    }

}

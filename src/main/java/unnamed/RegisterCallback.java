/*
 * Handles the reply to a one-step registration request by logging only: a failure logs a fixed
 * message, and a success logs a fixed message followed by the reply body.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.WelcomeActivity;
import com.rennonix.gamegift.utils.LogUtil;

public class RegisterCallback extends RequestCallBack<Object> {
    final WelcomeActivity activity;

    public RegisterCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("mygift", "一键注册请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("mygift", "一键注册请求成功");
        // Requires a non-null result, since toString is called on it.
        LogUtil.i("mygift", response.result.toString());
    }
}

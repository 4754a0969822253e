/*
 * Handles the server reply to an unfollow request for one list row. Success with a parsed code of
 * 1 shows a success toast, removes that row from the adapter's list and refreshes the adapter. Any
 * other code, or a network failure, shows a failure toast and leaves the list unchanged.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.adapter.WoDeGuanZhuAdapter;
import com.rennonix.gamegift.utils.LogUtil;

public class UnfollowCallback extends RequestCallBack<Object> {
    final WoDeGuanZhuAdapter adapter;
    private final int position;

    public UnfollowCallback(WoDeGuanZhuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("gifthelper", "失败!");
        Toast.makeText(WoDeGuanZhuAdapter.getContext(adapter), "取消关注失败！", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("gifthelper", "成功!");
        LogUtil.i("gifthelper", response.result.toString());

        if (response!=null) {
            String message = response.result.toString();
            if (WoDeGuanZhuAdapter.parseResponse(adapter, message).getCode()==1) {
                Toast.makeText(WoDeGuanZhuAdapter.getContext(adapter), "取消关注成功！",
                        Toast.LENGTH_SHORT).show();
                // Removes by the index captured when the request was made, so the list must not
                // have shifted while the request was in flight.
                WoDeGuanZhuAdapter.getGuanZhus(adapter).remove(position);
                adapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(WoDeGuanZhuAdapter.getContext(adapter), "取消关注失败！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

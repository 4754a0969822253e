/*
 * Handles the HTTP result of a follow request on the game info screen. Both outcomes hide the
 * follow loading indicator, and a success whose parsed response has code 1 shows a toast and swaps
 * the follow layout for the followed layout.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.LogUtil;

public class FollowCallback extends RequestCallBack<Object>
{
    final GameInfoDetailActivity gameInfoDetailActivity;

    public FollowCallback(GameInfoDetailActivity gameInfoDetailActivity)
    {
        this.gameInfoDetailActivity = gameInfoDetailActivity;
    }

    public void onFailure(HttpException error, String msg)
    {
        LogUtil.i("mygift", "guanzhu\u8BF7\u6C42\u5931\u8D25");
        // On failure only loading is hidden; the follow layouts keep their current visibility.
        GameInfoDetailActivity.hideFollowLoading(gameInfoDetailActivity);
    }

    public void onSuccess(ResponseInfo<Object> responseInfo)
    {
        LogUtil.i("mygift", "guanzhu\u8BF7\u6C42\u6210\u529F");
        LogUtil.i("mygift", responseInfo.result.toString());
        GameInfoDetailActivity.hideFollowLoading(gameInfoDetailActivity);
        if (responseInfo != null)
        {
            ResponTiJiao response = GameInfoDetailActivity.parseTiJiao(gameInfoDetailActivity, responseInfo.result.toString());
            // A null parse, or any code other than 1, does nothing further and shows no toast.
            if (response != null && response.getCode() == 1)
            {
                Toast.makeText(gameInfoDetailActivity, "\u5173\u6CE8\u6210\u529F", Toast.LENGTH_SHORT).show();
                // Hiding one layout and showing the other leaves exactly one of the two visible
                // after a successful follow.
                GameInfoDetailActivity.getFollowLayout(gameInfoDetailActivity).setVisibility(View.GONE);
                GameInfoDetailActivity.getFollowedLayout(gameInfoDetailActivity).setVisibility(View.VISIBLE);
            }
        }
    }
}

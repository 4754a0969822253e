/*
 * Fills the game info screen from the HTTP response for one game. Either outcome hides loading,
 * and a failure or a response code other than 1 shows a toast. On code 1 the parsed context is
 * stored as the game info and, when it is not null, drives the detail layout, share button, logo,
 * name, description, picture pager and follow controls.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGameInfo;
import com.rennonix.gamegift.utils.LogUtil;

public class GameInfoLoadCallback extends RequestCallBack<Object>
{
    final GameInfoDetailActivity gameInfoDetailActivity;

    public GameInfoLoadCallback(GameInfoDetailActivity gameInfoDetailActivity)
    {
        this.gameInfoDetailActivity = gameInfoDetailActivity;
    }

    public void onFailure(HttpException error, String msg)
    {
        LogUtil.i("gifthelper", "\u5931\u8D25");
        GameInfoDetailActivity.hideLoading(gameInfoDetailActivity);
        // Unlike the follow and gift-list callbacks, a network failure here shows a toast as well
        // as hiding loading.
        Toast.makeText(gameInfoDetailActivity, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(ResponseInfo<Object> responseInfo)
    {
        LogUtil.i("gifthelper", "\u6210\u529F");
        LogUtil.i("gifthelper", responseInfo.result.toString());
        // Loading is hidden before the response is inspected, so it goes away whatever code comes
        // back.
        GameInfoDetailActivity.hideLoading(gameInfoDetailActivity);
        if (responseInfo != null)
        {
            // The activity parses the body from its string form; a null result ends the method
            // with no toast.
            ResponGameInfo response = GameInfoDetailActivity.parseGameInfo(gameInfoDetailActivity, responseInfo.result.toString());
            if (response != null)
                if (response.getCode() == 1)
                {
                    // The context is stored before the null check, so a code-1 response with no
                    // context leaves the game info null and sets none of the views below.
                    GameInfoDetailActivity.setGameInfo(gameInfoDetailActivity, response.getContext());
                    if (GameInfoDetailActivity.getGameInfo(gameInfoDetailActivity) != null)
                    {
                        GameInfoDetailActivity.setupDownloadButton(gameInfoDetailActivity);
                        // The detail layout and share button are made visible only on this path,
                        // after a successful parse that carries a context.
                        GameInfoDetailActivity.getDetailLayout(gameInfoDetailActivity).setVisibility(View.VISIBLE);
                        GameInfoDetailActivity.getShareButton(gameInfoDetailActivity).setVisibility(View.VISIBLE);
                        GameInfoDetailActivity.getImageLoader(gameInfoDetailActivity).DisplayImage(String.valueOf(GameInfoDetailActivity.getGameInfo(gameInfoDetailActivity).getLogoImg()), GameInfoDetailActivity.getCoinIcon(gameInfoDetailActivity), 0x7f020026, 1);
                        GameInfoDetailActivity.getNameText(gameInfoDetailActivity).setText(GameInfoDetailActivity.getGameInfo(gameInfoDetailActivity).getGameName());
                        // The description is a string resource followed directly by the game's
                        // content text, with no separator added.
                        GameInfoDetailActivity.getDescText(gameInfoDetailActivity).setText(gameInfoDetailActivity.getApplicationContext().getResources().getString(0x7f06003d) + GameInfoDetailActivity.getGameInfo(gameInfoDetailActivity).getContent());
                        // The picture list is stored on the activity before generatePageControl
                        // runs for the activity's current page.
                        GameInfoDetailActivity.setGamePics(gameInfoDetailActivity, GameInfoDetailActivity.getGameInfo(gameInfoDetailActivity).getGamePic());
                        gameInfoDetailActivity.generatePageControl(GameInfoDetailActivity.getCurrentPage(gameInfoDetailActivity));
                        // showPictures is called when there is at least one picture.
                        if (GameInfoDetailActivity.getGamePics(gameInfoDetailActivity).size() > 0)
                            GameInfoDetailActivity.showPictures(gameInfoDetailActivity, GameInfoDetailActivity.getGamePics(gameInfoDetailActivity));
                        // When logged in, exactly one of the follow and attention buttons is
                        // shown, chosen by isAddt(). When logged out, both are hidden.
                        if (MyApplication.isLogin())
                            if (GameInfoDetailActivity.getGameInfo(gameInfoDetailActivity).isAddt())
                            {
                                // Example: logged in with isAddt() true shows the followed layout;
                                // logged in with false shows the follow layout instead.
                                GameInfoDetailActivity.getFollowedLayout(gameInfoDetailActivity).setVisibility(View.VISIBLE);
                                GameInfoDetailActivity.getFollowLayout(gameInfoDetailActivity).setVisibility(View.GONE);
                            }
                            else
                            {
                                GameInfoDetailActivity.getFollowedLayout(gameInfoDetailActivity).setVisibility(View.GONE);
                                GameInfoDetailActivity.getFollowLayout(gameInfoDetailActivity).setVisibility(View.VISIBLE);
                            }
                        else
                        {
                            GameInfoDetailActivity.getFollowedLayout(gameInfoDetailActivity).setVisibility(View.GONE);
                            GameInfoDetailActivity.getFollowLayout(gameInfoDetailActivity).setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    // A code other than 1 shows the same toast text as a network failure.
                    Toast.makeText(gameInfoDetailActivity, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
        }
    }
}

/*
 * Loads a game's gift list for the GameGifts screen. The loading indicator is hidden on either
 * outcome, and a response with code 1 and a context fills the title, the stored gift list and the
 * list adapter from that context; a code other than 1 shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.GameGifts;
import com.rennonix.gamegift.adapter.GameGiftsAdapter;
import com.rennonix.gamegift.respon.ResponGameGift;
import com.rennonix.gamegift.utils.LogUtil;

public class GameGiftsLoadCallback extends RequestCallBack<Object>
{
    final GameGifts gameGifts;

    public GameGiftsLoadCallback(GameGifts gameGifts)
    {
        this.gameGifts = gameGifts;
    }

    public void onFailure(HttpException error, String msg)
    {
        LogUtil.i("mygift", "\u5931\u8D25!");
        // Failure only logs and hides loading; unlike a non-1 code, it shows no toast.
        GameGifts.hideLoading(gameGifts);
    }

    public void onSuccess(ResponseInfo<Object> responseInfo)
    {
        LogUtil.i("mygift", "\u6210\u529F!");
        LogUtil.i("mygift", responseInfo.result.toString());
        GameGifts.hideLoading(gameGifts);
        if (responseInfo != null)
        {
            ResponGameGift response = GameGifts.parseResponse(gameGifts, responseInfo.result.toString());
            if (response != null)
                if (response.getCode() == 1)
                {
                    if (response.getContext() != null)
                    {
                        GameGifts.getTitleText(gameGifts).setText(response.getContext().getGame_name());
                        // The gift list is stored on the activity so that
                        // GameGiftsItemClickListener can look up a gift by row position; it comes
                        // from the same context as the adapter built on the next line, so rows and
                        // list entries line up.
                        GameGifts.setGifts(gameGifts, response.getContext().getGiftBags());
                        GameGifts.setAdapter(gameGifts, new GameGiftsAdapter(gameGifts, response.getContext()));
                        GameGifts.getGiftList(gameGifts).setAdapter(GameGifts.getAdapter(gameGifts));
                    }
                }
                else
                {
                    Toast.makeText(gameGifts, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
        }
    }
}

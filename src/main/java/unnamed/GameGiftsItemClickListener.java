package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.GameGifts;

/**
 * Opens the detail screen for the clicked gift, passing its id as "gift_id" with request code 1.
 */
public class GameGiftsItemClickListener
    implements AdapterView.OnItemClickListener
{
    final GameGifts gameGifts;

    public GameGiftsItemClickListener(GameGifts gameGifts)
    {
        this.gameGifts = gameGifts;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position must be a valid index into the gift list stored by the load callback.
        int giftId = GameGifts.getGifts(gameGifts).get(position).getId();
        gameGifts.startActivityForResult((new Intent(gameGifts, AllGamesDetailActivity.class)).putExtra("gift_id", giftId), 1);
    }
}

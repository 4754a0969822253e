package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.GameGifts;
import com.rennonix.gamegift.bean.GiftBag;

/**
 * Opens the detail screen for the clicked gift, passing its id as "gift_id" with request code 1.
 */
public class GameGiftsItemClickListener
    implements AdapterView.OnItemClickListener
{
    final GameGifts gameGifts;

    public GameGiftsItemClickListener(GameGifts gamegifts)
    {
        gameGifts = gamegifts;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position i must be a valid index into the gift list stored by the load callback.
        int j = ((GiftBag)GameGifts.getGifts(gameGifts).get(i)).getId();
        gameGifts.startActivityForResult((new Intent(gameGifts, AllGamesDetailActivity.class)).putExtra("gift_id", j), 1);
    }
}

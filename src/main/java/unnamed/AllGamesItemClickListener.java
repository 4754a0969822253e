/*
 * Opens the gift screen for the tapped game, passing its id as the "game_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.AllGamesActivity;
import com.rennonix.gamegift.GameGifts;

public class AllGamesItemClickListener implements AdapterView.OnItemClickListener
{

	final AllGamesActivity activity;

	public AllGamesItemClickListener(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The adapter position is 2 ahead of the game list index: position 2 opens the first game
		// and position 5 the fourth. The long id is narrowed to int for the extra.
		int gameId = (int) AllGamesActivity.getGameList(activity).get(position - 2).getId();
		activity.startActivity(new Intent(activity, GameGifts.class)
				.putExtra("game_id", gameId));
	}

}

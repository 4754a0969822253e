/*
 * Opens AllGamesDetailActivity for a tapped search result, passing that result's gift id as the
 * gift_id extra. The row position indexes the list stored by SearchResultCallBack, so the shown
 * rows and the stored list must be the same list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.SearchActivity;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;
	
	public SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity,
				AllGamesDetailActivity.class).putExtra("gift_id", SearchActivity
				.getSearchResults(activity).get(position).getGiftId()));
	}

}

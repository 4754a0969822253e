/*
 * Opens the detail screen for the app tapped in the download list, passing that app's id in the
 * "game_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.AppListDownloadActivity;
import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.bean.Applist;

public class AppListItemClickListener implements AdapterView.OnItemClickListener {
	final AppListDownloadActivity activity;
	public AppListItemClickListener(AppListDownloadActivity activity) {
		this.activity= activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is one ahead of the list index, so tapping row 1 opens the app at index
		// 0 of the activity's list.
		activity.startActivity(new Intent(activity, GameInfoDetailActivity.class).putExtra("game_id", ((Applist) AppListDownloadActivity.getAppList(activity).get(position - 1)).getAppid()));
	}
}

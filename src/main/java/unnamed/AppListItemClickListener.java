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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions are offset by one against the app list: the row at position 1 maps to index 0,
		// so position 0 holds no app.
		activity.startActivity(new Intent(activity, GameInfoDetailActivity.class).putExtra("game_id", ((Applist) AppListDownloadActivity.getAppList(activity).get(arg2 - 1)).getAppid()));
	}
}

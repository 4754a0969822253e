/*
 * Opens the detail screen for a tapped open-info row, passing the row's id to
 * OpenInfoDetailActivity as the int extra "game_id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rennonix.gamegift.OpenInfoActivity;
import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.bean.OpenInfo;

public class OpenInfoItemClickListener implements OnItemClickListener{
	final OpenInfoActivity openInfoActivity;
	public OpenInfoItemClickListener(OpenInfoActivity openInfoActivity) {
		this.openInfoActivity = openInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Adapter positions run one ahead of the list index, so position 1 reads element 0 of
		// getOpenInfos.
		OpenInfo openInfo = OpenInfoActivity.getOpenInfos(openInfoActivity).get(position-1);
		// The id is narrowed to int; a value outside int range would wrap.
		int id = (int) openInfo.getId();
		openInfoActivity.startActivity(new Intent(openInfoActivity,OpenInfoDetailActivity.class).putExtra("game_id", id));
	}

}

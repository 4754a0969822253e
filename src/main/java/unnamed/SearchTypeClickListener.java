/*
 * Records a tapped search type in SearchActivity: it highlights the row through the adapter that
 * SearchTypeCallBack installed, stores the row's position as the selected index, and sets the
 * selected flag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.SearchActivity;

public class SearchTypeClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;
	
	public SearchTypeClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchActivity.getTypeAdapter(activity).setSelectBg(position);
		SearchActivity.setSelectedTypeIndex(activity, position);
		SearchActivity.setTypeSelected(activity, true);
	}

}

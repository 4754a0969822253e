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
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		SearchActivity.getTypeAdapter(activity).setSelectBg(arg2);
		SearchActivity.setSelectedTypeIndex(activity, arg2);
		SearchActivity.setTypeSelected(activity, true);
	}

}

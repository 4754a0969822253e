/*
 * Binds search results to recycled rows. The logo goes through the shared ImageLoaders instance,
 * the title view shows the gift type, and the left view shows remaining codes. The list is held by
 * reference, so rows appended to it show after notifyDataSetChanged.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.R;
import com.rennonix.gamegift.bean.SearchResult;
import com.rennonix.gamegift.imageload.ImageLoaders;

import java.util.List;

import unnamed.AppInfoHolder;

/**
 * Shows search hits: game logo, gift type and codes left of the original count.
 */
public class GameGiftsSearchAdapter extends BaseAdapter {

	private Context context;
	private List<SearchResult> results;
	private ImageLoaders imageLoader;
	private LayoutInflater inflater;

	public GameGiftsSearchAdapter(Context ctx, List<SearchResult> results) {
		context = ctx;
		this.results = results;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the results change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfoHolder holder;
		if (convertView == null) {
			holder = new AppInfoHolder();
			convertView = inflater.inflate(R.layout.item_search_result, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_search_result_icon);
			// The holder's title field is bound to the result-type view, so setting the title
			// below writes the gift type.
			holder.title = (TextView) convertView.findViewById(R.id.txt_search_result_type);
			holder.date = (TextView) convertView.findViewById(R.id.txt_search_result_left);
			convertView.setTag(holder);
		} else {
			holder = (AppInfoHolder) convertView.getTag();
		}

		SearchResult result = results.get(position);
		// A null logo becomes the string "null" through the concatenation.
		imageLoader.DisplayImage("" + result.getLogoImg(), holder.icon, 2130837542, 1);
		holder.title.setText(result.getGiftType());
		// Remaining is the bag size minus the used count: 50 with 12 used reads 剩余：38/50.
		holder.date.setText("剩余：" + (result.getBagSize() - result.getUseCount()) + "/" + result.getBagSize());

		return convertView;
	}

}

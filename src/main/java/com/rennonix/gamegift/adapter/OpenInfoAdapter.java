/*
 * Lists upcoming server openings. Each row loads the game logo and shows the shortened game name,
 * the opening date after a fixed label, and a status text. The caller's list is used as is, so
 * changes to it show after notifyDataSetChanged.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.bean.OpenInfo;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.util.List;

import unnamed.AppSimpleHolder;

public class OpenInfoAdapter extends BaseAdapter {

	private Context context;
	private List<OpenInfo> openInfos;
	private ImageLoaders imageLoader;
	private LayoutInflater inflater;

	public OpenInfoAdapter(Context ctx, List<OpenInfo> openInfos) {
		this.context = ctx;
		this.openInfos = openInfos;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	@Override
	public int getCount() {
		return openInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return openInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppSimpleHolder holder;
		// A new row is inflated only when no view is offered for reuse. Otherwise the holder comes
		// back from the view's tag.
		if (convertView == null) {
			holder = new AppSimpleHolder();
			convertView = inflater.inflate(2130903079, null);
			holder.icon = (ImageView) convertView.findViewById(2130968754);
			holder.title = (TextView) convertView.findViewById(2130968755);
			holder.author = (TextView) convertView.findViewById(2130968756);
			holder.date = (TextView) convertView.findViewById(2130968757);

			convertView.setTag(holder);
		} else {
			holder = (AppSimpleHolder) convertView.getTag();
		}
		
		OpenInfo open = openInfos.get(position);		

		// Concatenating with "" always passes a String to the loader, giving "null" when the logo
		// value is null.
		imageLoader.DisplayImage("" + open.getLogoImg(), holder.icon, 2130837542,
				1);
		// A null or empty game name gives an empty title rather than going through the name
		// shortener.
		holder.title.setText(open.getGame_name()!=null&&!open.getGame_name().equals("")?SubStringUtil.getSubGameName(open.getGame_name()):"");
		// A null or empty date still shows the label, followed by the pending text 待定 instead of a
		// date.
		holder.author.setText(open.getOpenDate()!=null&&!open.getOpenDate().equals("")?"开服时间:"+open.getOpenDate():"开服时间:待定");
		// A null or empty status falls back to the same pending text.
		holder.date.setText(open.getXinkai()!=null&&!open.getXinkai().equals("")?open.getXinkai():"待定");

		return convertView;
	}

}

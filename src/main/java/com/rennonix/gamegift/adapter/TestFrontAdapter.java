/*
 * Lists games entering testing. Each row loads the game logo and shows the shortened name, the
 * test date after a fixed label, and a fixed status text. The list is kept by reference, so caller
 * changes appear after notifyDataSetChanged.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.bean.TestFront;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.util.List;

import unnamed.AppCardHolder;

public class TestFrontAdapter extends BaseAdapter {

	private Context context;
	private List<TestFront> tests;
	private ImageLoaders imageLoader;
	private LayoutInflater inflater;

	public TestFrontAdapter(Context ctx, List<TestFront> tests) {
		this.context = ctx;
		this.tests = tests;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	@Override
	public int getCount() {
		return tests.size();
	}

	@Override
	public Object getItem(int position) {
		return tests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppCardHolder holder;
		// Child views are looked up only when a new row is inflated. A recycled row reuses the
		// holder stored as its tag.
		if (convertView == null) {
			holder = new AppCardHolder();
			convertView = inflater.inflate(2130903081, null);
			holder.icon = (ImageView) convertView.findViewById(2130968760);
			holder.title = (TextView) convertView.findViewById(2130968761);
			holder.author = (TextView) convertView.findViewById(2130968762);
			holder.date = (TextView) convertView.findViewById(2130968763);

			convertView.setTag(holder);
		} else {
			holder = (AppCardHolder) convertView.getTag();
		}
		
		TestFront front = tests.get(position);		

		// The "" prefix hands the loader a String even for a null logo, in which case that String
		// is "null".
		imageLoader.DisplayImage("" + front.getLogoImg(), holder.icon, 2130837542,
				1);
		// A null or empty game name shows an empty title.
		holder.title.setText(front.getGame_name()!=null&&!front.getGame_name().equals("")?SubStringUtil.getSubGameName(front.getGame_name()):"");
		// A null or empty test date leaves only the label, with nothing after it.
		holder.author.setText(front.getTestDate()!=null&&!front.getTestDate().equals("")?"开测时间:"+front.getTestDate():"开测时间:");
		// This status text is the same for every row and is not read from the item.
		holder.date.setText("不删档内测");

		return convertView;
	}

}

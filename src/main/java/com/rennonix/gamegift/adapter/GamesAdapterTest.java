package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppInfoHolder;

public class GamesAdapterTest extends BaseAdapter {

	private Context context;

	public GamesAdapterTest(Context ctx) {
		context = ctx;
	}

	@Override
	public int getCount() {
		// The row count is fixed at 35 and does not depend on any list.
		return 35;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Rows never bind data. Recycling only preserves the looked-up views, and every row looks the
	 * same.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		AppInfoHolder holder;
		// Child views are looked up once per inflated row and kept in the tag. A recycled row
		// reads them back instead of searching again.
		if(convertView == null){
			holder = new AppInfoHolder();
			convertView = View.inflate(context, 2130903076, null);
			holder.icon = (ImageView)convertView.findViewById(2130968737);
			holder.title = (TextView)convertView.findViewById(2130968741);
			holder.author = (TextView)convertView.findViewById(2130968742);
			holder.date = (TextView)convertView.findViewById(2130968743);
			holder.count = (TextView)convertView.findViewById(2130968744);
			holder.status = (TextView)convertView.findViewById(2130968745);
			
			convertView.setTag(holder);
		}else{
			holder = (AppInfoHolder)convertView.getTag();
		}			
		
		return convertView;
	}

}

/*
 * Shows the user's gifts as rows with a loaded logo, the shortened gift and game names, and the
 * gift's activation code. The list passed in is kept by reference rather than copied, so changes
 * the caller makes to it appear after notifyDataSetChanged.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.bean.WoDeLiBao;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.util.List;

import unnamed.MyAppInfoHolder;

public class MyGiftsAdapter extends BaseAdapter {

	private Context context;
	private List<WoDeLiBao> gifts;
	private ImageLoaders imageLoader;
	private LayoutInflater inflater;

	public MyGiftsAdapter(Context ctx, List<WoDeLiBao> giftz) {
		context = ctx;
		gifts = giftz;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAppInfoHolder holder;
		// Child views are looked up once per new row. A recycled row gets them back from the
		// holder stored as its tag.
		if(convertView == null){
			holder = new MyAppInfoHolder();
			convertView = inflater.inflate(2130903078, null);
			holder.icon = (ImageView)convertView.findViewById(2130968746);
			holder.title = (TextView)convertView.findViewById(2130968747);
			holder.author = (TextView)convertView.findViewById(2130968748);
			holder.count = (Button)convertView.findViewById(2130968752);
			holder.date = (TextView)convertView.findViewById(2130968753);
			
			convertView.setTag(holder);
		}else{
			holder = (MyAppInfoHolder)convertView.getTag();
		}		
		
		WoDeLiBao gift = gifts.get(position);
		// Prefixing "" turns the logo value into a String, which gives the text "null" for a null
		// value. The loader also receives the icon view, a drawable resource id and the number 1.
		imageLoader.DisplayImage(""+gift.getLogo_img(), holder.icon, 2130837542, 1);
		holder.title.setText(SubStringUtil.getSubGameName(gift.getName()));
		holder.author.setText(SubStringUtil.getSubGameName(gift.getGame_name()));
		// The date field of the holder is used to show the activation code.
		holder.date.setText(gift.getActive_code());
		
		return convertView;
	}

}

/*
 * Binds each all-games entry to a recycled row. The logo is loaded through the shared ImageLoaders
 * instance, the title is the game name after SubStringUtil.getSubGameName, and the count field
 * shows the number of gift bags. getCount, getItem and getView all read the same list object, so
 * the adapter keeps no copy of its own that would need refreshing.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.bean.AllGame;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.util.List;

import unnamed.AppInfoHolder;

/**
 * Shows the all-games list, which is held by reference. Rows appended to it show after
 * notifyDataSetChanged.
 */
public class AllGamesAdapter extends BaseAdapter {

	private Context context;
	private List<AllGame> games;
	private ImageLoaders imageLoader;

	public AllGamesAdapter(Context ctx, List<AllGame> games) {
		context = ctx;
		this.games = games;
		imageLoader = ImageLoaders.getInstance(context);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows list order and does not stay with a game when
		// rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
		
		// The position comes straight from the adapter view, so it must be below games.size() when
		// the row is drawn.
		AllGame game = games.get(position);
		// A null logo becomes the string "null" through the concatenation.
		imageLoader.DisplayImage("" + game.getLogoImg(), holder.icon, 2130837542, 1);
		// A null game name shows empty text instead of being passed to getSubGameName.
		holder.title.setText(game.getGame_name() != null ? SubStringUtil.getSubGameName(game.getGame_name()) : "");
		// "共" N "种礼包" around the count come from the row layout.
		holder.date.setText(game.getGiftBagSize() + "");
		
		return convertView;
	}

}

/*
 * Binds one game's gift bags to recycled rows, reading the bag list held by the GameGift passed
 * in. It fills the title, author, date and count text fields of the shared AppInfoHolder with
 * name, type, codes left and coin cost, and leaves the icon unset.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.gamegift.R;
import com.rennonix.gamegift.bean.GiftBag;
import com.rennonix.gamegift.respon.ResponGameGift;

import java.util.List;

import unnamed.AppInfoHolder;

/**
 * Shows one game's gift bags: name, type, codes left of the total and the coins a code costs.
 */
public class GameGiftsAdapter extends BaseAdapter {

	private Context context;
	private List<GiftBag> gifts;
	private LayoutInflater inflater;

	public GameGiftsAdapter(Context ctx, ResponGameGift.GameGift gameGift) {
		context = ctx;
		// The GameGift's own list is kept, so getGiftBags must not return null: getCount calls
		// size on it.
		gifts = gameGift.getGiftBags();
		inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids shift whenever the bag list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfoHolder holder;
		if (convertView == null) {
			holder = new AppInfoHolder();
			convertView = inflater.inflate(R.layout.item_gamegifts, null);
			holder.title = (TextView) convertView.findViewById(R.id.txt_gamegift_name);
			holder.author = (TextView) convertView.findViewById(R.id.txt_gamegift_type);
			holder.date = (TextView) convertView.findViewById(R.id.txt_gamegift_left);
			holder.count = (TextView) convertView.findViewById(R.id.txt_gamegift_golden);
			convertView.setTag(holder);
		} else {
			holder = (AppInfoHolder) convertView.getTag();
		}

		GiftBag gift = gifts.get(position);
		holder.title.setText(gift.getBagName());
		// A missing gift type still shows the label, with nothing after it.
		holder.author.setText(gift.getGiftTypes() != null ? "礼包类型：" + gift.getGiftTypes().getName() : "礼包类型：");
		// Codes left is the total minus the used count: a total of 100 with 30 used reads
		// 剩余：70/100.
		holder.date.setText("剩余：" + (gift.getGiftTotal() - gift.getUseCount()) + "/" + gift.getGiftTotal());
		holder.count.setText(gift.getGolden() + "金币");

		return convertView;
	}

}

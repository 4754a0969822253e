/*
 * Lists the games the user follows and lets each row send an unfollow request. getView binds a
 * logo, a shortened name and a button whose click listener receives this adapter, the item and its
 * position. That listener and the request callback reach back through static accessors and
 * wrappers to the context, the shared list, the private request method and the JSON parser. The
 * list is the caller's own object, not a copy.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.rennonix.gamegift.bean.GuanZhu;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.util.List;

import unnamed.FollowItemHolder;
import unnamed.UnfollowCallback;
import unnamed.UnfollowClickListener;

public class WoDeGuanZhuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the list object passed to the constructor and returned by getGuanZhus. Any change
	 * made to it through that accessor is what getCount and getView see after
	 * notifyDataSetChanged.
	 */
	private List<GuanZhu> guanZhus;
	private ImageLoaders imageLoader;
	private LayoutInflater inflater;

	// Accessors used by the unfollow listener and callback
	public static Context getContext(WoDeGuanZhuAdapter adapter) {
		return adapter.context;
	}

	public static List<GuanZhu> getGuanZhus(WoDeGuanZhuAdapter adapter) {
		return adapter.guanZhus;
	}

	public WoDeGuanZhuAdapter(Context context, List<GuanZhu> guanZhus) {
		this.context = context;
		this.guanZhus = guanZhus;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	@Override
	public int getCount() {
		return guanZhus.size();
	}

	@Override
	public Object getItem(int position) {
		return guanZhus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowItemHolder holder;
		// Views are inflated and looked up only for a new row. Recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			holder = new FollowItemHolder();
			convertView = inflater.inflate(2130903082, null);
			holder.icon = (ImageView) convertView.findViewById(2130968765);
			holder.title = (TextView) convertView.findViewById(2130968766);
			holder.actionButton = (Button) convertView.findViewById(2130968767);
			convertView.setTag(holder);
		} else {
			holder = (FollowItemHolder) convertView.getTag();
		}

		GuanZhu guanZhu = guanZhus.get(position);
		imageLoader.DisplayImage("" + guanZhu.getLogoImg(), holder.icon, 2130837542,
				1);
		holder.title.setText(SubStringUtil.getSubGameName(guanZhu.getGameName()));
		// A fresh listener is attached on each call so the button acts on the item and position
		// the recycled row now shows.
		holder.actionButton.setOnClickListener(new UnfollowClickListener(this, guanZhu, position));

		return convertView;
	}

	/**
	 * Static entry point to the private request method. attId is sent as the body parameter, and
	 * position goes only to the callback.
	 */
	public static void deleteAttention(WoDeGuanZhuAdapter adapter, int attId, int position) {
		adapter.sendDeleteAttention(attId, position);
	}

	private void sendDeleteAttention(int attId, int position) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("attId", String.valueOf(attId));
		// xUtils HttpUtils sends this POST asynchronously. The result is delivered to
		// UnfollowCallback along with this adapter and the row position, not returned to the
		// caller.
		new HttpUtils().send(HttpMethod.POST, "http://server.example:8080/gift/app/del_attention.do", params,
				new UnfollowCallback(this, position));
	}

	/**
	 * Static entry point to the private parser, for use by the callback.
	 */
	public static ResponTiJiao parseResponse(WoDeGuanZhuAdapter adapter, String json) {
		return adapter.parseJson(json);
	}

	private ResponTiJiao parseJson(String json) {
		// Maps the response JSON onto ResponTiJiao through JsonUtil.
		return JsonUtil.fromJson(json, ResponTiJiao.class);
	}
}

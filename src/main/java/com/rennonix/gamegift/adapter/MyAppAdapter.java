/*
 * Backs a list of APK files found on the device. Each row shows the APK's icon, last time,
 * shortened name, size and version. The row also has play and delete buttons that hand the item to
 * separate click listeners. The adapter keeps its own copy of the list, and those listeners reach
 * it through static accessors, together with the context and the optional DeleteItemListener.
 * notifyDataSetChanged(List) is the way to replace the rows.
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

import com.rennonix.gamegift.bean.LocateApk;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.InstallApkClickListener;
import unnamed.DeleteAppClickListener;
import unnamed.MyAppHolder;

public class MyAppAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The adapter owns this copy. The constructors and notifyDataSetChanged(List) copy into it, so
	 * later changes to the caller's list are not shown until that method runs.
	 */
	private List<LocateApk> apks = new ArrayList<LocateApk>();;
	private LayoutInflater inflater;
	private DeleteItemListener deleteItemListener;

	public MyAppAdapter(Context ctx, List<LocateApk> ap) {
		this.context = ctx;
		apks.clear();
		apks.addAll(ap);
		inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Works like the two-argument form but also stores the listener, which the delete click
	 * listener can fetch through getDeleteListenerOf.
	 */
	public MyAppAdapter(Context ctx, List<LocateApk> ap, DeleteItemListener deleteItemListener) {
		this.context = ctx;
		apks.clear();
		apks.addAll(ap);
		inflater = LayoutInflater.from(ctx);
		this.deleteItemListener = deleteItemListener;
	}

	// Accessors used by the item click listeners
	public static Context getContext(MyAppAdapter adapter) {
		return adapter.context;
	}

	public static List<LocateApk> getApks(MyAppAdapter adapter) {
		return adapter.apks;
	}

	public static DeleteItemListener getDeleteListenerOf(MyAppAdapter adapter) {
		return adapter.deleteItemListener;
	}

	@Override
	public int getCount() {
		return apks.size();
	}

	@Override
	public Object getItem(int position) {
		return apks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAppHolder holder;
		// Child views are inflated and looked up only for a new row. A recycled row reuses the
		// holder stored as its tag.
		if (convertView == null) {
			holder = new MyAppHolder();
			convertView = inflater.inflate(2130903067, null);
			holder.deleteButton = (Button) convertView.findViewById(2130968702);
			holder.playButton = (Button) convertView.findViewById(2130968701);

			holder.icon = (ImageView) convertView.findViewById(2130968698);
			holder.date = (TextView) convertView.findViewById(2130968707);
			holder.title = (TextView) convertView.findViewById(2130968704);
			holder.count = (TextView) convertView.findViewById(2130968705);
			holder.author = (TextView) convertView.findViewById(2130968706);

			convertView.setTag(holder);
		} else {
			holder = (MyAppHolder) convertView.getTag();
		}
		LocateApk apk = apks.get(position);
		// When the APK has no icon, a recycled row keeps whatever drawable it showed before.
		if (apk.getApk_icon() != null) {
			holder.icon.setImageDrawable(apk.getApk_icon());
		}

		holder.date.setText(apk.getLastTime());
		holder.title.setText(SubStringUtil.getSubGameName(apk.getAppName()));
		holder.count.setText(apk.getSize());
		holder.author.setText(apk.getVersion());

		// New listeners are attached on every call, because a recycled row may now show a
		// different APK at a different position.
		holder.playButton.setOnClickListener(new InstallApkClickListener(this, apk));
		holder.deleteButton.setOnClickListener(new DeleteAppClickListener(this, apk, position));

		return convertView;
	}

	/**
	 * Returns false only when an existing regular file fails to delete. A missing path or a
	 * directory is logged and still returns true.
	 */
	public static boolean deleteFiles(String path) {
		boolean flag = true;

		File file = new File(path);
		if (file.exists() && file.isFile()) {
			if (file.delete()) {
				LogUtil.i("fileDelete", "文件：" + path + "删除成功！");
			} else {
				LogUtil.i("fileDelete", "文件" + path + "删除失败！");
				flag = false;
			}
		} else {
			LogUtil.i("fileDelete", "文件删除失败：" + path + "文件不存在！");
		}

		return flag;
	}

	/**
	 * Replaces the rows in place, keeping the same list object the listeners see through getApks,
	 * then redraws the list.
	 */
	public void notifyDataSetChanged(List<LocateApk> lists) {
		if (apks == null) {
			apks = new ArrayList<LocateApk>();
		}
		apks.clear();
		apks.addAll(lists);
		notifyDataSetChanged();
	}

	public DeleteItemListener getDeleteItemListener() {
		return deleteItemListener;
	}

	public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
		this.deleteItemListener = deleteItemListener;
	}

	/**
	 * Callback for removing a row by its position. The adapter only stores it and hands it out.
	 */
	public interface DeleteItemListener {
		public void deleteItem(int position);
	}
}

/*
 * Binds a list of download items to rows showing an icon, name, size, progress bars and pause,
 * resume and delete buttons. Row views are recycled through a ViewHolder stored in the view's tag.
 * Each bind sets which bar and buttons are visible from the item's state. It also attaches fresh
 * click listeners that receive the adapter, the holder and the current item. The static accessors
 * let those listener classes reach the adapter's context and manager.
 */
package com.rennonix.gamegift.download.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.gamegift.R;
import com.rennonix.gamegift.imageload.ImageLoaders;

import java.util.List;

import unnamed.DownLoadDeleteClickListener;
import unnamed.DownLoadPauseClickListener;
import unnamed.DownLoadResumeClickListener;

public class DownLoadManagerAdapter extends BaseAdapter {

	private Context context;
	private List<DownLoadInfo> data;
	private DownLoadManager downLoadManager;
	private ImageLoaders imageLoader;

	/**
	 * Static accessors used by the click listener classes in another package to reach private
	 * fields.
	 */
	public static Context getContext(DownLoadManagerAdapter adapter) {
		return adapter.context;
	}

	public static DownLoadManager getDownLoadManager(DownLoadManagerAdapter adapter) {
		return adapter.downLoadManager;
	}

	public DownLoadManagerAdapter(Context context, List<DownLoadInfo> data) {
		this.context = context;
		this.data = data;
		// Uses the shared manager singleton, so pause, resume and delete act on the same service
		// as the rest of the app.
		downLoadManager = DownLoadManager.getInstance(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	/**
	 * Replaces the list reference, then refreshes every visible row.
	 */
	public void setData(List<DownLoadInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// data must be non-null or this throws.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with a null parent, so the row's root layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.download_gift_list_item, null);
			vh.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			vh.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			vh.txtSize = (TextView) convertView.findViewById(R.id.txt_size);
			vh.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			vh.progressBar_pause = (ProgressBar) convertView
					.findViewById(R.id.progressbar_pause);
			vh.txtPro = (TextView) convertView.findViewById(R.id.txt_pro);
			vh.buttonZhanTing = (Button) convertView
					.findViewById(R.id.weixinzhanting);
			vh.buttonJiXu = (Button) convertView.findViewById(R.id.weixinjixu);
			vh.buttonDelete = (Button) convertView
					.findViewById(R.id.weixindelete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DownLoadInfo downLoadInfo = data.get(position);
		// Reset first so a recycled row does not keep showing the previous item's icon while the
		// new one loads.
		vh.imgIcon.setImageResource(R.drawable.icon_deafult);
		imageLoader.DisplayImage(downLoadInfo.getImagePath(), vh.imgIcon,
				R.drawable.default_pic, 1);
		vh.txtName.setText(downLoadInfo.getName());
		// ProgressBar takes int, so the long file size is cast; values are correct only for files
		// under 2^31 bytes.
		vh.txtSize.setText(Common.formatByteToMB((int) downLoadInfo
				.getFileSize()) + "M");
		vh.progressBar.setMax((int) downLoadInfo.getFileSize());
		// Both bars get the same max and progress, so switching which one is visible never shows
		// stale progress.
		vh.progressBar.setProgress(downLoadInfo.getCompleteSize());
		vh.progressBar_pause.setMax((int) downLoadInfo.getFileSize());
		vh.progressBar_pause.setProgress(downLoadInfo.getCompleteSize());
		// States other than WAIT, DOWNLOADING and PAUSE leave visibility and text as set by the
		// previous bind of a recycled row.
		if (downLoadInfo.getState() == DownLoadManager.STATE_WAIT) {
			vh.progressBar.setVisibility(View.GONE);
			vh.progressBar_pause.setVisibility(View.VISIBLE);
			vh.txtPro.setText("等待下载");
			vh.buttonZhanTing.setVisibility(View.GONE);
			vh.buttonJiXu.setVisibility(View.GONE);
		} else if (downLoadInfo.getState() == DownLoadManager.STATE_DOWNLOADING) {
			vh.progressBar.setVisibility(View.VISIBLE);
			vh.progressBar_pause.setVisibility(View.GONE);
			vh.txtPro.setText(Common.getPercent(downLoadInfo.getCompleteSize(),
					downLoadInfo.getFileSize()) + "%");
			vh.buttonZhanTing.setVisibility(View.VISIBLE);
			vh.buttonJiXu.setVisibility(View.GONE);

		} else if ((downLoadInfo.getState() == DownLoadManager.STATE_PAUSE)) {
			vh.progressBar.setVisibility(View.GONE);
			vh.progressBar_pause.setVisibility(View.VISIBLE);
			vh.buttonZhanTing.setVisibility(View.GONE);
			vh.buttonJiXu.setVisibility(View.VISIBLE);
			vh.txtPro.setText(Common.getPercent(downLoadInfo.getCompleteSize(),
					downLoadInfo.getFileSize()) + "%");
		}

		// Listeners are rebuilt on every bind so a recycled row acts on its current item, not the
		// one it showed before.
		vh.buttonZhanTing.setOnClickListener(new DownLoadPauseClickListener(
				this, vh, downLoadInfo));
		vh.buttonJiXu.setOnClickListener(new DownLoadResumeClickListener(this,
				vh, downLoadInfo));
		vh.buttonDelete.setOnClickListener(new DownLoadDeleteClickListener(this,
				downLoadInfo));
		return convertView;
	}

	/**
	 * Inner and non-static, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		public ImageView imgIcon;
		public TextView txtName;
		public TextView txtSize;
		public ProgressBar progressBar;
		public ProgressBar progressBar_pause;
		public TextView txtPro;
		public Button buttonZhanTing;
		public Button buttonJiXu;
		public Button buttonDelete;
	}
}

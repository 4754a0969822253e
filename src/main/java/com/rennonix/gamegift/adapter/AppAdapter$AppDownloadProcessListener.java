package com.rennonix.gamegift.adapter;

import android.app.Activity;

import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.view.XListView;

import unnamed.AppProcessRunnable;
import unnamed.DownloadItemHolder;

public class AppAdapter$AppDownloadProcessListener implements
		DownLoadService.DownloadProcessListener {

	private Activity activity;
	private XListView listView;
	private DownLoadInfo info;

	public AppAdapter$AppDownloadProcessListener(Activity activity, XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	public static DownLoadInfo getInfo(AppAdapter$AppDownloadProcessListener listener) {
		return listener.info;
	}

	@Override
	public void downloadProcess(DownLoadInfo dataItem) {
		info = dataItem;
		activity.runOnUiThread(new AppProcessRunnable(this));
	}

	/**
	 * Updates the visible rows whose app has the info's url; header and footer rows are
	 * skipped.
	 */
	public static void refreshVisibleItemsOf(AppAdapter$AppDownloadProcessListener listener,
			DownLoadInfo info) {
		XListView listView = listener.listView;
		for (int i = 0; i < listView.getChildCount(); i++) {
			Object item = listView.getItemAtPosition(listView.getFirstVisiblePosition() + i);
			if (item instanceof Applist
					&& info.getUrl().equals(((Applist) item).getDownloadurl())) {
				AppAdapter.showState((DownloadItemHolder) listView.getChildAt(i).getTag(),
						(Applist) item, info);
			}
		}
	}
}

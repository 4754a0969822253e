package com.rennonix.gamegift.download.manager;

import android.os.Binder;

public class DownLoadService$DownLoadBinder extends Binder {
	
	public DownLoadService$DownLoadBinder(DownLoadService service) {
		super();
		this.service = service;
	}

	final DownLoadService service;
	
	public DownLoadService getService() {
		return service;
	}
	
}

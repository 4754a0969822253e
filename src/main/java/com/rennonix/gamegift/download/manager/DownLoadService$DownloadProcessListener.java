package com.rennonix.gamegift.download.manager;

public interface DownLoadService$DownloadProcessListener {

	void downloadProcess(DownLoadInfo dataItem);
	
}

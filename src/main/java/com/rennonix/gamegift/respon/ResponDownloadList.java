/*
 * Holds a return code and a list of Applist entries for the download-list response, with plain
 * getters and setters.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.Applist;

import java.util.List;

public class ResponDownloadList {
	private int code;//返回码
	private List<Applist> context;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<Applist> getContext() {
		return context;
	}
	public void setContext(List<Applist> context) {
		this.context = context;
	}}

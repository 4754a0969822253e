/*
 * Holds a reply code and a list of OpenInfo entries stored under context.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.OpenInfo;

import java.util.List;

public class ResponOpenInfo {
	private int code;//返回码
	private List<OpenInfo> context;
	public int getCode() {
		return code;
	}
	public List<OpenInfo> getContext() {
		return context;
	}
}

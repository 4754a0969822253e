/*
 * Carries a reply code and a list of SearchType items, each with a getter and no setter.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.SearchType;

import java.util.List;

public class ResponSearchType {
	private int code;//返回码
	private List<SearchType> context;
	public int getCode() {
		return code;
	}
	public List<SearchType> getContext() {
		return context;
	}
}

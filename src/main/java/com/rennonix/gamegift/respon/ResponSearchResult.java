/*
 * Holds a return code and the SearchResult list of a search response, through getters and setters
 * only, with the list null until set.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.SearchResult;

import java.util.List;

public class ResponSearchResult {
	private int code;//返回码
	private List<SearchResult> context;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<SearchResult> getContext() {
		return context;
	}
	public void setContext(List<SearchResult> context) {
		this.context = context;
	}
	

}

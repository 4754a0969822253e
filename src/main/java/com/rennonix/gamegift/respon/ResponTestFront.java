/*
 * Holds a return code and a list of TestFront entries, exposed through plain getters and setters;
 * code is 0 until set.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.TestFront;

import java.util.List;

public class ResponTestFront {
	private int code;//返回码
	private List<TestFront> context;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<TestFront> getContext() {
		return context;
	}
	public void setContext(List<TestFront> context) {
		this.context = context;
	}

	

	
	
}

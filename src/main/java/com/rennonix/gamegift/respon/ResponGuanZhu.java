/*
 * Holds a return code and a list of GuanZhu entries, with plain getters and setters; the list
 * stays null until setContext is called.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.GuanZhu;

import java.util.List;

public class ResponGuanZhu {
	private int code;//返回码
	private List<GuanZhu> context;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<GuanZhu> getContext() {
		return context;
	}
	public void setContext(List<GuanZhu> context) {
		this.context = context;
	}

	

	
	
}

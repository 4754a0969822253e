/*
 * Carries a reply code and a list of WoDeLiBao items, each with a getter and never set here.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.WoDeLiBao;

import java.util.List;

public class ResponWoDeLiBao {
	private int code;//返回码
	private List<WoDeLiBao> context;
	public int getCode() {
		return code;
	}
	public List<WoDeLiBao> getContext() {
		return context;
	}
}

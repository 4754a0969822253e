/*
 * Holds a reply code and one GameInfo stored under the name context.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.GameInfo;

public class ResponGameInfo {
	private int code;//返回码
	private GameInfo context;
	public int getCode() {
		return code;
	}
	public GameInfo getContext() {
		return context;
	}
}

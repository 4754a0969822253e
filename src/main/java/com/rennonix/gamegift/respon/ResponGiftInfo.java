/*
 * Holds a reply code and one GiftInfo stored under the name context.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.GiftInfo;

public class ResponGiftInfo {
	private int code;//返回码
	private GiftInfo context;
	public int getCode() {
		return code;
	}
	public GiftInfo getContext() {
		return context;
	}
}

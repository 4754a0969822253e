/*
 * Holds only an int code with a getter; OpenDetailFollowCallback treats code 1 as success.
 */
package com.rennonix.gamegift.respon;

public class ResponTiJiao {
	private int code;//返回码
	public int getCode() {
		return code;
	}
}

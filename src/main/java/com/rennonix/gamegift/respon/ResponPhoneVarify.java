/*
 * Holds a phone check reply: the return code, the login name and the phone.
 */
package com.rennonix.gamegift.respon;

public class ResponPhoneVarify {
	private int code;//返回码
	private String loginName;
	private String phone;
	public int getCode() {
		return code;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getPhone() {
		return phone;
	}
}

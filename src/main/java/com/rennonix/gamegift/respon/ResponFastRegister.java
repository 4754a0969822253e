/*
 * Holds a quick-registration reply: the return code, a token, the user id, and the login name and
 * password returned.
 */
package com.rennonix.gamegift.respon;

public class ResponFastRegister {
	private int code;//返回码
	private String token;
	private long userId;
	private String loginName;
	private String loginPwd;
	public int getCode() {
		return code;
	}
	public String getToken() {
		return token;
	}
	public long getUserId() {
		return userId;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
}

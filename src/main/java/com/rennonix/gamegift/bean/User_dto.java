/*
 * Holds a user's id, login name, user name and a phoneValid value stored as an int, all read-only.
 */
package com.rennonix.gamegift.bean;

//用户信息
public class User_dto {
	private long id;
	private String loginName;
	private String userName;
	private int phoneValid;

	public long getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}

	public int getPhoneValid() {
		return phoneValid;
	}

}

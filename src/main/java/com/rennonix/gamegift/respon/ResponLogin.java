/*
 * Holds a login reply: the return code, a token and the user's User_dto.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.User_dto;

public class ResponLogin {
	private int code;//返回码
	private String token;
	private User_dto user_dto;
	public int getCode() {
		return code;
	}
	public String getToken() {
		return token;
	}
	public User_dto getUser_dto() {
		return user_dto;
	}
}

/*
 * Holds one server-opening entry: game id, logo, name, open date and an xinkai string, all
 * read-only.
 */
package com.rennonix.gamegift.bean;

//开服信息
public class OpenInfo {
	private long id;
	private String logoImg;
	private String game_name;
	private String openDate;
	private String xinkai;

	public long getId() {
		return id;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getOpenDate() {
		return openDate;
	}

	public String getXinkai() {
		return xinkai;
	}

}

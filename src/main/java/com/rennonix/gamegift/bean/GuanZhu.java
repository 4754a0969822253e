/*
 * Holds one followed game: its id, logo image and name, all read-only.
 */
package com.rennonix.gamegift.bean;

//我的关注
public class GuanZhu {
	private long id;
	private String logoImg;
	private String gameName;

	public long getId() {
		return id;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getGameName() {
		return gameName;
	}

}

/*
 * Holds one gift the user has claimed: its id, logo, gift name, game name and activation code, all
 * read-only.
 */
package com.rennonix.gamegift.bean;

//我的礼包
public class WoDeLiBao {
	private int id;
	private String logo_img;
	private String name;
	private String game_name;
	private String active_code;

	public int getId() {
		return id;
	}

	public String getLogo_img() {
		return logo_img;
	}

	public String getName() {
		return name;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getActive_code() {
		return active_code;
	}

}

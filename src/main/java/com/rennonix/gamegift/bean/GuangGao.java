/*
 * Holds one banner entry: its image, its text and the game id it carries.
 */
package com.rennonix.gamegift.bean;

//广告(轮播图)
public class GuangGao {
	private String img;
	private String context;
	private long game_id;

	public String getImg() {
		return img;
	}

	public String getContext() {
		return context;
	}

	public long getGame_id() {
		return game_id;
	}

}

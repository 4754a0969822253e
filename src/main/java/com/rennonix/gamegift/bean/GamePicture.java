/*
 * Holds the url of one game screenshot, readable only through its getter.
 */
package com.rennonix.gamegift.bean;

//游戏截图
public class GamePicture {
	private String url;

	public String getUrl() {
		return url;
	}

}

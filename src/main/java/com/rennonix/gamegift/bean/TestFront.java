/*
 * Holds one test-launch entry: game id, logo, name and a test date as text, all read-only.
 */
package com.rennonix.gamegift.bean;

//开测信息
public class TestFront {
	private long id;
	private String logoImg;
	private String game_name;
	private String testDate;

	public long getId() {
		return id;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getTestDate() {
		return testDate;
	}

}

/*
 * Holds one game's details: logo, screenshots, test, open and price fields, and one gift bag's id
 * and name. There are no setters, so nothing in this class changes a value after it is filled.
 */
package com.rennonix.gamegift.bean;

import java.util.List;

//游戏详情
public class GameInfo {
	private long id;
	private String gameName;
	private String logoImg;
	private String path;
	private String content;
	/**
	 * Its elements are GamePic, a separate class from GamePicture.
	 */
	private List<GamePic> gamePic;
	private boolean addt;
	private String testDate;
	private String testType;
	private String price;
	private String forumAddr;
	private String bagId;
	private String bagName;
	private String openDate;
	private String newArea;

	public long getId() {
		return id;
	}

	public String getGameName() {
		return gameName;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getPath() {
		return path;
	}

	public String getContent() {
		return content;
	}

	public List<GamePic> getGamePic() {
		return gamePic;
	}

	public boolean isAddt() {
		return addt;
	}

	public String getTestDate() {
		return testDate;
	}

	public String getTestType() {
		return testType;
	}

	public String getPrice() {
		return price;
	}

	public String getForumAddr() {
		return forumAddr;
	}

	public String getBagId() {
		return bagId;
	}

	public String getBagName() {
		return bagName;
	}

	public String getOpenDate() {
		return openDate;
	}

	public String getNewArea() {
		return newArea;
	}

}

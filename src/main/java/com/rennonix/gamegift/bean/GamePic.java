/*
 * Holds the URL of one game picture in a single settable field.
 */
package com.rennonix.gamegift.bean;

public class GamePic {
	/**
	 *  picImg	游戏图片			URL
	 */
	private String picImg;

	public String getPicImg() {
		return picImg;
	}

	public void setPicImg(String picImg) {
		this.picImg = picImg;
	}
	
	
}

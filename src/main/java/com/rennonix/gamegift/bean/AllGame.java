/*
 * Plain data holder for one entry of a game list: its id, how many gift bags it has, a display
 * name and a logo URL. Each field has a plain getter and setter, and the class has no other logic.
 */
package com.rennonix.gamegift.bean;

//游戏列表详情
public class AllGame {
	
	/**
	 * id : 1
	 * giftBagSize : 7
	 * game_name : 叶子
	 * logoImg : 游戏Logo URL
	 */
	
	private long id; 
	private int giftBagSize;
	private String game_name;
	private String logoImg;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getGiftBagSize() {
		return giftBagSize;
	}

	public void setGiftBagSize(int giftBagSize) {
		this.giftBagSize = giftBagSize;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}

}

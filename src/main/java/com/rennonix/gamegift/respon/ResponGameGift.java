/*
 * Holds a reply whose context is one GameGift, a game name with its gift bag list;
 * GameGiftsAdapter uses that list as is.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.GiftBag;

import java.util.List;

public class ResponGameGift {
	private int code;//返回码
	private GameGift context;
	public int getCode() {
		return code;
	}
	public GameGift getContext() {
		return context;
	}

	/** 游戏名及其礼包列表 **/
	public static class GameGift {
		private String game_name;
		private List<GiftBag> giftBags;
		public String getGame_name() {
			return game_name;
		}
		public List<GiftBag> getGiftBags() {
			return giftBags;
		}
	}
}

/*
 * Holds the all-games response: a return code, a list of AllGame entries and a list of GuangGao
 * entries, all set and read through plain accessors.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.AllGame;
import com.rennonix.gamegift.bean.GuangGao;

import java.util.List;

public class ResponAllGame {
	private int code;//返回码
	private List<AllGame> context;
	private List<GuangGao> adGame;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * Reads the field named context; the accessor name differs from the field name.
	 */
	public List<AllGame> getAllGames() {
		return context;
	}
	public void setAllGames(List<AllGame> allGames) {
		this.context = allGames;
	}
	public List<GuangGao> getAdGame() {
		return adGame;
	}
	public void setAdGame(List<GuangGao> adGame) {
		this.adGame = adGame;
	}

	
	
}

/*
 * Holds the result of a coin request: a return code, add_coin and gold_coin, each an int with a
 * plain getter and setter.
 */
package com.rennonix.gamegift.respon;

public class ResponGetCoin {
	private int code;//返回码
	private int add_coin;
	private int gold_coin;
	
	
	
	public int getGold_coin() {
		return gold_coin;
	}
	public void setGold_coin(int gold_coin) {
		this.gold_coin = gold_coin;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getAdd_coin() {
		return add_coin;
	}
	public void setAdd_coin(int add_coin) {
		this.add_coin = add_coin;
	}

}

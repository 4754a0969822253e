/*
 * Holds a gift type's name, readable only through its getter.
 */
package com.rennonix.gamegift.bean;

//礼包类型
public class GiftType {
	private String name;

	public String getName() {
		return name;
	}

}

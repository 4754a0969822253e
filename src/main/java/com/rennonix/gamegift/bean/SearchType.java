/*
 * Holds one gift search type as an int id and a name.
 */
package com.rennonix.gamegift.bean;

//礼包搜索类型
public class SearchType {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}

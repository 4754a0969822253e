/*
 * Holds one usage step's text content and picture, both read-only.
 */
package com.rennonix.gamegift.bean;

//礼包使用步骤
public class ImplementStep {
	private String content;
	private String picture;

	public String getContent() {
		return content;
	}

	public String getPicture() {
		return picture;
	}

}

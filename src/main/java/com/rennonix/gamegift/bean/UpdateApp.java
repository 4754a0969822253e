/*
 * Holds a version update's version string, download url and description text, all read-only.
 */
package com.rennonix.gamegift.bean;

//版本更新信息
public class UpdateApp {
	private String version;
	private String url;
	private String content;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

}

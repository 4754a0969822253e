/*
 * Shortens names over eight characters to their first eight plus "...", so a ten-character name
 * becomes eleven characters.
 */
package com.rennonix.gamegift.utils;

public class SubStringUtil {
	private static final int MAX_LENGTH = 8;

	/** 游戏名过长时截取前 8 个字加 "..." **/
	public static String getSubGameName(String name) {
		if (name.length() > MAX_LENGTH) {
			return name.substring(0, MAX_LENGTH) + "...";
		}
		return name;
	}
}

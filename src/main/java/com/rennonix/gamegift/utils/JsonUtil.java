/*
 * Turns JSON text into an object of the given class with one shared Gson instance, logging the
 * text and returning null when parsing fails.
 */
package com.rennonix.gamegift.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
	private static final Gson gson = new Gson();

	/** JSON 转对象，解析失败返回 null **/
	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			LogUtil.i("JsonUtil", "解析失败:" + json);
			return null;
		}
	}
}

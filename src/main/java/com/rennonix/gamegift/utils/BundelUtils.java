/*
 * Returns the ResourceBundle with base name assets/appConfig, resolved from the class path by
 * ResourceBundle.getBundle.
 */
package com.rennonix.gamegift.utils;

import java.util.ResourceBundle;

public class BundelUtils {
	/**
	 * 获取配置文件工具类
	 */
	public static ResourceBundle getBundle(){
		return ResourceBundle.getBundle("assets/appConfig");
	}

}

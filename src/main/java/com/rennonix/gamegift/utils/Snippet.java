/*
 * Walks a file tree depth-first and collects the path of every file whose name ends in .apk,
 * ignoring case, so "Game.APK" counts too.
 */
package com.rennonix.gamegift.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class Snippet {
	/** 递归扫描目录，返回其中所有 apk 文件的路径 **/
	public static Collection<String> findApkPaths(File file) {
		Collection<String> paths = new ArrayList<String>();
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				paths.addAll(findApkPaths(child));
			}
		} else if (file.getName().toLowerCase().endsWith(".apk")) {
			paths.add(file.getPath());
		}
		return paths;
	}
}

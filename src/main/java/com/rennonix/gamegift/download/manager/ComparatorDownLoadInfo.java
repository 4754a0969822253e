/*
 * Orders DownLoadInfo objects by ascending id, which is the same order searchAll reads rows in.
 */
package com.rennonix.gamegift.download.manager;

import java.util.Comparator;

public class ComparatorDownLoadInfo implements Comparator<DownLoadInfo> {
	@Override
	public int compare(DownLoadInfo first, DownLoadInfo second) {
		return first.getId() - second.getId();
	}
}

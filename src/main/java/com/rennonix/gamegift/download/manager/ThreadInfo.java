/*
 * Holds one download segment of a task: its byte range from start to end position, how much of it
 * is done, and a link to the task through downLoadInfoId.
 */
package com.rennonix.gamegift.download.manager;

public class ThreadInfo {
	
	private int id;
	
	private int downLoadInfoId;
	
	/**
	 * Offsets are int, so no position beyond 2,147,483,647 bytes can be stored.
	 */
	private int startPosition;
	
	private int endPosition;
	
	private int completeSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDownLoadInfoId() {
		return downLoadInfoId;
	}

	public void setDownLoadInfoId(int downLoadInfoId) {
		this.downLoadInfoId = downLoadInfoId;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	public int getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(int endPosition) {
		this.endPosition = endPosition;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	
}

/*
 * Holds a return code and a single UpdateApp object for the update-check response, with plain
 * getters and setters.
 */
package com.rennonix.gamegift.respon;

import com.rennonix.gamegift.bean.UpdateApp;

public class ResponUpdate {
	private int code;
	private UpdateApp context;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public UpdateApp getContext() {
		return context;
	}
	public void setContext(UpdateApp context) {
		this.context = context;
	}
}

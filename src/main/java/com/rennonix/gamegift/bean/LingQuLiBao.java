/*
 * Holds only the activation code from a gift claim result, read-only.
 */
package com.rennonix.gamegift.bean;

//领取礼包结果
public class LingQuLiBao {
	private String active_code;

	public String getActive_code() {
		return active_code;
	}

}

/*
 * Callback with two no-argument outcomes for a login attempt: success and fail.
 */
package com.rennonix.gamegift.callback;

public interface LoginListener {
	void success();
	void fail();
}

/*
 * Holds the signed-in user, a token string and a coin total in static fields, so any code in the
 * process can read them without a Context. It also starts CrashHandler when the process starts.
 * Login state comes only from the user object: isLogin is true whenever setUser_dto has stored a
 * non-null value, whatever the token holds.
 */
package com.rennonix.gamegift.application;

import android.app.Application;

import com.rennonix.gamegift.bean.User_dto;
import com.rennonix.gamegift.utils.CrashHandler;

public class MyApplication extends Application {
	// 用户对象
	private static User_dto currentUser = null;

	private static String token = null;
	// 总金币
	private static int totalCoin = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// 异常捕捉
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Only the user is cleared here, so isLogin turns false while token and totalCoin keep
		// their values.
		currentUser = null;

	}

	public static User_dto getUser_dto() {
		return currentUser;
	}

	public static void setUser_dto(User_dto currentUser) {
		MyApplication.currentUser = currentUser;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		MyApplication.token = token;
	}

	public static boolean isLogin() {
		return currentUser != null;
	}

	public static int getTotalcoin() {
		return totalCoin;
	}

	public static void setTotalcoin(int totalcoin) {
		MyApplication.totalCoin = totalcoin;
	}

}

/*
 * Lazily created singleton over one private SharedPreferences file named "gamegift", offering
 * boolean and string reads and writes that each save synchronously.
 */
package com.rennonix.gamegift.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static SharedPreferenceUtil instance;
	private SharedPreferences sp;

	private SharedPreferenceUtil(Context context) {
		// The application context is used, so the singleton does not keep the first caller's
		// activity alive.
		sp = context.getApplicationContext().getSharedPreferences("gamegift", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so concurrent first calls still create one instance; the context passed on
	 * later calls is ignored.
	 */
	public static synchronized SharedPreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferenceUtil(context);
		}
		return instance;
	}

	public boolean has(String key) {
		return sp.contains(key);
	}

	/**
	 * A missing key reads as false; use has to tell it apart from a stored false.
	 */
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes to disk before returning, so the caller waits until the value is saved.
		sp.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}

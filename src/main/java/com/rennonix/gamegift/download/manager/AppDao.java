/*
 * Reads and writes the app and finish tables of the database opened through DBHpler. Each method
 * opens its own database handle and closes it before returning, so calls do not depend on each
 * other and no connection stays open between them.
 */
package com.rennonix.gamegift.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppDao {
	private DBHpler dbHelper;

	public AppDao(Context context) {
		dbHelper = new DBHpler(context);
	}

	/**
	 * Sets isDownFinish to false. appId -1 targets every row, any other value only the row with
	 * that _id. Returns the number of rows changed.
	 */
	public int updateByDownLoadState(int appId) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		if (appId == -1) {
			// The Boolean false is bound into the INTEGER column as 0.
			cv.put(DBData.APP_ISDOWNFINISH, false);
			count = db.update(DBData.APP_TABLENAME, cv, null, null);
		} else {
			cv.put(DBData.APP_ISDOWNFINISH, false);
			count = db.update(DBData.APP_TABLENAME, cv,
					DBData.APP_ID + "=?", new String[] { String.valueOf(appId) });
		}

		db.close();
		return count;
	}

	/**
	 * 判断该url的应用记录是否存在
	 */
	public boolean isExist(String netUrl) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM "
				+ DBData.APP_TABLENAME + " WHERE " + DBData.APP_NETURL + "=?",
				new String[] { netUrl });
		int c = 0;
		// COUNT(*) returns exactly one row, so the loop runs once and c ends as the number of
		// matching rows.
		while (cursor.moveToNext()) {
			c = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		return c > 0 ? true : false;
	}

	
	/**
	 * Same count check as isExist, but run against finishUrl in the finish table. It is true when
	 * at least one finish row has that URL.
	 */
	public boolean isExists(String url) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM "
				+ DBData.FINISH_TABLENAME + " WHERE " + DBData.FINISH_URL + "=?",
				new String[] { url });
		int c = 0;
		while (cursor.moveToNext()) {
			c = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return c > 0 ? true : false;
	}
	
	
	
	
}

/*
 * Stores and loads download records in the downLoadInfo table and answers existence checks by URL
 * against the downLoadInfo and finish tables. add inserts a record and returns its new _id, update
 * sets its completeSize, delete removes it, and searchAll reloads every record in id order as
 * paused objects. Every method except readField opens and closes its own database handle.
 * readField returns an open Cursor, which the caller must close.
 */
package com.rennonix.gamegift.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DownLoadInfoDao {
	private DBHpler dbHelper;

	public DownLoadInfoDao(Context context) {
		dbHelper = new DBHpler(context);
	}

	/**
	 * Builds a new object for each downLoadInfo row, in ascending _id order. An empty table gives
	 * an empty list, not null.
	 */
	public List<DownLoadInfo> searchAll() {
		List<DownLoadInfo> downLoadInfos = new ArrayList<DownLoadInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBData.DOWNLOADINFO_TABLENAME + " ORDER BY "
				+ DBData.DOWNLOADINFO_ID, null);

		while (cursor.moveToNext()) {
			DownLoadInfo downLoadInfo = new DownLoadInfo();
			downLoadInfo.setId(cursor.getInt(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_ID)));
			// Thread pieces are not loaded here, so the list is null rather than empty.
			downLoadInfo.setThreadInfos(null);
			downLoadInfo.setFileSize(cursor.getLong(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_FILESIZE)));
			downLoadInfo.setUrl(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_URL)));
			downLoadInfo.setDisplayName(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_DISPLAYNAME)));
			// completeSize is whatever update last wrote for this row, or the 0 that add stored if
			// update never ran.
			downLoadInfo.setCompleteSize(cursor.getInt(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_COMPLETESIZE)));
			downLoadInfo.setFilePath(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_FILEPATH)));
			downLoadInfo.setName(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_NAME)));
			
			downLoadInfo.setImagePath(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_IMAGEPATH)));
			
			downLoadInfo.setPagename(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_PAGENAME)));
			downLoadInfo.setCategory(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_CATEGORY)));
			
			downLoadInfo.setVersions(cursor.getString(cursor
					.getColumnIndex(DBData.DOWNLOADINFO_VERSIONS)));
			
			// Every loaded task starts paused with threadCount 0, whatever it was when stored.
			downLoadInfo.setState(DownLoadManager.STATE_PAUSE);
			downLoadInfo.setThreadCount(0);
			downLoadInfos.add(downLoadInfo);
		}

		cursor.close();
		db.close();
		return downLoadInfos;
	}

	/**
	 * 添加一条下载信息
	 * 
	 * @param downLoadInfo
	 *            下载信息实体
	 * @return 新添加行的ID
	 */
	public int add(DownLoadInfo downLoadInfo) {
		int rowId = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 新建不存在行
		ContentValues values = new ContentValues();
		values.put(DBData.DOWNLOADINFO_FILESIZE, downLoadInfo.getFileSize());
		values.put(DBData.DOWNLOADINFO_URL, downLoadInfo.getUrl());
		values.put(DBData.DOWNLOADINFO_DISPLAYNAME,
				downLoadInfo.getDisplayName());
		values.put(DBData.DOWNLOADINFO_FILEPATH, downLoadInfo.getFilePath());
		values.put(DBData.DOWNLOADINFO_CATEGORY, downLoadInfo.getCategory());
		values.put(DBData.DOWNLOADINFO_PAGENAME, downLoadInfo.getPagename());
		values.put(DBData.DOWNLOADINFO_VERSIONS, downLoadInfo.getVersions());
		// completeSize is written as 0 whatever the object holds, so every new row starts with
		// nothing done.
		values.put(DBData.DOWNLOADINFO_COMPLETESIZE, 0);
		values.put(DBData.DOWNLOADINFO_NAME, downLoadInfo.getName());
		values.put(DBData.DOWNLOADINFO_IMAGEPATH,
				downLoadInfo.getImagePath());

		// insert returns -1 when the row cannot be written, and the cast keeps that as -1. The url
		// nullColumnHack only matters for empty values, and here ten columns are always put.
		rowId = (int) db.insert(DBData.DOWNLOADINFO_TABLENAME,
				DBData.DOWNLOADINFO_URL, values);

		db.close();
		return rowId;
	}

	/**
	 * 修改下载完成大小
	 * 
	 * @param id
	 *            下载信息ID
	 * @param completeSize
	 *            已完成大小
	 */
	public void update(int id, int completeSize) {
		// Replaces completeSize with the given total rather than adding to it. An id with no row
		// changes nothing and raises no error.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Bind arguments keep id and completeSize out of the SQL text.
		db.execSQL("UPDATE " + DBData.DOWNLOADINFO_TABLENAME + " SET "
				+ DBData.DOWNLOADINFO_COMPLETESIZE + "=?" + " WHERE "
				+ DBData.DOWNLOADINFO_ID + "=?", new Object[] { completeSize, id });

		db.close();
	}

	/**
	 * 根据下载任务id删除记录
	 */
	public int delete(int id) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes only the downLoadInfo row. Because _id is the primary key, the method returns 1
		// when the id existed and 0 otherwise.
		count = db.delete(DBData.DOWNLOADINFO_TABLENAME,
				DBData.DOWNLOADINFO_ID + "=?",
				new String[] { String.valueOf(id) });

		db.close();
		return count;
	}

	/**
	 * 判断该url的下载记录是否存在
	 */
	public boolean isExist(String netUrl) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM "
				+ DBData.DOWNLOADINFO_TABLENAME + " WHERE "
				+ DBData.DOWNLOADINFO_URL + "=?", new String[] { netUrl });
		// c starts at -1, but COUNT(*) always returns one row, so the real count replaces it
		// before the c > 0 test.
		int c = -1;
		while (cursor.moveToNext()) {
			c = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return c > 0;
	}
	
	
	/**
	 * 按页面名称查询完成记录
	 * @param name
	 * @return
	 */
	public Cursor readField(String name) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns a Cursor over all columns of finish rows whose pageName exactly equals name. The
		// database handle is left open with it, and the caller must close the Cursor.
		return db.query(DBData.FINISH_TABLENAME, null,
				DBData.PAGE_NANE + "=?",
				new String[] { name }, null, null, null);
	}
	
	/**
	 * Same check as AppDao.isExists: it is true when any finish row has a finishUrl equal to url.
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

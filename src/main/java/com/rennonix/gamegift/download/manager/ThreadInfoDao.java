/*
 * Stores the per-thread ranges and progress of one download in SQLite. add inserts a thread row,
 * update saves completed sizes, searchByDownLoadInfoId reads a download's threads back, and
 * deleteByDownLoadInfoId clears them. The download info id groups the rows, so the same id must be
 * used for the whole life of a download.
 */
package com.rennonix.gamegift.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread rows of a download. Each method opens the database and closes it before returning.
 */
public class ThreadInfoDao {
	private DBHpler dbHelper;

	public ThreadInfoDao(Context context) {
		dbHelper = new DBHpler(context);
	}

	/**
	 * 查询一个下载任务的线程信息
	 */
	public List<ThreadInfo> searchByDownLoadInfoId(int downLoadInfoId) {
		List<ThreadInfo> threadInfos = new ArrayList<ThreadInfo>();
		// A writable handle is opened even for this read. An id with no rows returns an empty
		// list, never null.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Results are ordered by thread id, so threads come back in the same order on every call.
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBData.THREADINFO_TABLENAME + " WHERE "
				+ DBData.THREADINFO_DOWNLOADINFOID + "=? ORDER BY "
				+ DBData.THREADINFO_ID,
				new String[] { String.valueOf(downLoadInfoId) });

		while (cursor.moveToNext()) {
			ThreadInfo threadInfo = new ThreadInfo();
			threadInfo.setId(cursor.getInt(cursor
					.getColumnIndex(DBData.THREADINFO_ID)));
			threadInfo.setDownLoadInfoId(cursor.getInt(cursor
					.getColumnIndex(DBData.THREADINFO_DOWNLOADINFOID)));
			threadInfo.setStartPosition(cursor.getInt(cursor
					.getColumnIndex(DBData.THREADINFO_STARTPOSITION)));
			threadInfo.setEndPosition(cursor.getInt(cursor
					.getColumnIndex(DBData.THREADINFO_ENDPOSITION)));
			threadInfo.setCompleteSize(cursor.getInt(cursor
					.getColumnIndex(DBData.THREADINFO_COMPLETESIZE)));
			threadInfos.add(threadInfo);
		}

		cursor.close();
		db.close();
		return threadInfos;
	}

	/**
	 * 添加一条线程信息
	 * 
	 * @return 新添加行的ID
	 */
	public int add(ThreadInfo threadInfo) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBData.THREADINFO_DOWNLOADINFOID, threadInfo.getDownLoadInfoId());
		values.put(DBData.THREADINFO_STARTPOSITION, threadInfo.getStartPosition());
		values.put(DBData.THREADINFO_ENDPOSITION, threadInfo.getEndPosition());
		values.put(DBData.THREADINFO_COMPLETESIZE, threadInfo.getCompleteSize());
		// insert returns the new row id as a long, which is narrowed to int here;
		// SQLiteDatabase.insert gives -1 when the row cannot be added.
		int rowId = (int) db.insert(DBData.THREADINFO_TABLENAME, null, values);
		db.close();
		return rowId;
	}

	/**
	 * 保存各线程的完成大小
	 */
	public void update(List<ThreadInfo> threadInfos) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (ThreadInfo threadInfo : threadInfos) {
			// One UPDATE runs per thread, matched by id and each on its own. Only completeSize
			// changes, so start and end positions stay as inserted, and an id with no row changes
			// nothing.
			db.execSQL("UPDATE " + DBData.THREADINFO_TABLENAME + " SET "
					+ DBData.THREADINFO_COMPLETESIZE + "=?" + " WHERE "
					+ DBData.THREADINFO_ID + "=?", new Object[] {
					threadInfo.getCompleteSize(), threadInfo.getId() });
		}
		db.close();
	}

	/**
	 * 根据下载任务id删除线程记录
	 */
	public void deleteByDownLoadInfoId(int downLoadInfoId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(DBData.THREADINFO_TABLENAME,
				DBData.THREADINFO_DOWNLOADINFOID + "=?",
				new String[] { String.valueOf(downLoadInfoId) });
		db.close();
	}
}

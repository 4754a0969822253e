/*
 * Opens gifthelper.db through SQLiteOpenHelper and defines its schema. onCreate runs once for a
 * new file and builds the app, finish, downLoadInfo and threadInfo tables from the DBData names.
 * onUpgrade runs when VERSION is higher than the version stored in the file. AppDao and
 * DownLoadInfoDao each build their own DBHpler on the same file name, so they work on one
 * database.
 */
package com.rennonix.gamegift.download.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHpler extends SQLiteOpenHelper {

	public DBHpler(Context context) {
		// A null factory gives the default cursor. The version passed here decides whether
		// onCreate or onUpgrade runs the first time a DAO calls getWritableDatabase or
		// getReadableDatabase.
		super(context, DBData.DATABASE_NAME, null, DBData.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql1 = "CREATE TABLE " + DBData.APP_TABLENAME + "("
				+ DBData.APP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "INTEGER," + DBData.APP_NAME
				+ " NVARCHAR(100)," + DBData.APP_DISPLAYNAME
				+ " NVARCHAR(100)," + DBData.APP_NETURL + " NVARCHAR(500),"
				+ DBData.APP_SIZE + " INTEGER," + DBData.APP_ISNET
				+ " INTEGER," + DBData.APP_ISDOWNFINISH + " INTEGER" + ")";
		// SQLiteOpenHelper runs onCreate inside a transaction, so if any of the four statements
		// fails, none of the schema is kept.
		db.execSQL(sql1);
		
		// The finish table's key uses the THREADINFO_ID name. onUpgrade keeps this table, so it is
		// only created when missing.
		String sql2 = "CREATE TABLE IF NOT EXISTS " + DBData.FINISH_TABLENAME + "("
				+ DBData.THREADINFO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DBData.FINISH_URL + " NVARCHAR(300)," + DBData.PAGE_NANE
				+ " NVARCHAR(300)," + DBData.UPDATA_FLAG + "  INTEGER)";
		db.execSQL(sql2);
		
		// downLoadInfo also carries a finishUrl column (FINISH_URL), which DownLoadInfoDao.add
		// never fills.
		String sql3 = "CREATE TABLE " + DBData.DOWNLOADINFO_TABLENAME + "("
				+ DBData.DOWNLOADINFO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DBData.DOWNLOADINFO_URL + " NVARCHAR(300)," + DBData.DOWNLOADINFO_NAME
				+ " NVARCHAR(300),"
				+ DBData.DOWNLOADINFO_DISPLAYNAME + " NVARCHAR(100),"
				+ DBData.DOWNLOADINFO_PAGENAME + " NVARCHAR(100),"
				+ DBData.DOWNLOADINFO_CATEGORY + " NVARCHAR(100),"
				+ DBData.DOWNLOADINFO_FILEPATH + " NVARCHAR(300),"
				+ DBData.DOWNLOADINFO_IMAGEPATH + " NVARCHAR(300),"
				+ DBData.DOWNLOADINFO_COMPLETESIZE + " INTEGER," 
				+ DBData.FINISH_URL + " NVARCHAR(300)," 
				+ DBData.DOWNLOADINFO_VERSIONS + " NVARCHAR(300)," 
				+ DBData.DOWNLOADINFO_FILESIZE + " INTEGER)";
		db.execSQL(sql3);
		
		// threadInfo links to downLoadInfo only by storing that row's _id in downLoadInfoId. There
		// is no foreign key, so nothing in the schema removes thread rows when a download row is
		// deleted.
		String sql4 = "CREATE TABLE " + DBData.THREADINFO_TABLENAME + "("
				+ DBData.THREADINFO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DBData.THREADINFO_STARTPOSITION + " INTEGER,"
				+ DBData.THREADINFO_ENDPOSITION + " INTEGER,"
				+ DBData.THREADINFO_COMPLETESIZE + " INTEGER,"+ DBData.THREADINFO_DOWNLOADINFOID + " INTEGER"+")";
		db.execSQL(sql4);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards the app, threadInfo and downLoadInfo rows and creates those
		// tables afresh; the finish table is kept.
		db.execSQL("DROP TABLE IF EXISTS " + DBData.APP_TABLENAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBData.THREADINFO_TABLENAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBData.DOWNLOADINFO_TABLENAME);
		onCreate(db);
	}

}

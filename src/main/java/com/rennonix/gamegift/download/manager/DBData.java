/*
 * Central names for the SQLite file, its schema version and every table and column. DBHpler uses
 * them when it creates tables, and the DAOs use them in their queries. Changing a column string
 * only affects newly created tables: an existing file keeps the old names unless VERSION rises so
 * onUpgrade rebuilds the tables. Even then, the finish table is kept with its old columns.
 */
package com.rennonix.gamegift.download.manager;

public class DBData {
	// 数据库名称
	public static final String DATABASE_NAME = "gifthelper.db";
	// 版本
	public static final int VERSION = 1;

	// 表名
	public static final String APP_TABLENAME = "app";
	// 应用ID
	public static final String APP_ID = "_id";
	// 应用包名
	public static final String APP_NAME = "name";
	// 应用显示名称
	public static final String APP_DISPLAYNAME = "displayName";

	// 应用url
	public static final String APP_NETURL = "netUrl";

	// 应用大小
	public static final String APP_SIZE = "size";
	// 下载方式
	public static final String APP_ISNET = "isNet";
	// 是否已经下载完成
	public static final String APP_ISDOWNFINISH = "isDownFinish";

	// 应用的表名(完成的)
	public static final String FINISH_TABLENAME = "finish";
	// id
	public static final String THREADINFO_ID = "_id";
	// url
	public static final String FINISH_URL = "finishUrl";
	// page
	public static final String PAGE_NANE = "pageName";
	// 是否已经升级
	public static final String UPDATA_FLAG = "updataFlag";

	// 下载信息表名
	public static final String DOWNLOADINFO_TABLENAME = "downLoadInfo";

	/**
	 * Several keys share the string _id: APP_ID, THREADINFO_ID (used by both the finish and
	 * threadInfo tables) and this one all name the same column string in different tables.
	 */
	public static final String DOWNLOADINFO_ID = "_id";
	// 文件URL
	public static final String DOWNLOADINFO_URL = "url";
	// 下载一个文件的名称
	public static final String DOWNLOADINFO_NAME = "name";
	// 显示的文件名
	public static final String DOWNLOADINFO_DISPLAYNAME = "displayName";

	// 页面名称
	public static final String DOWNLOADINFO_PAGENAME = "pagename";
	// 分类名称
	public static final String DOWNLOADINFO_CATEGORY = "category";

	// 下载的文件路径
	public static final String DOWNLOADINFO_FILEPATH = "filePath";

	// 图片的文件路径
	public static final String DOWNLOADINFO_IMAGEPATH = "imagePath";

	// 已经下载文件的大小
	public static final String DOWNLOADINFO_COMPLETESIZE = "completeSize";
	// 版本
	public static final String DOWNLOADINFO_VERSIONS = "versions";
	// 下载文件的大小
	public static final String DOWNLOADINFO_FILESIZE = "filesize";

	// 下载线程表名
	public static final String THREADINFO_TABLENAME = "threadInfo";

	/**
	 * threadInfo columns. THREADINFO_COMPLETESIZE has the same string as
	 * DOWNLOADINFO_COMPLETESIZE, but it refers to a column in a different table.
	 */
	public static final String THREADINFO_STARTPOSITION = "startPosition";
	public static final String THREADINFO_ENDPOSITION = "endPosition";
	public static final String THREADINFO_COMPLETESIZE = "completeSize";
	public static final String THREADINFO_DOWNLOADINFOID = "downLoadInfoId";

}

/*
 * SQLiteOpenHelper for the cache.db file. It creates a single cache table, with an auto-increment
 * _id and url and json text columns, on first open. VERSION is 2 and onUpgrade does nothing, so a
 * database created at an older version keeps its old schema.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.commondb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHelper extends SQLiteOpenHelper {
    /**
     * 数据库名
     */
    public static final String DATABASE_NAME = "cache.db";
    public static final String TABLE_NAME = "cache";
    /**
     * 版本号
     */
    public static final int VERSION = 2;

    /**
     * DataBaseDao reads the json column through FIELD_JSON, while its SQL spells out the other
     * column names directly.
     */
    public static final String FIELD_ID = "_id";
    public static final String FIELD_URL = "url";
    public static final String FIELD_JSON = "json";

    public MyHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建表cache，表里有主键_id和两列：url，json
        sqLiteDatabase.execSQL("create table cache ( _id INTEGER PRIMARY KEY AUTOINCREMENT, url text, json text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}

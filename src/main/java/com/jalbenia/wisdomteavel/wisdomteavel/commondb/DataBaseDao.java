/*
 * JSON cache keyed by URL on MyHelper's SQLite table. The constructor opens a writable database
 * that all the methods share. addData inserts a row, upData rewrites the JSON for a URL,
 * selectData reads it back, and deleteData empties the table.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.commondb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseDao {
    public MyHelper helper;
    public SQLiteDatabase db;

    public DataBaseDao(Context context) {
        helper = new MyHelper(context);
        db = helper.getWritableDatabase();

    }

    /**
     * Inserts without checking for an existing row, so two calls for one URL leave two rows, and
     * upData then rewrites both.
     */
    public void addData(String url, String json) {
        db.execSQL("insert into cache ( url , json ) values (?,?)", new String[]{url, json});
    }

    public String selectData(String url) {
        Cursor cursor = db.rawQuery("select * from cache where url = ?", new String[]{url});
        // After these moves the cursor sits on the first matching row, or past the end when there
        // is none.
        cursor.moveToPrevious();
        cursor.moveToNext();
        String json;
        // 无结果时读取会抛异常，返回空串
        try {
            json = cursor.getString(cursor.getColumnIndex(MyHelper.FIELD_JSON));
        } catch (Exception e) {
            cursor.close();
            return "";
        } catch (Throwable e) {
            cursor.close();
            return null;
        }
        cursor.close();
        return json;
    }

    public void upData(String url, String json) {
        db.execSQL("update cache set json = ? where url = ?", new String[]{json, url});
    }

    public void deleteData() {
        db.execSQL("DELETE FROM cache");
    }
}

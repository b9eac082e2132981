/*
 * Search history stored in SQLite and kept as a process-wide singleton. Each row is unique per
 * query text and the two mode flags, so recording the same search again replaces its row with a
 * fresh time. getSuggestions reads prefix matches for one mode, newest first, capped at
 * MAX_SUGGESTIONS.
 */
package com.zallelia.model.preference;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史。每种搜索模式（商品/订单/售后，由 order 和 isReturn 区分）各自保存，最近的在前。
 */
public class SearchDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "search_history";
    /**
     * 每种模式最多返回的条数
     */
    private static final int MAX_SUGGESTIONS = 10;

    /**
     * volatile lets the double-checked getInstance skip the lock once the instance is built.
     */
    private static volatile SearchDatabase instance;

    public static SearchDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchDatabase.class) {
                if (instance == null) {
                    // The application context keeps the helper from holding the first caller's
                    // Activity.
                    instance = new SearchDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private SearchDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, query TEXT NOT NULL, "
                + "is_order INTEGER NOT NULL, is_return INTEGER NOT NULL, time INTEGER NOT NULL, "
                + "UNIQUE(query, is_order, is_return))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops all saved history and recreates the table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 以 prefix 开头的历史记录，最近的在前；prefix 为空时返回该模式的全部记录
     */
    public String[] getSuggestions(String prefix, boolean order, boolean isReturn) {
        // Escapes LIKE wildcards so a prefix matches literally: "50%" becomes "50\%" and the
        // pattern "50\%%". A null prefix gives the pattern "%", which matches every row of the
        // mode.
        String escaped = prefix == null ? "" : prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // _id DESC breaks ties between rows saved in the same millisecond.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"query"},
                "is_order = ? AND is_return = ? AND query LIKE ? ESCAPE '\\'",
                new String[]{flag(order), flag(isReturn), escaped + "%"},
                null, null, "time DESC, _id DESC", String.valueOf(MAX_SUGGESTIONS));
        try {
            // The LIMIT keeps getCount at or below MAX_SUGGESTIONS, and the array is filled
            // exactly.
            String[] result = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                result[i++] = cursor.getString(0);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * 记录一次搜索；已有的记录只刷新时间
     */
    public void addQuery(String query, boolean order, boolean isReturn) {
        // Blank queries are ignored. Others are stored untrimmed, so " tea" and "tea" are separate
        // entries.
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("query", query);
        values.put("is_order", order ? 1 : 0);
        values.put("is_return", isReturn ? 1 : 0);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the matching row and inserts a new one, which gets a new _id
        // and the current time.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }
}

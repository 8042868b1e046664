/*
 * SQLite helper held as a process-wide singleton: init builds it and getSession returns it, which
 * is null until init has run. The database is at version 1, and onCreate creates only the user
 * table.
 */
package com.pelrono.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库会话，Application启动时调用init(Context)
 */
public class GreenDao extends SQLiteOpenHelper {

    private static GreenDao sSession;
    private final UserDao mUserDao;

    private GreenDao(Context context) {
        super(context, "pelrono.db", null, 1);
        mUserDao = new UserDao(this);
    }

    public static void init(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        sSession = new GreenDao(context.getApplicationContext());
    }

    public static GreenDao getSession() {
        return sSession;
    }

    public UserDao getUserDao() {
        return mUserDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

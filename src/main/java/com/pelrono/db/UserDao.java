/*
 * Reads and writes the user table through the helper that GreenDao supplies. A single COLUMNS
 * array drives table creation, the values written and the query projection, so index i refers to
 * the same TEXT column everywhere.
 */
package com.pelrono.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelrono.db.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户表的读写
 */
public class UserDao {

    private static final String TABLE = "user";
    private static final String[] COLUMNS = {"token", "phone", "nickname", "company", "sms_balance", "wz_balance", "module_read"};
    /**
     * Example: the result reads "...(_id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT, phone
     * TEXT, ... module_read TEXT)".
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)";

    private final SQLiteOpenHelper mHelper;

    UserDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public Query queryBuilder() {
        return new Query();
    }

    public long insert(User user) {
        return mHelper.getWritableDatabase().insert(TABLE, null, values(user));
    }

    /**
     * 只保存一个用户，更新写入所有行
     */
    public void update(User user) {
        // With no where clause, every row gets the same values. On an empty table nothing is
        // written, so update alone never stores a user.
        mHelper.getWritableDatabase().update(TABLE, values(user), null, null);
    }

    public void deleteAll() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static ContentValues values(User user) {
        // The order here must match COLUMNS; a null getter value is stored as NULL.
        String[] data = {user.getToken(), user.getPhone(), user.getNickname(), user.getCompany(),
                user.getSmsBalance(), user.getWzBalance(), user.getModuleRead()};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], data[i]);
        }
        return values;
    }

    public class Query {
        public List<User> list() {
            List<User> users = new ArrayList<>();
            // Sorting by _id returns users in insertion order, and the getString indexes follow
            // COLUMNS.
            try (Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    User user = new User();
                    user.setToken(c.getString(0));
                    user.setPhone(c.getString(1));
                    user.setNickname(c.getString(2));
                    user.setCompany(c.getString(3));
                    user.setSmsBalance(c.getString(4));
                    user.setWzBalance(c.getString(5));
                    user.setModuleRead(c.getString(6));
                    users.add(user);
                }
            }
            return users;
        }
    }
}

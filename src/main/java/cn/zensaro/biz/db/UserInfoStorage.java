/*
 * Keeps the users this account knows in one SQLite table, as a row per user with uid, user name,
 * app key and the whole user serialized by Gson. Every read returns the Gson-parsed JSON column,
 * and the field getters go through queryUser. Writes either replace the whole row from a user
 * object or update chosen columns. saveUser merges an incoming user into the stored one before
 * writing.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.UserInfo;
import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.common.log.Logger2;

/** The users this account knows, one row each: id, name, app key, and the whole user as JSON. */
public final class UserInfoStorage {
    private static final String TAG = "UserInfoStorage";
    private static final Gson GSON = new Gson();

    private UserInfoStorage() {
    }

    public static UserInfoImpl queryUser(long uid) {
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT json FROM " + DatabaseHelper.USERS + " WHERE uid = ?",
                new String[]{String.valueOf(uid)})) {
            // Null when the uid has no row. Otherwise the user is rebuilt wholly from the stored
            // JSON, not from the separate columns.
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), UserInfoImpl.class) : null;
        }
    }

    /** Fills the map's values for its user ids; ids not stored stay mapped to null. */
    public static void queryUsers(Map<Long, UserInfoImpl> users) {
        for (Map.Entry<Long, UserInfoImpl> entry : users.entrySet()) {
            // Setting values while iterating is allowed because the map's keys are not changed. It
            // costs one query per user.
            entry.setValue(queryUser(entry.getKey()));
        }
    }

    public static List<UserInfo> queryAllUsers() {
        List<UserInfo> users = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT json FROM " + DatabaseHelper.USERS, null)) {
            while (cursor.moveToNext()) {
                users.add(GSON.fromJson(cursor.getString(0), UserInfoImpl.class));
            }
        }
        return users;
    }

    public static long queryUserIdByAppKey(String userName, String appKey) {
        return queryUserIdInDb(DatabaseHelper.db(), userName, appKey);
    }

    public static long queryUserIdInDb(SQLiteDatabase database, String userName) {
        return queryUserIdInDb(database, userName, null);
    }

    private static long queryUserIdInDb(SQLiteDatabase database, String userName, String appKey) {
        // With a null app key the condition on app_key is left out, so a user name under any app
        // key can match.
        String sql = "SELECT uid FROM " + DatabaseHelper.USERS + " WHERE user_name = ?" + (appKey == null ? "" : " AND app_key = ?");
        String[] args = appKey == null ? new String[]{userName} : new String[]{userName, appKey};
        try (Cursor cursor = database.rawQuery(sql, args)) {
            // Returns 0 when no user matches, and the first row found when several do.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** The engine keeps no member levels, states or types of users: they read as 0. */
    public static int queryUserLevel(long uid) {
        // Always 0, whatever the uid.
        return 0;
    }

    public static int queryUserStatus(long uid) {
        return 0;
    }

    public static int queryUserType(long uid) {
        return 0;
    }

    public static String queryUserAppKey(long uid) {
        UserInfoImpl user = queryUser(uid);
        return user == null ? null : user.getAppKey();
    }

    public static String queryUserName(long uid) {
        UserInfoImpl user = queryUser(uid);
        return user == null ? null : user.getUserName();
    }

    public static String[] queryUserAttributes(long uid) {
        UserInfoImpl user = queryUser(uid);
        return user == null ? null : new String[]{user.getUserName(), user.getAppKey(), user.getNickname()};
    }

    /** Writes columns of a user's row; a column the table lacks is logged and the caller goes on. */
    public static void updateValues(ContentValues values, long uid) {
        try {
            // A SQLiteException, such as a column the table lacks, is logged and swallowed, so
            // updateValuesForUsers goes on to the remaining users.
            DatabaseHelper.update(DatabaseHelper.USERS, values, "uid = ?", new String[]{String.valueOf(uid)});
        } catch (SQLiteException e) {
            Logger2.warn(TAG, "user " + uid + " not updated: " + e.getMessage());
        }
    }

    public static void updateValuesForUsers(Collection<Long> uids, ContentValues values) {
        for (Long uid : uids) {
            updateValues(values, uid);
        }
    }

    public static void insertOrUpdateUser(UserInfoImpl user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUserID());
        values.put("user_name", user.getUserName());
        values.put("app_key", user.getAppKey());
        values.put("json", GSON.toJson(user));
        // CONFLICT_REPLACE removes the conflicting row and writes this one, so every column comes
        // from this user object.
        DatabaseHelper.db().insertWithOnConflict(DatabaseHelper.USERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the user, keeping the stored contact, note and blacklist parts unless asked to replace them. */
    public static boolean saveUser(UserInfoImpl user, boolean commonInfo, boolean contactInfo, boolean note, boolean black) {
        // A user not stored yet is inserted as given, and the flags do not matter.
        UserInfoImpl stored = queryUser(user.getUserID());
        if (stored == null) {
            insertOrUpdateUser(user);
        } else {
            // Without commonInfo the stored user is written back unchanged, so the incoming data
            // is dropped.
            if (commonInfo) {
                stored.updateFrom(user, contactInfo, note, black);
            }
            insertOrUpdateUser(stored);
        }
        // Always returns true, whichever branch ran.
        return true;
    }

    public static void saveUsers(List<UserInfoImpl> users, boolean commonInfo, boolean contactInfo, boolean note, boolean black) {
        for (UserInfoImpl user : users) {
            saveUser(user, commonInfo, contactInfo, note, black);
        }
    }
}

/*
 * Manages one SQLite file per signed-in user, named from the uid. At most one is open at a time,
 * in the static current. open closes any earlier account first. db() opens the file on first use,
 * creating the conversations, users and id_sets tables then. runInTransaction wraps a callback in
 * a transaction that commits only if the callback returns normally.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.zensaro.common.database.DatabaseWrapper;
import cn.zensaro.common.log.Logger2;

/**
 * The signed-in account's IM database: its conversations, the users it knows, the seen-id sets,
 * and one message table per conversation (MessageTable).
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final int VERSION = 1;

    public static final String CONVERSATIONS = "conversations";
    static final String USERS = "users";
    static final String ID_SETS = "id_sets";

    private static DatabaseHelper current;

    /** Work done in one transaction. */
    public interface TransactionCallback {
        Object execInTransaction(DatabaseWrapper database) throws JMessageException;
    }

    private DatabaseHelper(Context context, long uid) {
        // Each account gets its own file; uid 42 uses im_42.db.
        super(context, "im_" + uid + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique triple of type, target id and app key gives each conversation a single row.
        // app_key is NOT NULL, so a conversation without an app key must store an empty string.
        db.execSQL("CREATE TABLE " + CONVERSATIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL,"
                + " target_id TEXT NOT NULL, app_key TEXT NOT NULL, title TEXT, latest_type TEXT, latest_text TEXT,"
                + " last_msg_date INTEGER DEFAULT 0, unread INTEGER DEFAULT 0, extra TEXT, avatar TEXT,"
                + " UNIQUE (type, target_id, app_key))");
        db.execSQL("CREATE TABLE " + USERS + " (uid INTEGER PRIMARY KEY, user_name TEXT, app_key TEXT, json TEXT)");
        // The composite primary key keeps each id at most once within a set.
        db.execSQL("CREATE TABLE " + ID_SETS + " (set_key TEXT NOT NULL, id INTEGER NOT NULL, time INTEGER,"
                + " PRIMARY KEY (set_key, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database of the account that signed in. */
    public static synchronized void open(Context context, long uid) {
        // Closing first means the previous account's database is never left open beside the new
        // one.
        closeAccount();
        current = new DatabaseHelper(context, uid);
    }

    public static synchronized void closeAccount() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    /** The open database; a SQLiteException when no account is signed in. */
    public static synchronized SQLiteDatabase db() {
        if (current == null) {
            throw new SQLiteException("no IM account database is open");
        }
        // The first call opens or creates the file; onCreate runs only when the file is new.
        return current.getWritableDatabase();
    }

    public static boolean update(String table, ContentValues values, String where, String[] whereArgs) {
        // True when at least one row changed.
        return db().update(table, values, where, whereArgs) > 0;
    }

    public static Object runInTransaction(TransactionCallback callback) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // The callback gets a new DatabaseWrapper, not this SQLiteDatabase.
            Object result = callback.execInTransaction(new DatabaseWrapper());
            db.setTransactionSuccessful();
            return result;
        } catch (JMessageException e) {
            Logger2.error(TAG, "transaction failed", e);
            return null;
        } finally {
            db.endTransaction();
        }
    }
}

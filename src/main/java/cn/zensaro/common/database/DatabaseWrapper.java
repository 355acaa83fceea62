package cn.zensaro.common.database;

import android.database.sqlite.SQLiteDatabase;

/** The open database handed to work done in one transaction. */
public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }
}

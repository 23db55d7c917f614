package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Stand-in for SQLCipher's database (its AAR carries native libraries for Android devices only, so
 * it can't load on this host): the same calls over the platform's SQLite, without encryption; the
 * passphrase is not applied.
 */
public class SQLiteDatabase {

    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase platform;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase platform) {
        this.platform = platform;
    }

    /** SQLCipher loads its native libraries here; the platform's SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        platform.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return platform.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return platform.delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return platform.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}

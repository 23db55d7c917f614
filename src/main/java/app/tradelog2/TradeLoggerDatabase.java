/*
 * Every operation first looks up the passphrase, which reopens the encrypted preferences, then
 * opens the SQLCipher database with it. readAll and insert catch and log failures, while clearAll
 * lets them reach its caller. insert adds one row, then trims the table by reading all rows back
 * and deleting the surplus. The schema version is the app's version code, and any change of it, up
 * or down, drops and recreates the table.
 */
package app.tradelog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.util.StringUtils;
import app.config.AppInfo;
import logging.Logger;
import com.mirovel.android.core.utilities.model.RequestLog;

/**
 * Encrypted SQLite store of request logs, capped at 200 rows; the passphrase is kept in encrypted
 * preferences, and nothing is stored or read when these can't be opened.
 */
public class TradeLoggerDatabase extends SQLiteOpenHelper {

    /**
     * Application context, used later for the preferences and the database path.
     */
    private Context context;

    public TradeLoggerDatabase(Context pContext, AppInfo config) {

        super(pContext, "TRADE_LOGGER_DB", null, config.getVersionCode());

        context = pContext.getApplicationContext();

        // SQLCipher's native libraries must be loaded before any database is opened with a
        // passphrase.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Returns the passphrase stored under "DBP", creating and saving one when none is stored and
     * no database file exists yet. If that value cannot be read while the database file exists,
     * an IllegalStateException is thrown.
     */
    private String getPassphrase() {

        String passphrase = getEncryptedPreferences().getString("DBP", "");

        if (StringUtils.isEmpty(passphrase)) {

            // A new random passphrase could not open a file already encrypted with another one, so
            // an existing file without a stored passphrase is treated as an error rather than a
            // first use.
            if (context.getDatabasePath("TRADE_LOGGER_DB").exists()) {
                throw new IllegalStateException("Database passphrase unavailable");
            }

            // first use: create a random database passphrase and keep it
            passphrase = UUID.randomUUID().toString();

            // commit() writes synchronously, so the passphrase is stored before the first open
            // creates the database file with it.
            getEncryptedPreferences().edit().putString("DBP", passphrase).commit();
        }

        return passphrase;
    }

    /**
     * Opens the preferences file again on every call. If encrypted storage throws, an
     * IllegalStateException is thrown instead.
     */
    private SharedPreferences getEncryptedPreferences() {
        SharedPreferences sharedPreferences;
        try {
            MasterKey masterKey =
                    new MasterKey.Builder(context)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();

            sharedPreferences =
                    EncryptedSharedPreferences.create(
                            context,
                            "frksl",
                            masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );

        } catch (Exception e) {
            // encrypted storage unavailable: the passphrase is not kept in plain preferences
            throw new IllegalStateException("Encrypted preferences unavailable", e);
        }

        return sharedPreferences;
    }

    public void clearAll(TradeLogCallback callback) {

        // There is no try block: a missing passphrase or a failing delete propagates to the
        // caller, and onCleared fires only after the delete ran.
        SQLiteDatabase db = this.getWritableDatabase(getPassphrase());

        db.execSQL("DELETE FROM TRADE_LOGGER_TABLE");

        if (callback != null) {
            callback.onCleared();
        }
    }

    public void readAll(TradeLogCallback callback) {

        Cursor c = null;

        try {

            SQLiteDatabase db = this.getReadableDatabase(getPassphrase());

            c = db.query("TRADE_LOGGER_TABLE",
                    RequestLog.COLUMN_NAMES,
                    null, null, null, null, null, null);

            // A cursor with no rows makes moveToFirst() false, which is reported through onEmpty
            // rather than as an empty list.
            if (c != null && c.moveToFirst()) {

                List<RequestLog> logs = new ArrayList();

                RequestLog log = RequestLog.fromCursor(c);
                logs.add(log);

                // The first row was read above, so the loop starts at 1; with 3 rows it runs for i
                // = 1 and 2, and the list ends with 3 entries.
                for (int i = 1; i < c.getCount(); i++) {

                    c.moveToNext();

                    logs.add(RequestLog.fromCursor(c));
                }

                if (callback != null) {
                    callback.onLoaded(logs);
                }

            } else {
                if (callback != null) {
                    callback.onEmpty();
                }
            }

        } catch (Exception ex) {
            // Any failure, including an unavailable passphrase, is logged and then reported
            // through onError.
            Logger.i("ConnectionReportHelper", ex);

            if (callback != null) {
                callback.onError();
            }

        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    public void insert(RequestLog report, TradeLogCallback callback) {

        Cursor tempCursor = null;

        try {

            SQLiteDatabase db = this.getWritableDatabase(getPassphrase());

            // Row values come from report.toContentValues(), so a null report fails here and the
            // failure is only logged.
            db.insert("TRADE_LOGGER_TABLE", null, report.toContentValues());

            // The second getPassphrase() call opens the encrypted preferences again; the cursor
            // holds every row, and primary_id is read from it for trimming.
            tempCursor = this.getReadableDatabase(getPassphrase()).query("TRADE_LOGGER_TABLE",
                    RequestLog.COLUMN_NAMES,
                    null, null, null, null, null, null);

            // keep at most 200 rows by deleting the oldest ones
            if (tempCursor.getCount() > 200) {

                tempCursor.moveToFirst();

                // Deletes getCount() minus 200 rows, starting from the first row the cursor
                // returns; with 203 rows the loop runs for i = 0, 1, 2 and removes three rows by
                // their primary_id.
                for (int i = 0; i < tempCursor.getCount() - 200; i++) {

                    db.delete("TRADE_LOGGER_TABLE", "primary_id LIKE ?", new String[]{
                            String.valueOf(tempCursor.getInt(tempCursor.getColumnIndex("primary_id")))
                    });

                    tempCursor.moveToNext();
                }
            }

            if (callback != null) {
                callback.onSaved();
            }

        } catch (Exception ex) {

            // Failures are only logged: unlike readAll, no onError is sent, so the caller hears
            // nothing.
            Logger.i("ConnectionReportHelper", ex);

        } finally {
            if (tempCursor != null && !tempCursor.isClosed()) {
                tempCursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // primary_id is an autoincrement key, which the trimming in insert uses to address single
        // rows.
        db.execSQL("CREATE TABLE TRADE_LOGGER_TABLE ( primary_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, url TEXT, request_method, INTEGER, request_headers TEXT, request_body TEXT, request_encoded_body TEXT, request_error TEXT, response_status_code INTEGER,response_headers TEXT, response_body TEXT, response_debug TEXT, response_error TEXT, is_success INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows are discarded rather than migrated on any version change.
        db.execSQL("DROP TABLE IF EXISTS TRADE_LOGGER_TABLE");
        db.execSQL("CREATE TABLE TRADE_LOGGER_TABLE ( primary_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, url TEXT, request_method, INTEGER, request_headers TEXT, request_body TEXT, request_encoded_body TEXT, request_error TEXT, response_status_code INTEGER,response_headers TEXT, response_body TEXT, response_debug TEXT, response_error TEXT, is_success INTEGER )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower version code is handled the same way, so a rollback also empties the table.
        onUpgrade(db, oldVersion, newVersion);
    }
}

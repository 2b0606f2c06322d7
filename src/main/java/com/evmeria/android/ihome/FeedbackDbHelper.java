/*
 * Opens the local SQLite database named guestfeedback at schema version 2, holding a single table
 * of sent messages and received replies. Each wrapper method opens the database on demand, so
 * callers need no separate open step.
 */
package com.evmeria.android.ihome;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FeedbackDbHelper extends SQLiteOpenHelper {
    public FeedbackDbHelper(Context context) {
        super(context, "guestfeedback", null, 2);
    }

    public final long insert2(String table, ContentValues values) {
        return this.getWritableDatabase().insert(table, null, values);
    }

    public final Cursor rawQuery2(String sql, String... selectionArgs) {
        return this.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Grouping, having and ordering are passed as null, so rows come back in SQLite's default
     * order.
     */
    public final Cursor query2(String table, String[] columns, String selection, String... selectionArgs) {
        return this.getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
    }

    @Override public final void onCreate(SQLiteDatabase db) {
        db.execSQL(" CREATE TABLE guestfeedback ( "
                + " _id INTEGER PRIMARY KEY, inorout INTEGER, "
                + " replyid TEXT, "
                + " context TEXT, "
                + " create_ts TEXT "
                + " ) ");
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for an upgrade from any older version and adds the create_ts column, which onCreate
        // already includes for new installs.
        db.execSQL(" ALTER TABLE guestfeedback ADD COLUMN create_ts TEXT ");
    }
}

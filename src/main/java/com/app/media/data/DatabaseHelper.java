/*
 * Stores favourite clips in a single SQLite table and reads it back as JSON text. onCreate makes
 * the table the first time the database opens. insert and execute write through the writable
 * database. query walks a cursor and turns each row into a JSON object whose values keep the
 * column's SQLite type.
 */
package com.app.media.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favourites database: one table of (id, song_name), the clip's id and its list position.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public final String tableName = "favorites";

    public DatabaseHelper(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both columns are integers, so query returns them as JSON numbers; for example, a row (2,
        // 2) reads back as {"id":2,"song_name":2}.
        db.execSQL("create table " + tableName + " (id integer, song_name integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public long insert(ContentValues values, String table) {
        // Returns the new row's id, or -1 if the insert fails.
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * Runs a select and returns its rows as JSON array text, one object per row keyed by column
     * name. The label only names the query in logs.
     */
    public String query(String sql, String label) {
        JSONArray rows = new JSONArray();
        // The try-with-resources closes the cursor even when a JSON put throws.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), JSONObject.NULL);
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            android.util.Log.e(label, "query", e);
        }
        return rows.toString();
    }
}

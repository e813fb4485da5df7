package com.belvotia.whackymolefree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local scores: one table per mode and difficulty, named by
 * Utils.getTableNameByDifficultyAndMode, each row holding id, name and score.
 */
public class DatabaseManager {
    private static final String DB_NAME = "whacky_mole_scores";
    private static final int DB_VERSION = 1;
    private static final String[] MODES = { "classic", "endurance" };

    private SQLiteDatabase db;

    public DatabaseManager(Context context) {
        db = new Helper(context).getWritableDatabase();
    }

    /**
     * Every row of the table as [id, name, score]; with sortByScore, best score first.
     */
    public ArrayList<ArrayList<Object>> getAllRowsAsArrays(String tableName, boolean sortByScore) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        Cursor cursor = db.query(tableName, new String[] { "id", "name", "score" },
                null, null, null, null, sortByScore ? "score DESC" : null);
        while (cursor.moveToNext()) {
            ArrayList<Object> row = new ArrayList<Object>();
            row.add(cursor.getLong(0));
            row.add(cursor.getString(1));
            row.add(cursor.getLong(2));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    public void addRow(String tableName, String name, long score) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("score", score);
        db.insert(tableName, null, values);
    }

    public void deleteRow(String tableName, long rowId) {
        db.delete(tableName, "id = ?", new String[] { String.valueOf(rowId) });
    }

    public void close() {
        db.close();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String mode : MODES) {
                for (int difficulty = GameView.GameThread.DIFFICULTY_EASY;
                     difficulty <= GameView.GameThread.DIFFICULTY_NIGHTMARE; difficulty++) {
                    db.execSQL("CREATE TABLE " + Utils.getTableNameByDifficultyAndMode(mode, difficulty)
                            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, score INTEGER NOT NULL)");
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

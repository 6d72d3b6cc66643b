package com.belraren.zingpoll.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The app's local database. Columns are named after the fields of the domain classes that
 * SQLiteGeneralDAO maps: history for PollDBObj, cache_answer for CacheAnswerObj. TStamp is the
 * insert's null-column hack.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "zingpoll.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_TABLE_HISTORY = "CREATE TABLE history ("
            + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "pollURL TEXT, "
            + "questionContent TEXT, "
            + "LastAccessDate INTEGER NOT NULL DEFAULT 0, "
            + "isVoted INTEGER NOT NULL DEFAULT 0, "
            + "isOwner INTEGER NOT NULL DEFAULT 0, "
            + "chosenAnswers TEXT DEFAULT '', "
            + "TStamp DATETIME DEFAULT CURRENT_TIMESTAMP)";

    private static final String CREATE_TABLE_CACHE_ANSWER = "CREATE TABLE cache_answer ("
            + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "answerContent TEXT, "
            + "imagePath TEXT, "
            + "TStamp DATETIME DEFAULT CURRENT_TIMESTAMP)";

    private final String mOwnerName;

    /**
     * ownerName names the DAO that opens the database, for the log.
     */
    public DBHelper(Context context, String ownerName) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mOwnerName = ownerName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DBHelper", "Creating " + DATABASE_NAME + " for " + mOwnerName);
        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_CACHE_ANSWER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS cache_answer");
        onCreate(db);
    }
}

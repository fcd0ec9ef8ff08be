/*
 * Writes and looks up music_info rows through the shared DatabaseHelper, matching a row by path
 * and by the file's current byte length.
 */
package com.naver.android.ndrive.database;

import android.content.ContentValues;
import android.content.Context;

import com.naver.android.base.worker.database.DatabaseListener;

import java.io.File;

public class MusicInfoDAO {

    private static final String TAG = "MusicInfoDAO";

    public static long insertMusicInfo(Context context, ContentValues cv) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        return dbHelper.replace("music_info", cv);
    }

    public static void selectMusicInfo(Context context, String path, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // A missing file leaves size empty, and against the INTEGER _size column that text never
        // equals a number, so nothing matches. A 4096-byte file binds "4096", which compares as
        // 4096.
        String size = "";
        File file = new File(path);
        if (file.exists()) {
            size = Long.toString(file.length());
        }


        String whereClause = "_data" + "=?"
                + " AND " + "_size" + "=?";
        String[] whereArgs = new String[]{path, size};

        dbHelper.query("music_info", DatabaseConstants.MusicInfo.COLUMNS, whereClause, whereArgs, null, databaseListener);
    }
}

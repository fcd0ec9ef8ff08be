/*
 * Owns the app's SQLite file ndrive.db at schema version 19 as a process-wide singleton that the
 * DAOs fetch through getInstance. A fresh install gets the file_transfer, search_history and
 * music_info tables from onCreate, already holding every column. A device upgrading from version
 * 18 or lower instead gets three columns added to file_transfer, and if that fails, all three
 * tables are dropped and rebuilt empty. Table and index creation are private and are reached only
 * from these two callbacks.
 */
package com.naver.android.ndrive.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.naver.android.base.database.BaseDatabaseHelper;
import com.naver.android.base.log.NLog;
import com.nhncorp.nelo2.android.NeloLog;

public class DatabaseHelper extends BaseDatabaseHelper {

    private static final String TAG = "DatabaseHelper";

    // DB Version
    private static final int DATABASE_VERSION = 19;

    /**
     * Shared by every caller; it is written only inside the synchronized getInstance, so two
     * threads cannot build two helpers.
     */
    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        super(context, "ndrive.db", null, DATABASE_VERSION);
    }

    /**
     * Builds the helper lazily on the first call and returns the same one afterwards, so the
     * context passed on later calls is ignored. Keeping the application context stops the
     * long-lived singleton from holding on to a caller's Activity.
     */
    synchronized public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs when the database file has no schema yet; the three tables are built at their current
     * shape, so a fresh install does not need onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createFileStorageTable(db);
        createSearchHistoryTable(db);
        createMusicInfoTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NLog.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        
        if (newVersion > oldVersion) {
            // Every version up to 18 lacks overwrite, album_id and album_file_id. For example, an
            // upgrade from 17 to 19 runs the single alter step once, while an upgrade starting at
            // 19 changes nothing.
            if (oldVersion <= 18) {
                alterFileStorageTableAfterVersion19(db);
            }
        }
    }

    /**
     * An upgraded table matches this shape only when each column added here after an older version
     * is also added by an ALTER step. The columns mode, file_type, status, error_code, deleted,
     * read and overwrite default to 0 when an insert leaves them out.
     */
    private void createFileStorageTable(SQLiteDatabase db) {
        StringBuffer query = new StringBuffer();
        query.append("CREATE TABLE ").append("file_transfer").append(" (");
        query.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        query.append("group_id").append(" TEXT,");
        query.append("user_id").append(" TEXT,");
        query.append("_data").append(" TEXT,");
        query.append("_size").append(" INTEGER,");
        query.append("mode").append(" INTEGER DEFAULT 0,");
        query.append("file_type").append(" INTEGER DEFAULT 0,");
        query.append("filename").append(" TEXT,");
        query.append("extension").append(" TEXT,");
        query.append("mime_type").append(" TEXT,");
        query.append("folder").append(" TEXT,");
        query.append("full_path").append(" TEXT,");
        query.append("transfer_size").append(" INTEGER,");
        query.append("date_added").append(" INTEGER,");
        query.append("date_modified").append(" INTEGER,");
        query.append("status").append(" INTEGER DEFAULT 0,");
        query.append("error_code").append(" INTEGER DEFAULT 0,");
        query.append("error_duplicated_last_modified").append(" TEXT,");
        query.append("error_duplicated_content_length").append(" INTEGER,");
        query.append("deleted").append(" INTEGER DEFAULT 0,");
        query.append("read").append(" INTEGER DEFAULT 0,");
        query.append("is_shared").append(" INTEGER,");
        query.append("owner_id").append(" TEXT,");
        query.append("owner_idx").append(" INTEGER,");
        query.append("owner_idc_num").append(" INTEGER,");
        query.append("share_no").append(" INTEGER,");
        query.append("sub_path").append(" TEXT,");
        query.append("resource_no").append(" INTEGER,");
        query.append("auth_token").append(" TEXT,");
        query.append("overwrite").append(" INTEGER DEFAULT 0,");
        query.append("album_id").append(" INTEGER,");
        query.append("album_file_id").append(" TEXT,");
        query.append("thumbnail_type").append(" TEXT,");
        query.append("reserved").append(" TEXT").append(");");
        db.execSQL(query.toString());

        db.execSQL("CREATE INDEX type_index ON file_transfer(mode);");
        db.execSQL("CREATE INDEX path_index ON file_transfer(_data);");
        db.execSQL("CREATE INDEX full_path_index ON file_transfer(full_path);");
        db.execSQL("CREATE INDEX sort_index ON file_transfer(date_added ASC,_id ASC);");
        // These composite indexes cover the user_id, mode, deleted and status filters that
        // TransferDAO's unfinished-transfer and list lookups combine.
        db.execSQL("CREATE INDEX file_transfer_uncomplete_index_01 ON file_transfer(user_id, mode, deleted, status, _id ASC);");
        db.execSQL("CREATE INDEX file_transfer_uncomplete_index_02 ON file_transfer(user_id, deleted, status, _id ASC);");
        db.execSQL("CREATE INDEX file_transfer_list_index_01 ON file_transfer(user_id, mode, deleted, group_id ASC, date_added ASC);");
    }

    /**
     * Adds the three columns one at a time. If any ALTER fails, for example because a column
     * already exists, every table is dropped and recreated empty.
     */
    private void alterFileStorageTableAfterVersion19(SQLiteDatabase db) {
        try {
            StringBuffer query = new StringBuffer();
            // Added without DEFAULT 0, so rows that existed before the upgrade hold NULL in these
            // columns rather than the 0 a fresh table gives.
            query.append("ALTER TABLE ").append("file_transfer").append(" ADD COLUMN ").append("overwrite").append(" INTEGER;");
            db.execSQL(query.toString());

            query = new StringBuffer();
            query.append("ALTER TABLE ").append("file_transfer").append(" ADD COLUMN ").append("album_id").append(" INTEGER;");
            db.execSQL(query.toString());

            query = new StringBuffer();
            query.append("ALTER TABLE ").append("file_transfer").append(" ADD COLUMN ").append("album_file_id").append(" TEXT;");
            db.execSQL(query.toString());
        } catch (SQLException e) {
            NeloLog.debug(TAG, "FileStorageTable alter Error. (version 19) == " + e.toString());
            // The fallback loses all stored rows, and dropAll also removes search_history and
            // music_info, so all three tables are recreated here.
            dropAll(db);
            createFileStorageTable(db);
            createSearchHistoryTable(db);
            createMusicInfoTable(db);
        }
    }

    private void createSearchHistoryTable(SQLiteDatabase db){
        StringBuffer query = new StringBuffer();
        query.append("CREATE TABLE ").append("search_history").append(" (");
        query.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        query.append("type").append(" INTEGER DEFAULT 0,");
        query.append("keyword").append(" TEXT,");
        query.append("date_added").append(" INTEGER,");
        query.append("deleted").append(" INTEGER DEFAULT 0,");
        query.append("reserved").append(" TEXT").append(");");

        db.execSQL(query.toString());
    }

    /**
     * _data is declared INTEGER, while MusicInfoDAO looks rows up by comparing it with a file
     * path; SQLite's column affinity leaves non-numeric text as text, so paths are stored and
     * matched as strings.
     */
    private void createMusicInfoTable(SQLiteDatabase db){
        StringBuffer query = new StringBuffer();
        query.append("CREATE TABLE ").append("music_info").append(" (");
        query.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        query.append("_data").append(" INTEGER DEFAULT 0,");
        query.append("_size").append(" INTEGER,");
        query.append("lyrics").append(" TEXT,");
        query.append("thumbnail_path").append(" TEXT,");
        query.append("date_added").append(" INTEGER,");
        query.append("reserved").append(" TEXT").append(");");

        db.execSQL(query.toString());
    }

    private void dropFileStorageTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS file_transfer");
    }

    private void dropSearchHistoryTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS search_history");
    }

    private void dropMusicInfoTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS music_info");
    }

    /**
     * DROP TABLE IF EXISTS lets this run even when one of the tables is missing.
     */
    private void dropAll(SQLiteDatabase db) {
        dropFileStorageTable(db);
        dropSearchHistoryTable(db);
        dropMusicInfoTable(db);
    }

}

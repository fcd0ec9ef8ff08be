/*
 * Adds paired operations to SQLiteOpenHelper. Synchronous methods run query, insert, replace,
 * delete and update on the calling thread. Listener variants pack the same arguments into a
 * DatabaseWorker with a matching WorkType and hand it to WorkerManager. Single-row synchronous
 * methods catch any exception, log it through NLog and NeloLog with the table and arguments, and
 * return null or -1. The list variants write all rows inside one transaction.
 */
package com.naver.android.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.database.DatabaseListener;
import com.naver.android.base.worker.database.DatabaseWorker;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseDatabaseHelper는 {@link SQLiteOpenHelper}의 논 블럭킹 인터페이스를 제공하도록 한다.
 *
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

	private final static String TAG = BaseDatabaseHelper.class.getSimpleName();

	public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Returns null on failure, so callers must null-check; on success the caller owns the Cursor
	 * and must close it.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;

		try {
			SQLiteDatabase database = getReadableDatabase();
			cursor = database.query(table, columns, selection, selectionArgs, null, null, sortOrder);
		}catch(Exception e) {
			NLog.e(TAG, e, "query()");
            NeloLog.debug(e, TAG, "DataBase Query Exception table == " + table + ", columns == " + Arrays.toString(columns) + ", whereClause == " + selection + ", whereArgs == " + Arrays.toString(selectionArgs));
		}

		return cursor;
	}

	public void query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder, DatabaseListener listener) {
		// Returns as soon as the worker is handed to WorkerManager; the result reaches the
		// listener only through the worker.
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.QUERY);
		worker.setTable(table);
		worker.setProjection(columns);
		worker.setSelection(selection, selectionArgs);
		worker.setOrderBy(sortOrder);
		worker.setListener(listener);
		WorkerManager.getInstance().executeWorker(worker);
	}

	/**
	 * Same null-on-failure contract as query; selectionArgs bind to the ? placeholders in sql.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		Cursor cursor = null;

		try {
			SQLiteDatabase database = getReadableDatabase();
			cursor = database.rawQuery(sql, selectionArgs);
		}catch(Exception e) {
			NLog.e(TAG, e, "rawQuery()");
            // selectionArgs goes through Arrays.toString, so the log
            // shows the array contents.
            NeloLog.debug(e, TAG, "DataBase Query Exception sql == " + sql + ", selectionArgs == " + Arrays.toString(selectionArgs));
		}

		return cursor;
	}

	public void rawQuery(String sql, String[] selectionArgs, DatabaseListener listener) {
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.RAW_QUERY);
		worker.setSQL(sql, selectionArgs);
		worker.setListener(listener);
		WorkerManager.getInstance().executeWorker(worker);
	}

	public long insert(String table, ContentValues values) {
		// -1 is returned both when an exception is caught and when SQLiteDatabase.insert itself
		// reports failure with -1.
		long id = -1;

		try {
			SQLiteDatabase database = getWritableDatabase();
			id = database.insert(table, null, values);
		}catch(Exception e) {
			NLog.e(TAG, e, "insert()");
            NeloLog.debug(e, TAG, "DataBase Insert Exception table == " + table + ", values == " + values.toString());
		}

		return id;
	}

	/**
	 * Counts rows whose insert returned a positive row id, or returns -1 if anything threw, in
	 * which case the transaction is not marked successful and endTransaction rolls every row back.
	 * Example: three rows where the second violates a constraint give 2, because
	 * SQLiteDatabase.insert returns -1 for that row rather than throwing. getWritableDatabase sits
	 * outside the try, so its exceptions reach the caller.
	 */
	public long insert(String table, List<ContentValues> valuesList) {
		int count = 0;

		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();

		try {
			for(ContentValues values : valuesList) {
				if(database.insert(table, null, values) > 0) {
					count++;
				}
			}

			// Reached only if no row threw; rows that were inserted are committed even when others
			// returned -1.
			database.setTransactionSuccessful();
		}catch(Exception e) {
			count = -1;
		}finally {
			database.endTransaction();
		}

		return count;
	}

	public void insert(String table, ContentValues values, DatabaseListener listener) {
		// The worker takes values as a list, so the single row is wrapped in a one-element list,
		// and INSERT rather than INSERT_ROWS marks it as the single-row case.
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		valuesList.add(values);
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.INSERT);
		worker.setTable(table);
		worker.setValuesList(valuesList);
		worker.setListener(listener);
		WorkerManager.getInstance().executeWorker(worker);
	}

	public void insert(String table, List<ContentValues> valuesList, DatabaseListener listener) {
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.INSERT_ROWS);
		worker.setTable(table);
		worker.setValuesList(valuesList);
		worker.setListener(listener);
		WorkerManager.getInstance().executeWorker(worker);
	}

    /**
     * SQLiteDatabase.replace inserts the row or replaces the conflicting one; the result is the
     * row id, or -1 on failure.
     */
    public long replace(String table, ContentValues values) {
        long id = -1;

        try {
            SQLiteDatabase database = getWritableDatabase();
            id = database.replace(table, null, values);
        }catch(Exception e) {
            NLog.e(TAG, e, e.toString());
            NeloLog.debug(e, TAG, "DataBase Replace Exception table == " + table + ", values == " + values.toString());
        }

        return id;
    }

    /**
     * Same transaction, counting and -1 rules as the batch insert, applied to replace.
     */
    public long replace(String table, List<ContentValues> valuesList) {
        int count = 0;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        try {
            for(ContentValues values : valuesList) {
                if(database.replace(table, null, values) > 0) {
                    count++;
                }
            }

            database.setTransactionSuccessful();
        }catch(Exception e) {
            count = -1;
        }finally {
            database.endTransaction();
        }

        return count;
    }

    public void replace(String table, ContentValues values, DatabaseListener listener) {
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        valuesList.add(values);
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.REPLACE);
		worker.setTable(table);
		worker.setValuesList(valuesList);
		worker.setListener(listener);
        WorkerManager.getInstance().executeWorker(worker);
	}

    public void replace(String table, List<ContentValues> valuesList, DatabaseListener listener) {
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.REPLACE_ROWS);
		worker.setTable(table);
		worker.setValuesList(valuesList);
		worker.setListener(listener);
        WorkerManager.getInstance().executeWorker(worker);
	}

	/**
	 * Returns the number of rows deleted, or -1 if an exception was caught; a null whereClause
	 * deletes every row.
	 */
	public long delete(String table, String whereClause, String[] whereArgs) {
		long ret = -1;

		try {
			SQLiteDatabase database = getWritableDatabase();
			ret = database.delete(table, whereClause, whereArgs);
		}catch(Exception e) {
			NLog.e(TAG, e, e.toString());
            NeloLog.debug(e, TAG, "DataBase Delete Exception table == " + table + ", whereClause == " + whereClause + ", whereArgs == " + Arrays.toString(whereArgs));
		}

		return ret;
	}

	public void delete(String table, String whereClause, String whereArgs[], DatabaseListener listener) {
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.DELETE);
		worker.setTable(table);
		worker.setSelection(whereClause, whereArgs);
		worker.setListener(listener);
		WorkerManager.getInstance().executeWorker(worker);
	}


	/**
	 * Returns the number of rows changed, or -1L if an exception was caught.
	 */
	public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		long ret = -1L;

		try {
			SQLiteDatabase database = getWritableDatabase();
			ret = database.update(table, values, whereClause, whereArgs);
		}catch(Exception e) {
			NLog.e(TAG, e, e.toString());
            NeloLog.debug(e, TAG, "DataBase Update Exception table == " + table + ", whereClause == " + whereClause + ", whereArgs == " + Arrays.toString(whereArgs));
		}

		return ret;
	}

	public void update(String table, ContentValues values, String whereClause, String[] whereArgs, DatabaseListener listener) {
        // The values are wrapped in a list as for insert, and the where clause travels separately
        // through setSelection.
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        valuesList.add(values);
		DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.UPDATE);
		worker.setTable(table);
		worker.setValuesList(valuesList);
		worker.setSelection(whereClause, whereArgs);
		worker.setListener(listener);
        WorkerManager.getInstance().executeWorker(worker);
	}

    /**
     * Unlike the other synchronous methods, exceptions from getWritableDatabase or execSQL are not
     * caught and propagate to the caller.
     */
    public void execSQL(String sql) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
    }


	public void execSQL(String sql, DatabaseListener listener) {
        DatabaseWorker worker = new DatabaseWorker(this);
		worker.setType(DatabaseWorker.WorkType.EXEC);
		// No bind arguments are passed, so any values must already be written into sql.
		worker.setSQL(sql, null);
		worker.setListener(listener);
        WorkerManager.getInstance().executeWorker(worker);
    }

}

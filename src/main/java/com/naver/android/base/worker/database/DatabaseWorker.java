/*
 * Runs one configured SQLite operation through BaseDatabaseHelper as a Worker and reports the
 * result to DatabaseListener objects. Callers pick the WorkType and set the fields that type reads
 * (table, selection, SQL, values) through the setters before the work runs. doWork switches on the
 * type, calls the helper, and passes either a Cursor or a row id or count to notifyComplete. That
 * step drops the result or delivers it, either directly or through the handler, and onComplete
 * maps the type to one callback that is sent to each registered listener.
 */
package com.naver.android.base.worker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Handler;

import com.naver.android.base.database.BaseDatabaseHelper;
import com.naver.android.base.worker.Worker;
import com.naver.android.base.worker.WorkerManager;

import java.util.ArrayList;
import java.util.List;

public class DatabaseWorker extends Worker {
	private static final String TAG = DatabaseWorker.class.getSimpleName();
	public static final boolean DEBUG = true;

	/**
	 * Iterated on whatever thread runs onComplete, so changing it while a result is being
	 * delivered can collide with that loop.
	 */
	private ArrayList<DatabaseListener> listeners = new ArrayList<DatabaseListener>();

	public enum WorkType {
		QUERY, RAW_QUERY, INSERT, INSERT_ROWS, REPLACE, REPLACE_ROWS, DELETE, UPDATE, EXEC
	}

	private BaseDatabaseHelper dbHelper;
	private WorkType type;
	private String table;
	private String[] projection;
	private String selection;
	private String[] selectionArgs;
	private String groupBy;
	private String sql;
	private String orderBy;
	private List<ContentValues> valuesList;

	private DatabaseWorker(Handler eventHandler) {
		super(eventHandler);
	}

	/**
	 * Uses the shared WorkerManager handler, so delivery goes to that handler's thread rather than
	 * the thread that ran doWork.
	 */
	public DatabaseWorker(BaseDatabaseHelper baseDatabaseHelper) {
		this(WorkerManager.getInstance().getHandler());
		dbHelper = baseDatabaseHelper;
	}

	@Override
	protected void doWork() {

		Cursor cursor = null;
		// Stays 0 when a values-based type gets a null or empty valuesList, so the listener then
		// receives 0 instead of a helper result.
		long rowIdOrCount = 0;

		switch (type) {
		case QUERY:
			// Builds a non-distinct SELECT with no HAVING or LIMIT; the ? placeholders in
			// selection are bound from selectionArgs.
			cursor = dbHelper.rawQuery(SQLiteQueryBuilder.buildQueryString(false, table, projection, selection, groupBy, null, orderBy, null), selectionArgs);
			break;

		case RAW_QUERY:
			cursor = dbHelper.rawQuery(sql, selectionArgs);
			break;

		case INSERT:
			// INSERT, REPLACE and UPDATE use only the first ContentValues; any further entries are
			// ignored.
			if (valuesList != null && valuesList.size() > 0) {
				rowIdOrCount = dbHelper.insert(table, valuesList.get(0));
			}
			break;

		case INSERT_ROWS:
			if (valuesList != null && valuesList.size() > 0) {
				rowIdOrCount = dbHelper.insert(table, valuesList);
			}
			break;

		case REPLACE:
			if (valuesList != null && valuesList.size() > 0) {
				rowIdOrCount = dbHelper.replace(table, valuesList.get(0));
			}
			break;

		case REPLACE_ROWS:
			if (valuesList != null && valuesList.size() > 0) {
				rowIdOrCount = dbHelper.replace(table, valuesList);
			}
			break;

		case DELETE:
			rowIdOrCount = dbHelper.delete(table, selection, selectionArgs);
			break;

		case UPDATE:
			if (valuesList != null && valuesList.size() > 0) {
				rowIdOrCount = dbHelper.update(table, valuesList.get(0), selection, selectionArgs);
			}
			break;

		case EXEC:
			dbHelper.execSQL(sql);
			break;

		// Returns without notifying, so no listener callback fires for this path.
		default:
			return;
		}

		notifyComplete(cursor, rowIdOrCount);
	}

	@Override
	protected void cancelWork() {
	}

	public void setType(WorkType type) {
		this.type = type;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setProjection(String[] projection) {
		this.projection = projection;
	}

	/**
	 * Shares selectionArgs with setSQL, so whichever of the two is called last decides the bound
	 * arguments.
	 */
	public void setSelection(String selection, String[] selectionArgs) {
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public void setSQL(String sql, String[] selectionArgs) {
		this.sql = sql;
		this.selectionArgs = selectionArgs;
	}

	public void setValuesList(List<ContentValues> valuesList) {
		this.valuesList = valuesList;
	}

	/**
	 * remove all and set listener
	 * @param listener
	 */
	public void setListener(DatabaseListener listener) {
		// Replaces every earlier listener, unlike addListener, which appends.
		listeners.clear();
		listeners.add(listener);
	}

	public void addListener(DatabaseListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DatabaseListener listener) {
		listeners.remove(listener);
	}

	/**
	 * If canceled or no listener is registered, a query cursor is never handed out and is
	 * closed here.
	 */
	private void notifyComplete(final Cursor cursor, final long rowIdOrCount) {
		if (isCanceled()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}

		if (listeners.isEmpty()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}

		// With no handler, callbacks run on the thread that executed doWork.
		if (handler == null) {
			onComplete(cursor, rowIdOrCount);
		} else {
			// The cursor and count are captured as finals, so the posted Runnable delivers the
			// values computed in doWork.
			handler.post(new Runnable() {

				@Override
				public void run() {
					onComplete(cursor, rowIdOrCount);
				}
			});
		}

	}

	/**
	 * Paired types share one callback: INSERT and INSERT_ROWS both end in onInsertComplete, for
	 * example, so a listener cannot tell single-row and multi-row work apart.
	 */
	private void onComplete(final Cursor cursor, final long rowIdOrCount) {
		switch (type) {
		case QUERY:
		case RAW_QUERY:
			onQueryComplete(cursor);
			break;

		case INSERT:
		case INSERT_ROWS:
			onInsertComplete(rowIdOrCount);
			break;

		case REPLACE:
		case REPLACE_ROWS:
			onReplaceComplete(rowIdOrCount);
			break;

		case DELETE:
			onDeleteComplete(rowIdOrCount);
			break;

		case UPDATE:
			onUpdateComplete(rowIdOrCount);
			break;

		case EXEC:
			onExecComplete();
			break;
		default:
			// do nothing
			break;
		}
	}

	private void onQueryComplete(Cursor cursor) {
		// Every listener receives the same Cursor instance, so closing it in one listener closes
		// it for the rest.
		for (DatabaseListener listener : listeners) {
			listener.onQueryComplete(cursor);
		}
	}

	private void onInsertComplete(long rowId) {
		for (DatabaseListener listener : listeners) {
			listener.onInsertComplete(rowId);
		}
	}

	private void onReplaceComplete(long rowId) {
		for (DatabaseListener listener : listeners) {
			listener.onReplaceComplete(rowId);
		}
	}

	private void onDeleteComplete(long affectedRows) {
		for (DatabaseListener listener : listeners) {
			listener.onDeleteComplete(affectedRows);
		}
	}

	private void onUpdateComplete(long affectedRows) {
		for (DatabaseListener listener : listeners) {
			listener.onUpdateComplete(affectedRows);
		}
	}

	private void onExecComplete() {
		for (DatabaseListener listener : listeners) {
			listener.onExecComplete();
		}
	}
}

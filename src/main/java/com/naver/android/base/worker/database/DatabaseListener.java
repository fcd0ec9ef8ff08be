package com.naver.android.base.worker.database;

import android.database.Cursor;

/**
 * Callback base with empty defaults, so a listener overrides only the completions it needs. For
 * queries the receiver must close the cursor.
 */
public class DatabaseListener {

	/**
	 * called after a query
	 * @param cursor query result. 사용 한 cursor는 반드시 {@code cursor.close()}를 호출해야 함.
	 */
	public void onQueryComplete(Cursor cursor) {
	}

	/**
	 * called after a insert
	 * @param rowId result of the insert
	 */
	public void onInsertComplete(long rowId) {
	}

	/**
	 * called after a replace
	 * @param rowId result of the replace
	 */
	public void onReplaceComplete(long rowId) {
	}

	/**
	 * called after a delete
	 * @param affectedRows result of the delete
	 */
	public void onDeleteComplete(long affectedRows) {
	}

	/**
	 * called after a update
	 * @param affectedRows result of the update
	 */
	public void onUpdateComplete(long affectedRows) {
	}

	/**
	 * called after a exec
	 */
	public void onExecComplete() {
	}
}

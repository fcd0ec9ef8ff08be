package com.nhn.webkit;

import android.database.Cursor;

/**
 * One row of a web engine's on-disk Cookies table. The constructor looks up the column indices
 * once; setData reads the cursor's current row into the fields.
 */
class CookieTable {
	String name;
	String value;
	String host_key;
	String path;
	long expires_utc;
	int secure;
	int httponly;
	int persistent;

	private final int nameIndex;
	private final int valueIndex;
	private final int hostKeyIndex;
	private final int pathIndex;
	private final int expiresIndex;
	private final int secureIndex;
	private final int httpOnlyIndex;
	private final int persistentIndex;

	CookieTable(Cursor cursor) {
		nameIndex = cursor.getColumnIndex("name");
		valueIndex = cursor.getColumnIndex("value");
		hostKeyIndex = cursor.getColumnIndex("host_key");
		pathIndex = cursor.getColumnIndex("path");
		expiresIndex = cursor.getColumnIndex("expires_utc");
		// Newer engines name the flag columns with an "is_" prefix.
		secureIndex = index(cursor, "secure", "is_secure");
		httpOnlyIndex = index(cursor, "httponly", "is_httponly");
		persistentIndex = index(cursor, "persistent", "is_persistent");
	}

	private static int index(Cursor cursor, String column, String other) {
		int i = cursor.getColumnIndex(column);
		return i >= 0 ? i : cursor.getColumnIndex(other);
	}

	void setData(Cursor cursor) {
		name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
		value = valueIndex >= 0 ? cursor.getString(valueIndex) : null;
		host_key = hostKeyIndex >= 0 ? cursor.getString(hostKeyIndex) : "";
		path = pathIndex >= 0 ? cursor.getString(pathIndex) : "/";
		expires_utc = expiresIndex >= 0 ? cursor.getLong(expiresIndex) : 0;
		secure = secureIndex >= 0 ? cursor.getInt(secureIndex) : 0;
		httponly = httpOnlyIndex >= 0 ? cursor.getInt(httpOnlyIndex) : 0;
		persistent = persistentIndex >= 0 ? cursor.getInt(persistentIndex) : 0;
	}
}

/*
 * Copies web-engine state between the two on-disk data directories used by the engine types, and
 * formats cookie expiry dates. syncCookie clears the cookie manager. It then reads the engine's
 * SQLite cookie store row by row and sets each persistent cookie again as a cookie header string,
 * taking the expiry from getExpire or getExpireFromGregorianMill. syncLocalStorage mirrors one
 * local-storage database from the current engine's directory into the other's, and copyTable is a
 * generic row copier. Both check isTableExist first. The engine type from WebEngine.getEngineType
 * picks the paths, so it must be 0 or 1 for the array indexing here.
 */
package com.nhn.webkit;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class WebEngineDataManager {
	
	public static String mUrlLog = " none";
	public static boolean mClearPageOnError = false;
	public static String DATA_PATH = "/data/data/com.nhn.android.search";
	/**
	 * Entries 0 and 1 match the engine types; syncLocalStorage reads from the entry for the
	 * current type and writes to the other one.
	 */
	public static String[] LSTORAGE_PATH = { DATA_PATH+"/app_webview/Local Storage", DATA_PATH+"/app_content_shell/content_shell/Local Storage" };
	
	/**
	 * Treats a millisecond count measured from 1601 as a 1970-based time, then moves the calendar
	 * back 369 years, the gap between the two epochs; the result looks like "Sat, 01-Jan-1994
	 * 00:00:00 GMT".
	 */
	public static String getExpireFromGregorianMill(long millisecond) {
		SimpleDateFormat datePatternUTC =
				new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
		// Sam, 01-Jan-1994 00:00:00 GMT 형식.
		datePatternUTC.setTimeZone(TimeZone.getTimeZone("GMT"));

		// 1601년 기준 밀리초를 1970년 기준으로 옮기기 위해 369년을 뺀다
		Calendar cal = GregorianCalendar
				.getInstance();
		cal.setTime(new Timestamp((long)millisecond));
		cal.add(Calendar.YEAR, -369);
		String cookieExpire = datePatternUTC.format(cal.getTime()) + " GMT";
		return cookieExpire;
	}

	@SuppressLint("NewApi")
	public static int copyTable(Context context, SQLiteDatabase srcDB, String tableName, SQLiteDatabase dstDB, boolean encrypted) {
		int result = 0;
		// A missing source table returns 0 without touching dstDB.
		if (!isTableExist(srcDB, tableName))
			return result;
		String query = String.format("SELECT * FROM %s;", tableName);
		Cursor cursor = srcDB.rawQuery(query, null);
		String[] column_names = cursor.getColumnNames();
		int columnCount = column_names.length;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ContentValues values = new ContentValues(columnCount);
			for (int i = 0; i < columnCount; i++) {
				if (column_names[i].equals("encrypted_value"))// encrypted value
					continue;
				// Columns of type NULL fall to the default branch and are left out of the
				// row. The destination then applies its column default.
				switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_STRING: {
					values.put(column_names[i], cursor.getString(i));
					break;
				}
				case Cursor.FIELD_TYPE_INTEGER: {
					values.put(column_names[i], cursor.getLong(i));
					break;
				}
				case Cursor.FIELD_TYPE_FLOAT: {
					values.put(column_names[i], cursor.getDouble(i));
					break;
				}
				case Cursor.FIELD_TYPE_BLOB: {
					values.put(column_names[i], cursor.getBlob(i));
					break;
				}
				default :
					break;
				}
			}
			// insert returns -1 on a constraint error instead of throwing, so a failing row is
			// dropped and the loop goes on.
			dstDB.insert(tableName, null, values);
			cursor.moveToNext();
		}
		// The result is always 0; it is never incremented as rows are copied.
		cursor.close();
		return result;
	}
	
	public static void syncAll(Context context) {
		try {
			syncCookie(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns the cookie expires value for now plus days, in GMT; days is cast to int before being
	 * added, so 1825 gives a date five years ahead.
	 */
	public static String getExpire(long days) {
		SimpleDateFormat datePatternUTC =
				new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
		// Sam, 01-Jan-1994 00:00:00 GMT 형식.
		datePatternUTC.setTimeZone(TimeZone.getTimeZone("GMT"));
		// 현재 시간으로 부터 days 일 후의 시간
		Calendar cal = GregorianCalendar
				.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DATE, (int) days);
		String cookieExpire = datePatternUTC.format(cal.getTime()) + " GMT";
		return cookieExpire;
	}
	
	
	/**
	 * Rebuilds the cookie manager's contents from the engine's SQLite cookie database; all cookies
	 * are removed first, so only rows with persistent == 1 are set again and session cookies are
	 * not.
	 */
	public static void syncCookie(Context context) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		SQLiteDatabase db = null;
		// Type 0 reads the content_shell store; any other type reads the app_webview store.
		if (WebEngine.getEngineType() == 0) {
			db = context.openOrCreateDatabase(DATA_PATH+"/app_content_shell/Cookies",
					Context.MODE_PRIVATE, null);
		} else {
			db = context.openOrCreateDatabase(DATA_PATH+"/app_webview/Cookies",
					Context.MODE_PRIVATE, null);
		}
		if (db == null) {
			return ;
		}
		
				
		Cursor cursor = db.rawQuery("SELECT * FROM cookies;", null);
		cursor.moveToFirst();
		// One CookieTable is built from the cursor and refilled by setData for each row.
		CookieTable data = new CookieTable(cursor);
		while (!cursor.isAfterLast()) {
			data.setData(cursor);
			if (data.persistent == 1) {
				StringBuffer buf = new StringBuffer(4096);
				buf.append(data.name);
				buf.append('=');
				buf.append(data.value);
				buf.append("; expires=");
				// SVC_LIST always gets an expiry five years from now, whatever the stored value.
				if ( data.name.equals("SVC_LIST") ) {
					String expiredUTC = getExpire(365 * 5);
					buf.append(expiredUTC);
				} else {
					// expires_utc is divided by 1000 to give the millisecond value the converter
					// expects.
					String expiredUTC = getExpireFromGregorianMill(data.expires_utc/1000);
					buf.append(expiredUTC);
				}
				String url = "http://";
				if (data.host_key.startsWith(".")) {
					buf.append("; domain=");
					buf.append(data.host_key);
					buf.append("; path=");
					buf.append(data.path);
					url+="m"+data.host_key;
				}else {
					url+=data.host_key;
					buf.append("; path=").append(data.path);
				}
				if (data.secure > 0) {
					buf.append("; secure");
				}
				if (data.httponly > 0) {
					buf.append("; httpOnly");
				}
				String cookieString = buf.toString();
				Log.e("COOKIE", url+"[]"+data.name);
				cookieManager.setCookie(url, cookieString);
				// The sync is flushed after every cookie, not once at the end.
				CookieSyncManager.getInstance().sync();
			}
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		
		try {Thread.sleep(500);} catch(Exception ex){ex.printStackTrace();}
	}
	
	/**
	 * Looks tableName up in sqlite_master with a bound parameter and returns true when the count
	 * is positive; any exception yields false.
	 */
	public static boolean isTableExist(SQLiteDatabase db, String tableName) {
		String query = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' and name=?";
		boolean isExist = false;
		
		try {
			final Cursor cursor = db.rawQuery(query, new String[] { tableName });
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				final int nCount = cursor.getInt(0);
				if (nCount > 0)
					isExist = true;
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return isExist;
	}
	/**
	 * Copies the local-storage ItemTable from the current engine's directory into the other
	 * engine's, replacing all of its rows. With engine type 0 the source is entry 0 and the
	 * destination is (0+1)%2 = 1; type 1 reverses them. If the source file is missing the method
	 * returns at once, so no database is created.
	 */
	public static void syncLocalStorage(Context context) {
		String src = LSTORAGE_PATH[WebEngine.getEngineType()];
		String dst = LSTORAGE_PATH[(WebEngine.getEngineType()+1)%2];
		File lsFile = new File(src+"/http_m.search.naver.com_0.localstorage");
		if ( lsFile.exists() == false ) {
			return ;
		}
		// The destination directory must exist before openOrCreateDatabase can create the file in
		// it.
		new File(dst).mkdirs();
		SQLiteDatabase srcDB = context.openOrCreateDatabase(src+"/http_m.search.naver.com_0.localstorage", Context.MODE_PRIVATE, null);
		SQLiteDatabase dstDB = context.openOrCreateDatabase(dst+"/http_m.search.naver.com_0.localstorage", Context.MODE_PRIVATE, null);
		if (isTableExist(srcDB, "ItemTable")) {
			String createQuery = "CREATE TABLE IF NOT EXISTS ";
			// Duplicate keys replace the old row, and a null value fails the insert.
			createQuery += "ItemTable (key TEXT UNIQUE ON CONFLICT REPLACE, value BLOB NOT NULL ON CONFLICT FAIL)";
			dstDB.execSQL(createQuery);
			// A where clause of "1" matches every row, so the destination is cleared before the
			// copy.
			dstDB.delete("ItemTable", "1", null);
			Cursor cursor = srcDB.rawQuery("SELECT * FROM ItemTable;", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Columns are read by position, so the key must be the first column of the source
				// table and the value the second.
				String key = cursor.getString(0);
				byte[] value = cursor.getBlob(1);
				
				try{
					// Decodes the blob with the default charset only to log its length; a decoding
					// error is caught and the row is still copied.
					String str = new String(value);
					Log.d("HHTP", "value length: " + str.length());
				}catch(Exception ex) {
					ex.printStackTrace();
				}
				// The statement is compiled and closed once for each row.
				SQLiteStatement statement = dstDB.compileStatement("INSERT OR REPLACE INTO ItemTable(key,value) VALUES(?,?); ");
				statement.bindString(1, key);
				statement.bindBlob(2, value);
				statement.executeInsert();
				statement.close();
				cursor.moveToNext();
			}
			cursor.close();
			closeLocalStorageDB(srcDB, dstDB);
		} else {
			closeLocalStorageDB(srcDB, dstDB);
		}
	}
	
	/**
	 * Closes each handle only if it is non-null and still open, so either branch can call it.
	 */
	static void closeLocalStorageDB(SQLiteDatabase srcDB, SQLiteDatabase dstDB) {
		if ( srcDB != null && srcDB.isOpen() )
			srcDB.close();
		if ( dstDB != null && dstDB.isOpen() )
			dstDB.close();
	}
}

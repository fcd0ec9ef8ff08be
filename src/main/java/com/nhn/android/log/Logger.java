package com.nhn.android.log;

import android.util.Log;

/**
 * Static log front of the web view and system helpers; it writes to the platform log.
 */
public class Logger {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * Writes the throwable with its stack trace.
	 */
	public static void write(Throwable e) {
		Log.e("Logger", Log.getStackTraceString(e));
	}

	public static void printStackTrace(Throwable e) {
		if (e != null) {
			e.printStackTrace();
		}
	}
}

package com.nhn.npush;

/**
 * The push library's debug switch: with DEBUG_MODE on, the library writes its steps to the log.
 */
public final class NPushLogger {

	public static boolean DEBUG_MODE = false;

	private NPushLogger() {
	}
}

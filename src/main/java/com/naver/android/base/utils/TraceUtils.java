/*
 * Returns a range of frames from the current call stack as one string: a "getCaller()" header
 * followed by one frame per line.
 */
package com.naver.android.base.utils;

public class TraceUtils {

	public static final String getCaller(int level) {
		return getCaller(1, level + 1);
	}

	/**
	 * first and last may come in either order, and both are shifted by one past this method's own
	 * frame at index 0, so getCaller(1, 2) returns frames 2 and 3. The end index is clamped to the
	 * last frame.
	 */
	public static final String getCaller(int first, int last) {
		String result = null;

		int start = Math.min(first, last) + 1;
		int end = Math.max(first, last) + 1;
		if (start >= 0 && end >= 0) {
			Exception exception = new Exception();
			StackTraceElement[] elementArr = exception.getStackTrace();
			if (elementArr != null) {

				if (end >= elementArr.length) {
					end = elementArr.length - 1;
				}

				StringBuilder sb = new StringBuilder();
				sb.append("getCaller()");
				for (int i = start; i <= end; i++) {
					// The header makes the builder non-empty, so every frame starts on its own
					// line.
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(elementArr[i].toString());
				}
				result = sb.toString();
			}
		}

		return result;
	}
}

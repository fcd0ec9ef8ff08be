/*
 * Formats a range of the current thread's stack frames as tab-indented "at" lines joined by
 * newlines, which shows who called a method.
 */
package com.naver.android.ndrive.utils;

public class TraceUtils {

	public static final String getCaller(int depth) {
		// After the increments below, getCaller(1) has both bounds equal to 3, so it yields
		// exactly one frame line.
		return getCaller( 1+1, 1+depth );
	}

	public static final String getCaller( int depth_head, int depth_tail ) {
		depth_head++;
		depth_tail++;
		int min = Math.min( depth_head, depth_tail );
		int max = Math.max( depth_head, depth_tail );

		if( min<0 || max<0 ) return null;

		StackTraceElement[] elements = new Exception().getStackTrace();
		if( elements==null ) return null;

		// Only max is clamped. If min is also past the end, the loop never runs and an empty
		// string is returned.
		if( max>=elements.length ) max = elements.length-1;

		StringBuilder sb = new StringBuilder();

		for( int i=min; i<=max; i++ ) {
			if( sb.length()>0 ) sb.append("\n");
			sb.append("\tat ").append( elements[i].toString() );
		}

		return sb.toString();
	}

}

/*
 * Contract for a logging back end: one method per level taking tag and message, plus write, which
 * takes the priority as an int.
 */
package com.nhn.android.log;

public interface ILoggerStrategy {
	void v(String tag, String msg);
	void d( String tag, String msg);
	void i( String tag, String msg);
	void w( String tag, String msg);
	void e( String tag, String msg);
	void write(int priority , String tag, String msg );

}

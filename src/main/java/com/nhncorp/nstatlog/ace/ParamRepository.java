package com.nhncorp.nstatlog.ace;

/**
 * Keeps the time of the last ACE event between sessions.
 */
public interface ParamRepository {

    /** The saved time, or -1 when none was saved. */
    long loadTime();

    void saveTime(long time);
}

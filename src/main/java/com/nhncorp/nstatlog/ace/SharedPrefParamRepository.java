/*
 * Persists a single long value, the last event time, in a private SharedPreferences file.
 * AceClient loads it at construction as its previous event time and writes it back through
 * saveLastEventTime.
 */
package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefParamRepository implements ParamRepository {

    public static final String SHARED_PREF_NAME = "ace-param-repo";
    private static final String TAG = "AceClient";

    private static final String START_TIME_KEY = "time";

    private SharedPreferences pref;

    public SharedPrefParamRepository(Context context) {
        pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public long loadTime() {
        // Returns -1 when nothing has been saved yet, which AceClient then sends as bt.
        return pref.getLong(START_TIME_KEY, -1);
    }

    @Override
    public void saveTime(long time) {
        // commit writes synchronously, blocking the caller until the write finishes.
        pref.edit().putLong(START_TIME_KEY, time).commit();
        Log.d(TAG, "saveStartTime saved :" + time);
    }

}

/*
 * Persists the NNB cookie and the visit start and end times in one named preference set through
 * the base class's put and get; getters fall back to an empty string or 0 when a key is missing.
 */
package com.naver.android.stats.lcs;

import android.content.Context;

import com.naver.android.ndrive.prefs.BasePreferences;

public class LCSPrefs extends BasePreferences {

	private static final String PREF_NAME = "lcs_setting";
	private static final String KEY_NNB = "nnb";
	private static final String KEY_START_TIME = "starttime";
	private static final String KEY_END_TIME = "endtime";

	private static LCSPrefs instance;

	private LCSPrefs(Context context, String name) {
		super(context, name);
	}

	/**
	 * Created without a lock; the context from the first call is kept and later ones are ignored.
	 */
	public static final LCSPrefs getInstance(Context context) {
		if (instance == null) instance = new LCSPrefs(context, PREF_NAME);
		return instance;
	}

	public void putBCookie(String nnb) {
		put(KEY_NNB, nnb);
	}

	public String getBCookie() {
		return (String) get(KEY_NNB, "");
	}

	public void putStartTime(long time) {
		put(KEY_START_TIME, time);
	}

	public long getStartTime() {
		return (Long) get(KEY_START_TIME, (long) 0);
	}

	public void putEndTime(long time) {
		put(KEY_END_TIME, time);
	}

	public long getEndTime() {
		return (Long) get(KEY_END_TIME, (long) 0);
	}
}

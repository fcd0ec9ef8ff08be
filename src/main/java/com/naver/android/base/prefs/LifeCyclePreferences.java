/*
 * Records in a preferences file named "lifecycle" whether the app went to the background and when,
 * and answers whether it was backgrounded. setBackground stores the flag together with the current
 * time, and wasBackground reads both back through the same lazily created singleton, so the two
 * calls share one BasePreferences store.
 */
package com.naver.android.base.prefs;

import android.content.Context;

import com.naver.android.ndrive.prefs.BasePreferences;

public class LifeCyclePreferences extends BasePreferences {

	private static LifeCyclePreferences instance;

	private static final String BACKGROUND = "background";
	private static final String BACKGROUND_TIME = "background_time";

	private static final String PREF_NAME = "lifecycle";
	
	/**
	 * The instance is created on the first call with the context passed then; later calls ignore
	 * their context argument.
	 */
	public static final LifeCyclePreferences getInstance(Context context) {
		if (instance == null) {
			instance = new LifeCyclePreferences(context, PREF_NAME);
		}
		return instance;
	}
	
	private LifeCyclePreferences(Context context, String prefName) {
		super(context, prefName);
	}
	
	public static void setBackground(Context context, boolean isBackgroundFlag) {
		LifeCyclePreferences prefs = LifeCyclePreferences.getInstance(context);
		prefs.put(BACKGROUND, isBackgroundFlag);
		prefs.put(BACKGROUND_TIME, System.currentTimeMillis());
	}
	
	public static boolean wasBackground(Context context) {
		LifeCyclePreferences prefs = LifeCyclePreferences.getInstance(context);
		long backgrounTime = (Long) prefs.get(BACKGROUND_TIME, 0L);
		
		boolean result = false;
		// If the flag was written within the last 500 ms, it is reset to false and false is
		// returned; for example, stored 10,000 and now 10,300 gives false. An older write returns
		// the stored flag unchanged.
		if (backgrounTime > System.currentTimeMillis() - 500L) {
			prefs.put(BACKGROUND, false);
		} else {
			result = (Boolean) prefs.get(BACKGROUND, false);
		}
		
		return result; 
	}
}

/*
 * Keeps three pause switches, for uploads, automatic uploads and downloads, in a preferences file
 * named "transfer". A lazily created singleton wraps BasePreferences. Each setter writes one
 * boolean key and the matching getter reads it back, giving false when nothing was stored.
 */
package com.naver.android.base.prefs;

import android.content.Context;

import com.naver.android.ndrive.prefs.BasePreferences;

public class TransferPreference extends BasePreferences {

	private static final String PREF_NAME = "transfer";
	
	private static final String KEY_PAUSE_UPLOAD = "pause_upload";
	private static final String KEY_PAUSE_AUTO_UPLOAD = "pause_auto_upload";
	private static final String KEY_PAUSE_DOWNLOAD = "pause_download";
	
	private static TransferPreference instance;
	
	/**
	 * Created on the first call with that call's context; later calls reuse it and ignore the
	 * context they pass.
	 */
	public static final TransferPreference getInstance(Context context) {
		if (instance == null) {
			instance = new TransferPreference(context, PREF_NAME);
		}
		return instance;
	}
	
	private TransferPreference(Context context, String prefsName) {
		super(context, prefsName);
	}
	
	public void setPauseUpload(boolean value) {
		put(KEY_PAUSE_UPLOAD, value);
	}
	
	public boolean isPauseUpload() {
		return (Boolean) get(KEY_PAUSE_UPLOAD, false);
	}
	
	public void setPauseAutoUpload(boolean value) {
		put(KEY_PAUSE_AUTO_UPLOAD, value);
	}
	
	public boolean isPauseAutoUpload() {
		return (Boolean) get(KEY_PAUSE_AUTO_UPLOAD, false);
	}
	
	public void setPauseDownload(boolean value) {
		put(KEY_PAUSE_DOWNLOAD, value);
	}
	
	public boolean isPauseDownload() {
		return (Boolean) get(KEY_PAUSE_DOWNLOAD, false);
	}
}

/*
 * Stores the document list display type as an int in the "document" preference file, through one
 * lazily created instance that uses the get and put calls from BasePreferences.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.prefs.BasePreferences;

public class DocumentPreferences extends BasePreferences {

    private static final String PREF_NAME = "document";
    private static DocumentPreferences instance;

    /**
     * The instance is created on the first call only; later calls return it and ignore their
     * context argument.
     */
    public static final DocumentPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DocumentPreferences(context, PREF_NAME);
        }
        return instance;
    }

    private DocumentPreferences(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    private static final String KEY_LIST_TYPE = "list_type";

    public int getListType() {
        return get(KEY_LIST_TYPE, 0);
    }

    public void setListType(int listType) {
        put(KEY_LIST_TYPE, listType);
    }
}

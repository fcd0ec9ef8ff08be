/*
 * Keeps screen view choices and a chosen photo filter key in one preferences store named
 * "view_property". getInstance creates that store once. LastViewMode is an inner helper tied to
 * the same instance; it reads and writes view modes for the album, document and vault screens,
 * storing each as a ViewMode constant name.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.constants.ViewMode;

import io.reactivex.annotations.NonNull;

public class ViewPropertyPreferences extends BasePreferences {

    private static ViewPropertyPreferences instance;

    private static final String PREFS_NAME = "view_property";
    private static final String ALBUM_IMAGE_KEY = "album_image";

    private static final String DOCUMENT_KEY = "document";
    private static final String VAULT_KEY = "vault";

    private LastViewMode lastViewMode = new LastViewMode();

    public class LastViewMode {
        /**
         * Each key is this prefix plus a screen key, e.g. "last_view_mode_vault".
         */
        private static final String KEY_PREFIX = "last_view_mode_";

        public ViewMode getAlbumImage() {
            // Parses the stored name with valueOf and passes GRID_VIEW's name as the default; text
            // that names no ViewMode constant throws IllegalArgumentException.
            return ViewMode.valueOf(get(KEY_PREFIX + ALBUM_IMAGE_KEY, ViewMode.GRID_VIEW.toString()));
        }
        
        public ViewMode getFileListViewMode() {
            // Unlike the album and vault getters, this one catches a value that valueOf rejects
            // and returns LIST_VIEW instead.
            try {
                return ViewMode.valueOf(get(KEY_PREFIX + DOCUMENT_KEY, ViewMode.LIST_VIEW.toString()));
            } catch (Exception e) {
                return ViewMode.LIST_VIEW;
            }
        }

        public ViewMode getVaultListViewMode() {
            return ViewMode.valueOf(get(KEY_PREFIX + VAULT_KEY, ViewMode.LIST_VIEW.toString()));
        }

        public void setAlbumImage(ViewMode viewMode) {
            // Stores the constant's name so the getters can parse it back; a null viewMode throws
            // NullPointerException.
            put(KEY_PREFIX + ALBUM_IMAGE_KEY, viewMode.toString());
        }
        
        public void setFileListViewMode(ViewMode viewMode) {
            put(KEY_PREFIX + DOCUMENT_KEY, viewMode.toString());
        }

        public void setVaultListViewMode(ViewMode viewMode) {
            put(KEY_PREFIX + VAULT_KEY, viewMode.toString());
        }
    }

    private ViewPropertyPreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    @NonNull
    public static ViewPropertyPreferences getInstance(Context context) {
        // The first caller's context builds the instance; later calls ignore their context
        // argument.
        if (instance == null) {
            instance = new ViewPropertyPreferences(context, PREFS_NAME);
        }
        return instance;
    }

    @NonNull
    public static LastViewMode getLastViewMode(Context context) {
        return getInstance(context).lastViewMode;
    }


    private static final String PHOTO_FILTER_KEY = "photo_filter";

    /**
     * 고른 사진 보기 필터 키를 반환한다.
     * 고르지 않았다면 빈 문자열이 된다.
     *
     * @return
     */
    public String getPhotoFilterName() {
        return get(PHOTO_FILTER_KEY, "");
    }

    /**
     * 고른 사진 보기 필터 키를 저장한다.
     *
     * @param filterName
     */
    public void setPhotoFilterName(String filterName) {
        put(PHOTO_FILTER_KEY, filterName);
    }
}

package com.naver.android.ndrive.ui.photo.filter;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The search and filter state of one screen: which media the search covers ("I" photos, "V"
 * videos, "F" files). Each activity (the context handed to instance) has its own manager, so the
 * search popup and the menus of one screen read what another part of that screen set.
 */
public class FilterManager {

    private static final Map<Context, FilterManager> instances = new WeakHashMap<>();

    private String fileType = FilterViewModel.FILETYPE_IMAGE;

    public static synchronized FilterManager instance(Context context) {
        FilterManager manager = instances.get(context);
        if (manager == null) {
            manager = new FilterManager();
            instances.put(context, manager);
        }
        return manager;
    }

    /**
     * Never null: photos until a screen sets another type.
     */
    @FilterViewModel.FileType
    public String getFileType() {
        return fileType;
    }

    public void setFileType(@FilterViewModel.FileType String fileType) {
        this.fileType = fileType != null ? fileType : FilterViewModel.FILETYPE_IMAGE;
    }
}

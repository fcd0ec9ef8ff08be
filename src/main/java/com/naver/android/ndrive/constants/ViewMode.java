/*
 * Lists the list, grid and collage display modes, with one identity test per mode.
 */
package com.naver.android.ndrive.constants;

public enum ViewMode {
    LIST_VIEW,
    GRID_VIEW,
    COLLAGE_VIEW;

    public boolean isCollageView(){
        return this == ViewMode.COLLAGE_VIEW;
    }

    public boolean isGridView(){
        return this == ViewMode.GRID_VIEW;
    }

    public boolean isListView(){
        return this == ViewMode.LIST_VIEW;
    }
}

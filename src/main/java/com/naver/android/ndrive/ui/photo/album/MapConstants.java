/*
 * Fixed zoom levels, animation duration and extra keys for the album map screens.
 */
package com.naver.android.ndrive.ui.photo.album;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MapConstants {

    public static final float DEFAULT_ZOOM_LEVEL = 7.0f;
    public static final float INFO_VIEW_ZOOM_LEVEL = 15.0f;
    public static final float INFO_VIEW_ONCLICK_ZOOM_LEVEL = 18.0f;
    public static final int ANIMATE_DURATION_MS = 400;

    private MapConstants() {}

    /**
     * String keys named for the initial map position and zoom level.
     */
    public static final String INIT_LAT_LNG = "init_lat_lng";
    public static final String INIT_ZOOM_LEVEL = "init_zoom_level";
}

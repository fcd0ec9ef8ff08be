/*
 * Maps a zoom level to a precision value: zoom 7.5 gives 16.
 */
package com.naver.android.ndrive.ui.photo.album;

public final class MapUtilsKt {

    public static final int toPrecision(float zoom) {
        return ((int) (zoom * 2)) + 1;
    }
}

/*
 * Contract, indexed by position, that a collage slot reads to draw one photo or video, and that it
 * calls back into when the user checks, taps, long-presses or opens the show-all view. Each
 * position is the slot's index within the current collage, and getAbsolutePosition maps it to a
 * wider position.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage;

import android.net.Uri;

public interface CollageDataSource {

    int getAbsolutePosition(int position);

    long getFileIdx(int position);

    String getVideoRunningTime(int position);

    int getItemBundleCount(int position);

    String getResourceKey(int position);

    /**
     * The width passed in is the slot's current thumbnail view width in pixels, which is 0 until
     * that view has been laid out.
     */
    Uri getThumbnailUri(int position, int thumbnailWidth);

    int getViewWidth(int position);

    int getViewHeight(int position);

    boolean isChecked(int position);

    boolean isEditMode();

    boolean isVideo(int position);

    boolean isGif(int position);

    boolean isProtect(int position);

    boolean isVisibleShowAllView(int position);

    boolean isPortrait();

    void onVisibleShowAllViewClicked(int position);

    boolean onCheckClicked(int position);

    boolean onThumbnailClicked(int position);

    boolean onThumbnailLongClicked(int position);
}

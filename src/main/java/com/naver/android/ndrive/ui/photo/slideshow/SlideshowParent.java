/*
 * Declares what a slideshow's parent provides: mapping slide indexes to parent keys and back,
 * counting slides, and fetching a slide for an activity, each optionally scoped by a Timeline.
 */
package com.naver.android.ndrive.ui.photo.slideshow;

import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.ui.core.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SlideshowParent {
    @Nullable
    Long getParentKey(int slideIndex, @Nullable Timeline date);

    int getParentSlideIndex(long parentKey, @Nullable Timeline date);

    int getParentSlidesCount(@Nullable Timeline date);

    void fetchParentSlide(@NotNull BaseActivity activity, int slideIndex, @Nullable Timeline date);
}

/*
 * Lets the ordering view pass a possibly null touch event to a handler that returns whether it
 * takes the event, and set the selected VideoSegment.
 */
package com.navercorp.android.videoeditor.timeline.ordering;

import android.view.MotionEvent;

import com.navercorp.android.videoeditor.model.VideoSegment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderingInterceptListener {
    boolean intercept(@Nullable MotionEvent event);
    void setSelectedSegment(@NotNull VideoSegment videoSegment);
}

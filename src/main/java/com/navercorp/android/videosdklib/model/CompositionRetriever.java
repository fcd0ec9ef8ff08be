/*
 * Supplies what describes a composition: its track list, output resolution, screen ratio type and
 * screen size, each declared non-null.
 */
package com.navercorp.android.videosdklib.model;

import com.navercorp.android.videosdklib.model.track.retriever.Track;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CompositionRetriever {
    @NotNull List<Track<?>> retrieveTrackList();
    @NotNull OutputResolution retrieveOutputResolution();
    @NotNull ScreenRatioType retrieveScreenRatioType();
    @NotNull SizeData retrieveScreenSize();
}

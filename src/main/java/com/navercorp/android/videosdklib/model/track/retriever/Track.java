/*
 * Contract for a track that has a numeric id and a non-null list of segment retrievers of type T.
 */
package com.navercorp.android.videosdklib.model.track.retriever;

import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface Track<T extends SegmentRetriever> {
    long retrieveId();
    @NotNull
    List<T> retrieveSegmentList();
}

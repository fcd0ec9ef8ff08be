/*
 * Supplies history code with the current composition, a default transition and the selected
 * segment id; the first two are declared non-null.
 */
package com.navercorp.android.videoeditor.history;

import com.navercorp.android.videoeditor.model.Composition;
import com.navercorp.android.videoeditor.model.Transition;

import org.jetbrains.annotations.NotNull;

public interface HistoryDataListener {

    @NotNull
    Composition getDataModel();

    @NotNull
    Transition getDefaultTransition();

    long getSelectedSegmentId();

}

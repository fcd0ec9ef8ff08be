/*
 * Package-private helper that returns the text track's segment list from the view model's current
 * data model, the text counterpart of videoSegments.
 */
package com.navercorp.android.videoeditor.model.helper;

import com.navercorp.android.videoeditor.VideoEditorViewModel;
import com.navercorp.android.videoeditor.model.TextSegment;

import java.util.List;

public final class SubordinateSegmentModifierKt {

    static List<TextSegment> textSegments(VideoEditorViewModel viewModel) {
        return viewModel.getDataModel().getTextTrack().getSegmentList();
    }
}

/*
 * Package-private helper that goes through the view model's data model to the video track and
 * returns that track's segment list.
 */
package com.navercorp.android.videoeditor.model.helper;

import com.navercorp.android.videoeditor.VideoEditorViewModel;
import com.navercorp.android.videoeditor.model.VideoSegment;

import java.util.List;

public final class SegmentModifierKt {

    static List<VideoSegment> videoSegments(VideoEditorViewModel viewModel) {
        return viewModel.getDataModel().getVideoTrack().getSegmentList();
    }
}

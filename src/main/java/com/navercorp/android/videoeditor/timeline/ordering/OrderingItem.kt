package com.navercorp.android.videoeditor.timeline.ordering

import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.timeline.video.TimelineItemType

/**
 * OrderingLayout 내부 개별 클립 아이템 구성 정보
 */
data class OrderingItem(
    var segment: VideoSegment,
    var thumbUrl: String,
    var itemType: TimelineItemType,
    var margin: Int,
)

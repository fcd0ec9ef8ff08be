/*
 * Describes a slideshow with exactly one parent: the count is 1, the index is 0, there is no
 * parent key and fetching does nothing, whatever the timeline.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.ui.core.BaseActivity

class SingleSlideshowParent : SlideshowParent {
    override fun getParentSlidesCount(timeline: Timeline?): Int = 1

    override fun fetchParentSlide(activity: BaseActivity, fetchCount: Int, timeline: Timeline?) {}

    override fun getParentSlideIndex(key: Long, timeline: Timeline?): Int = 0

    override fun getParentKey(parentIdx: Int, timeline: Timeline?): Long? = null
}

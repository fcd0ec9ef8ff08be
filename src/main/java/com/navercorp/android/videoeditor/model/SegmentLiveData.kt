/*
 * Observable holder typed to Segment, given an initial segment.
 */
package com.navercorp.android.videoeditor.model

import com.navercorp.android.videoeditor.utils.MutableLiveData2

class SegmentLiveData(segment: Segment) : MutableLiveData2<Segment>(segment)

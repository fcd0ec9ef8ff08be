/*
 * Reports the adapter position a SnapHelper settles on as a RecyclerView scrolls, exposed through
 * LiveData so observers react only when the snapped item changes.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.naver.android.ndrive.common.support.utils.extensions.getSnapPosition
import com.naver.android.ndrive.common.support.utils.extensions.setValueIfDiff

class SnapPositionListener(private val snapHelper: SnapHelper) : RecyclerView.OnScrollListener() {

    /** 스크롤 후 스냅된 아이템의 위치 */
    val position: MutableLiveData<Int> = MutableLiveData()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Skips callbacks with no movement, such as those after a layout pass.
        if(dx == 0 && dy == 0){ return }
        // Only changed positions are published, so repeated scroll frames on the same item do not
        // notify.
        position.setValueIfDiff(snapHelper.getSnapPosition(recyclerView))
    }
}

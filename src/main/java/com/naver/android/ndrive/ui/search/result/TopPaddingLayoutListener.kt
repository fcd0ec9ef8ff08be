package com.naver.android.ndrive.ui.search.result

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.ui.widget.Utils

/**
 * RecyclerView 레이아웃 완료 후 appBarCollapseLayout의 패딩을 설정하는 리스너.
 * 상단 패딩은 RecyclerView 높이, 하단 패딩은 20dp.
 *
 * @param view 레이아웃 완료를 관찰할 RecyclerView
 * @param activity PhotoSearchResultActivity instance
 */
class TopPaddingLayoutListener(
    private val view: RecyclerView,
    private val activity: PhotoSearchResultActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener is removed first so the padding is applied only once, on the first
        // completed layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val space = Utils.dpToPx(activity.binding.appBarCollapseLayout.context, 20f)
        // At this point the RecyclerView has been measured, so its height can be used as top
        // padding; bottom padding is 20dp converted to pixels.
        activity.binding.appBarCollapseLayout.setPadding(0, view.height, 0, space)
    }
}

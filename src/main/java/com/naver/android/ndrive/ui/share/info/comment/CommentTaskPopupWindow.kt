/*
 * Wraps a SelectedListPopupWindow that offers Reply and Remove items, each chosen by a constructor
 * flag. It turns item taps into selectedTaskType values and dismissal into dismissPopup events for
 * a caller to observe. Items are added once in init, so the flags cannot change after
 * construction.
 */
package com.naver.android.ndrive.ui.share.info.comment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

class CommentTaskPopupWindow(val activity: AppCompatActivity, val needRemove: Boolean, val needReply: Boolean) {
    val dismissPopup = MutableLiveData<Unit>()
    val selectedTaskType = MutableLiveData<TaskType>()
    private val sortPopupWindow = SelectedListPopupWindow(activity.layoutInflater)

    init {
        initPopupItems()
    }

    /**
     * The layout is measured unspecified to get its natural height before it is shown. The popup
     * flips above the anchor when the space below is too small. Example: screen 2000, anchor at y
     * 1700 with height 100, popup 300, margin 18 gives required 418 and available 300, so yOff is
     * -418. Horizontally it shifts left by half the anchor width plus 2dp.
     */
    fun showAsDropDown(parentView: View) {
        val popupLayout = sortPopupWindow.getPopupLayout().root
        popupLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val screenHeight = parentView.context.resources.displayMetrics.heightPixels
        val sortAnchorViewLocation = IntArray(2)
        parentView.getLocationOnScreen(sortAnchorViewLocation)
        val yMargin = Utils.dpToPx(parentView.context, 6f)
        val heightRequired = popupLayout.measuredHeight + (parentView.height + yMargin)
        val heightAvailable = screenHeight - sortAnchorViewLocation[1]
        val yOff = if(heightAvailable <= heightRequired) -heightRequired else 0

        sortPopupWindow.showAsDropDown(parentView, - parentView.width / 2 - Utils.dpToPx(parentView.context, 2f), yOff)
    }

    /**
     * Marks the given item active and always drops below the anchor with a 2dp gap, with no space
     * check.
     */
    fun showAsDropDown(parentView: View, currentSortType: TaskType) {
        sortPopupWindow.setActiveItem(currentSortType)
        sortPopupWindow.showAsDropDown(parentView, - parentView.width / 2 - Utils.dpToPx(parentView.context, 2f), Utils.dpToPx(parentView.context, 2f))
    }

    /**
     * Reply is listed before Remove. With both flags false, the popup has no items and only the
     * dismiss listener.
     */
    private fun initPopupItems() {
        with(sortPopupWindow) {
            if (needReply) {
                addItem(TaskType.REPLY, activity.getString(TaskType.REPLY.resId), this@CommentTaskPopupWindow::onReplyClicked)
            }
            if (needRemove) {
                addItem(TaskType.REMOVE, activity.getString(TaskType.REMOVE.resId), this@CommentTaskPopupWindow::onRemoveClicked)
            }
            setOnDismissListener(this@CommentTaskPopupWindow::onDismissed)
        }
    }

    private fun onReplyClicked(view: View) {
        selectedTaskType.value = TaskType.REPLY
    }

    private fun onRemoveClicked(view: View) {
        selectedTaskType.value = TaskType.REMOVE
    }

    private fun onDismissed() {
        dismissPopup.value = Unit
    }

    fun show(currentSortType: FetchConstants.SortType) {
        sortPopupWindow.setActiveItem(currentSortType)
        sortPopupWindow.show(activity)
    }

    /**
     * resId holds the string resource used as the item label.
     */
    enum class TaskType(val resId: Int) {
        REPLY(R.string.folder_share_comment_reply),
        REMOVE(R.string.folder_share_comment_delete)
    }
}

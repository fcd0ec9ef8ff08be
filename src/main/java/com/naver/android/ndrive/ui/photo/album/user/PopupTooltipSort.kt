/*
 * Fills the drop-down of a SelectedArrowView with four photo sort choices and shows it under that
 * view. On construction, addSortItems registers taken-date and upload-date entries, each in
 * descending then ascending order. Each entry is keyed by a PhotoSortOptions and passes taps to
 * the matching PopupWindowItemClickListener method. showTooltip marks the current sort as active
 * and opens the popup, and does nothing if the popup is already visible.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.view.LayoutInflater
import com.naver.android.ndrive.common.support.ui.SelectedArrowView
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

class PopupTooltipSort(
    val layoutInflater: LayoutInflater,
    private val parentView: SelectedArrowView,
    private val itemClickListener: PopupWindowItemClickListener
) {

    /**
     * Has one callback per entry, so adding a sort choice means adding both an item and a method
     * here.
     */
    interface PopupWindowItemClickListener {
        fun onTakenDesc()
        fun onTakenAsc()
        fun onUploadDesc()
        fun onUploadAsc()
    }

    init {
        addSortItems()
    }

    private fun addSortItems() {
        // The popup belongs to parentView, so isShowing and showPopup act on the same instance
        // this method fills.
        val listPopup = parentView.selectedListPopupWindow
        // Each run block keeps its own sortType and orderType, so the four entries cannot share
        // values by mistake.
        run {
            val sortType = FileSortType.SHOOTING_DATE
            val orderType = SortOrderType.DESC
            listPopup.addItem(
                SortPreferences.PhotoSortOptions(sortType, orderType),
                parentView.context.getString(R.string.sort_order_by_taken_desc)
            ) {
                itemClickListener.onTakenDesc()
            }
        }

        run {
            val sortType = FileSortType.SHOOTING_DATE
            val orderType = SortOrderType.ASC
            listPopup.addItem(
                SortPreferences.PhotoSortOptions(sortType, orderType),
                parentView.context.getString(R.string.sort_order_by_taken_asc)
            ) {
                itemClickListener.onTakenAsc()
            }
        }

        run {
            val sortType = FileSortType.UPLOAD_DATE
            val orderType = SortOrderType.DESC
            listPopup.addItem(
                SortPreferences.PhotoSortOptions(sortType, orderType),
                parentView.context.getString(R.string.sort_order_by_upload_desc)
            ) {
                itemClickListener.onUploadDesc()
            }
        }

        run {
            val sortType = FileSortType.UPLOAD_DATE
            val orderType = SortOrderType.ASC
            listPopup.addItem(
                SortPreferences.PhotoSortOptions(sortType, orderType),
                parentView.context.getString(R.string.sort_order_by_upload_asc)
            ) {
                itemClickListener.onUploadAsc()
            }
        }
    }

    private fun showPopup(selectedSort: SortPreferences.PhotoSortOptions) {
        // selectedSort has the same key type passed to addItem, which lets the popup mark the
        // matching entry.
        parentView.selectedListPopupWindow.setActiveItem(selectedSort)
        // The x offset moves the popup left by half the view's width plus 2dp, and the y offset
        // moves it down by 2dp. For example, if the view is 200px wide and 2dp is 4px, x is -100 -
        // 4 = -104.
        parentView.selectedListPopupWindow.showAsDropDown(
            parentView,
            -parentView.width / 2 - Utils.dpToPx(parentView.context, 2f),
            Utils.dpToPx(parentView.context, 2f)
        )
    }

    fun isShowing(): Boolean {
        return parentView.selectedListPopupWindow.isShowing
    }

    fun showTooltip(selectedSort: SortPreferences.PhotoSortOptions) {
        // Returning early avoids calling showAsDropDown again on a popup that is already visible.
        if (isShowing()) {
            return
        }
        showPopup(selectedSort)
    }

}

/*
 * Shows a list popup with photo, video and file search types, and reports the user's pick and the
 * popup's closing through two LiveData fields. The menu items and the dismiss listener are
 * registered once, in init. Each item's click handler writes its SearchType into
 * selectedSearchType, and closing the popup posts Unit to dismissPopup. Callers observe those
 * fields and open the popup with show or showAsDropDown, which first mark the current entry as
 * active.
 */
package com.naver.android.ndrive.ui.search.file

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.nhn.android.ndrive.R

class SearchTypeSelectWindow(val activity: AppCompatActivity) {
    /**
     * Set through value, so each pick must happen on the main thread; observers get every pick,
     * including a repeat of the same type.
     */
    val selectedSearchType = MutableLiveData<SearchType>()
    /**
     * Carries no data and is set every time the popup closes, so observers treat it as an event.
     */
    val dismissPopup = MutableLiveData<Unit>()

    private val sortPopupWindow = SelectedListPopupWindow(activity.layoutInflater)

    /**
     * Items must exist before show or showAsDropDown runs, so the menus are built during
     * construction.
     */
    init {
        initMenus()
    }

    enum class SearchType {
        PHOTO, VIDEO, FILE
    }

    fun show(currentSortType: FetchConstants.SortType, screen: String, category: String) {
        show(currentSortType)
    }

    fun show(currentSortType: FetchConstants.SortType) {
        sortPopupWindow.setActiveItem(currentSortType)
        sortPopupWindow.show(activity)
    }

    private fun selectSearchType(type: SearchType) {
        selectedSearchType.value = type
    }

    fun initMenus() {
        sortPopupWindow.addItem(SearchType.PHOTO, activity.getString(R.string.filter_title_image)) { view -> selectPhoto(view) }
        sortPopupWindow.addItem(SearchType.VIDEO, activity.getString(R.string.filter_title_video)) { view -> selectVideo(view) }
        sortPopupWindow.addItem(SearchType.FILE, activity.getString(R.string.filesearch)) { view -> selectFile(view) }
        sortPopupWindow.setOnDismissListener { notifyDismiss() }
    }

    fun showAsDropDown(parentView: View, currentSortType: SearchType) {
        sortPopupWindow.setActiveItem(currentSortType)
        // The x offset of minus half the anchor width moves the popup left; for a 200 px anchor,
        // it opens 100 px left of the anchor's left edge.
        sortPopupWindow.showAsDropDown(parentView, -parentView.width / 2, 0)
    }

    /**
     * Private extension functions used only as item click handlers; the clicked view is ignored
     * and only the fixed type is forwarded.
     */
    companion object {
        private fun SearchTypeSelectWindow.selectPhoto(view: View) {
            selectSearchType(SearchType.PHOTO)
        }

        private fun SearchTypeSelectWindow.selectVideo(view: View) {
            selectSearchType(SearchType.VIDEO)
        }

        private fun SearchTypeSelectWindow.selectFile(view: View) {
            selectSearchType(SearchType.FILE)
        }

        private fun SearchTypeSelectWindow.notifyDismiss() {
            this.dismissPopup.value = Unit
        }
    }
}

/*
 * Builds a reusable list popup of file-type filters whose entries depend on the ItemType given at
 * construction. Picking an entry publishes the chosen FilterType through favoriteFilterType and
 * logs an Nds event. The event is tagged with the screen and category that were stored by the most
 * recent show or showAsDropDown call. Every dismissal of the popup emits Unit through
 * dismissPopup. One of the two show methods must therefore run before any entry can be picked,
 * because the event tags are read on each selection.
 */
package com.naver.android.ndrive.ui.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

/**
 * The activity supplies the layout inflater, the label strings and the window to show in; type
 * only picks the entry set during init.
 */
class FilterFilePopupWindow(
    val activity: AppCompatActivity,
    var type: ItemType
) {
    /**
     * Receives the selected filter for every item set, not only the favorite one; setValue
     * notifies observers even when the same filter is picked twice.
     */
    val favoriteFilterType = MutableLiveData<FilterType>()
    /**
     * Carries no data; observers react only to the fact that the popup closed.
     */
    val dismissPopup = MutableLiveData<Unit>()
    /**
     * Assigned only by show or showAsDropDown; reading it before either has run throws
     * UninitializedPropertyAccessException, which applyFilterType depends on not happening.
     */
    private lateinit var currentScreen: String
    private lateinit var currentCategory: String

    /**
     * Created once and filled in init, so later show calls reuse the same entries rather than
     * adding them again.
     */
    private val sortPopupWindow: SelectedListPopupWindow = SelectedListPopupWindow(activity.layoutInflater)

    init {
        // Runs once, so reassigning type afterwards does not change the entries; every ItemType
        // not listed gets the favorite set.
        when (type) {
            ItemType.PROTECTED -> initProtectedFileType(sortPopupWindow)
            ItemType.RECENT_UPDATE -> initRecentUpdateFileType(sortPopupWindow)
            ItemType.RECENT_OPEN -> initRecentOpenFileType(sortPopupWindow)
            else -> initFavoriteFileType(sortPopupWindow)
        }
    }

    /**
     * 즐겨찾기 필터 항목 만들기
     */
    private fun initFavoriteFileType(sortPopupWindow: SelectedListPopupWindow) {
        // Favorite order is All, Video, Photo, Document, Music, with video ahead of photo and no
        // folder entry.
        sortPopupWindow.addItem(
            FilterType.All,
            activity.getString(R.string.all)
        ) { applyFilterType(FilterType.All) }

        sortPopupWindow.addItem(
            FilterType.VIDEO,
            activity.getString(R.string.video)
        ) { applyFilterType(FilterType.VIDEO) }

        sortPopupWindow.addItem(
            FilterType.PHOTO,
            activity.getString(R.string.photo)
        ) { applyFilterType(FilterType.PHOTO) }

        sortPopupWindow.addItem(
            FilterType.DOC,
            activity.getString(R.string.document)
        ) { applyFilterType(FilterType.DOC) }

        sortPopupWindow.addItem(
            FilterType.MUSIC,
            activity.getString(R.string.music_files)
        ) { applyFilterType(FilterType.MUSIC) }

        sortPopupWindow.setOnDismissListener {
            dismissPopup.value = Unit
        }
    }

    /*
        잠금함
     */
    private fun initProtectedFileType(sortPopupWindow: SelectedListPopupWindow) {
        // Protected items offer six entries, including folder-only, with photo ahead of video.
        sortPopupWindow.addItem(
            FilterType.All,
            activity.getString(R.string.all)
        ) { applyFilterType(FilterType.All) }

        sortPopupWindow.addItem(
            FilterType.FOLDER,
            activity.getString(R.string.folderonly)
        ) { applyFilterType(FilterType.FOLDER) }

        sortPopupWindow.addItem(
            FilterType.PHOTO,
            activity.getString(R.string.photo)
        ) { applyFilterType(FilterType.PHOTO) }
        sortPopupWindow.addItem(
            FilterType.VIDEO,
            activity.getString(R.string.video)
        ) { applyFilterType(FilterType.VIDEO) }
        sortPopupWindow.addItem(
            FilterType.DOC,
            activity.getString(R.string.document)
        ) { applyFilterType(FilterType.DOC) }
        sortPopupWindow.addItem(
            FilterType.MUSIC,
            activity.getString(R.string.music_files)
        ) { applyFilterType(FilterType.MUSIC) }

        sortPopupWindow.setOnDismissListener {
            dismissPopup.value = Unit
        }
    }

    /*
        최근 열기함
     */
    private fun initRecentOpenFileType(sortPopupWindow: SelectedListPopupWindow) {
        // Recently opened items get only four entries, with no folder or music filter.
        sortPopupWindow.addItem(
            FilterType.All,
            activity.getString(R.string.all)
        ) { applyFilterType(FilterType.All) }
        sortPopupWindow.addItem(
            FilterType.PHOTO,
            activity.getString(R.string.photo)
        ) { applyFilterType(FilterType.PHOTO) }
        sortPopupWindow.addItem(
            FilterType.VIDEO,
            activity.getString(R.string.video)
        ) { applyFilterType(FilterType.VIDEO) }
        sortPopupWindow.addItem(
            FilterType.DOC,
            activity.getString(R.string.document)
        ) { applyFilterType(FilterType.DOC) }

        sortPopupWindow.setOnDismissListener {
            dismissPopup.value = Unit
        }
    }

    /*
        최근 변경함
     */
    private fun initRecentUpdateFileType(sortPopupWindow: SelectedListPopupWindow) {
        // Same six entries in the same order as the protected set.
        sortPopupWindow.addItem(
            FilterType.All,
            activity.getString(R.string.all)
        ) { applyFilterType(FilterType.All) }
        sortPopupWindow.addItem(
            FilterType.FOLDER,
            activity.getString(R.string.folderonly)
        ) { applyFilterType(FilterType.FOLDER) }
        sortPopupWindow.addItem(
            FilterType.PHOTO,
            activity.getString(R.string.photo)
        ) { applyFilterType(FilterType.PHOTO) }
        sortPopupWindow.addItem(
            FilterType.VIDEO,
            activity.getString(R.string.video)
        ) { applyFilterType(FilterType.VIDEO) }
        sortPopupWindow.addItem(
            FilterType.DOC,
            activity.getString(R.string.document)
        ) { applyFilterType(FilterType.DOC) }
        sortPopupWindow.addItem(
            FilterType.MUSIC,
            activity.getString(R.string.music_files)
        ) { applyFilterType(FilterType.MUSIC) }

        sortPopupWindow.setOnDismissListener {
            dismissPopup.value = Unit
        }
    }

    /**
     * Publishes the filter first and logs the event second, so observers update even if later code
     * changes; setValue requires the main thread, where the entry click callbacks run.
     */
    private fun applyFilterType(filterType: FilterType) {
        favoriteFilterType.value = filterType

        // Because this when is an expression, it must cover every FilterType; for example, PHOTO
        // logs Nds.event(screen, category, "filter_photo").
        var actionLabel = when (filterType) {
            FilterType.All -> "filter_all"
            FilterType.FOLDER -> "filter_folder"
            FilterType.PHOTO -> "filter_photo"
            FilterType.VIDEO -> "filter_video"
            FilterType.DOC -> "filter_doc"
            FilterType.MUSIC -> "filter_music"
        }

        Nds.event(currentScreen, currentCategory, actionLabel)
    }

    /**
     * Stores the event tags before the popup can be shown, then marks the passed sort type as
     * active and shows the popup against the activity.
     */
    fun show(currentSortType: SortType, screen: String, category: String) {
        this.currentScreen = screen
        this.currentCategory = category
        sortPopupWindow.run {
            setActiveItem(currentSortType)
            show(activity)
        }
    }

    fun showAsDropDown(parentView: View, tag: Any, screen: String, category: String) {
        this.currentScreen = screen
        this.currentCategory = category
        sortPopupWindow.run {
            setActiveItem(tag)
            // No horizontal shift; the popup sits 2dp below the anchor, converted to pixels using
            // the anchor's context.
            showAsDropDown(parentView, 0, Utils.dpToPx(parentView.context, 2f))
        }
    }
}

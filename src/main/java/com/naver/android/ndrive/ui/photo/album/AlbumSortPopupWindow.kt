/*
 * Builds and shows drop-down menus, anchored to a view, that pick how album, people, place, theme
 * and shared-album lists are sorted or filtered. Each public show method creates a fresh
 * SelectedListPopupWindow and registers one item per choice, each with a key, a localized label
 * and a click lambda. It then marks the item matching the caller's current option, attaches the
 * caller's dismiss listener and shows the menu under the anchor. A tap runs one private callback,
 * which first hands the chosen sort type and order, or a location filter string, to the caller's
 * listener and then passes three strings to Nds.event. The object holds no state, so every call
 * starts from an empty menu.
 */
package com.naver.android.ndrive.ui.photo.album

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

/**
 * Nothing here remembers the last choice, so callers must store the current sort or filter
 * themselves from the listener callbacks and pass it back on the next show call.
 */
object AlbumSortPopupWindow {

    /**
     * Receives the sort choice from the sort menus. The method has an empty default body, so an
     * implementer that does not override it gets taps that change nothing but the Nds event.
     */
    interface OnSortChangedListener {
        fun onSortChanged(sortType: FileSortType, orderType: SortOrderType) {}
    }

    /**
     * Receives the location filter key from showPlaceFilter: one of "locationAll",
     * "locationDomestic" or "locationOverseas", the same strings used as item keys there.
     */
    interface OnTypeChangedListener {
        fun onTypeChanged(filterType: String) {}
    }

    ///////////////////////////////////////////////////////////////////////////
    // region: 정렬 관련 콜백
    ///////////////////////////////////////////////////////////////////////////

    private fun sortByTakenDateDesc(listener: OnSortChangedListener, view: View) {
        // Example: tapping the first item of showMyAlbum calls the listener with START_END_DATE
        // and DESC, then records Album, nor, sort_camera. The listener runs before the event call,
        // so an exception thrown by the listener means no event is recorded.
        listener.onSortChanged(FileSortType.START_END_DATE, SortOrderType.DESC)
        Nds.event("Album", "nor", "sort_camera")
    }

    private fun sortByTakenDateAsc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.START_END_DATE, SortOrderType.ASC)
        Nds.event("Album", "nor", "sort_camera_asc")
    }

    /**
     * Create-date callbacks for the user's own albums. The shared-album menu sends the same CREATE
     * sort type through its own callbacks, so its events are recorded under SharedAlbumList
     * instead of Album.
     */
    private fun sortByCreateDateDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.CREATE, SortOrderType.DESC)
        Nds.event("Album", "nor", "sort_create")
    }

    private fun sortByCreateDateAsc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.CREATE, SortOrderType.ASC)
        Nds.event("Album", "nor", "sort_create_asc")
    }

    /**
     * The UPDATE sort is recorded here with the action sort_upload, while the shared-album UPDATE
     * callbacks use sort_update for the same sort type.
     */
    private fun sortByUpdateDateDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.UPDATE, SortOrderType.DESC)
        Nds.event("Album", "nor", "sort_upload")
    }

    private fun sortByUpdateDateAsc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.UPDATE, SortOrderType.ASC)
        Nds.event("Album", "nor", "sort_upload_asc")
    }

    /**
     * People-menu callbacks take no screen argument and always record under People, unlike the
     * ndsScreen variants further down.
     */
    private fun sortPeopleByCountDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.COUNT, SortOrderType.DESC)
        Nds.event("People", "nor", "sort_count")
    }

    private fun sortPeopleByShootingDateDesc(
        listener: OnSortChangedListener,
        view: View,
    ) {
        listener.onSortChanged(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        Nds.event("People", "nor", "sort_camera")
    }

    /**
     * Sends NAME with DESC. Its item in showPersonFilter is keyed only by FileSortType.NAME.tag,
     * so the order value plays no part in which item is marked active.
     */
    private fun sortPeopleByNameDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.NAME, SortOrderType.DESC)
        Nds.event("People", "nor", "sort_name")
    }

    /**
     * Location callbacks report a string key instead of a sort type. The string equals the key of
     * the tapped item, so passing it back later as filterType marks the same item.
     */
    private fun selectLocationAll(listener: OnTypeChangedListener, view: View) {
        listener.onTypeChanged("locationAll")
        Nds.event("Location", "nor", "filter_all")
    }

    private fun selectLocationDomestic(listener: OnTypeChangedListener, view: View) {
        listener.onTypeChanged("locationDomestic")
        Nds.event("Location", "nor", "filter_domestic")
    }

    private fun selectLocationOverseas(listener: OnTypeChangedListener, view: View) {
        listener.onTypeChanged("locationOverseas")
        Nds.event("Location", "nor", "filter_abroad")
    }

    /**
     * Shared-album callbacks. CREATE is offered to the user as the share date: the menu labels
     * these items with the share-date strings.
     */
    private fun sortSharedAlbumByCreateDateDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.CREATE, SortOrderType.DESC)
        Nds.event("SharedAlbumList", "nor", "sort_shared")
    }

    private fun sortSharedAlbumByCreateDateAsc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.CREATE, SortOrderType.ASC)
        Nds.event("SharedAlbumList", "nor", "sort_shared_asc")
    }

    private fun sortSharedAlbumByNameAsc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.NAME, SortOrderType.ASC)
        Nds.event("SharedAlbumList", "nor", "sort_name_asc")
    }

    private fun sortSharedAlbumByNameDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.NAME, SortOrderType.DESC)
        Nds.event("SharedAlbumList", "nor", "sort_name")
    }

    private fun sortSharedAlbumByUpdateDateDesc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.UPDATE, SortOrderType.DESC)
        Nds.event("SharedAlbumList", "nor", "sort_update")
    }

    private fun sortSharedAlbumByUpdateDateAsc(listener: OnSortChangedListener, view: View) {
        listener.onSortChanged(FileSortType.UPDATE, SortOrderType.ASC)
        Nds.event("SharedAlbumList", "nor", "sort_update_asc")
    }

    /**
     * Variants that take the event screen name from the caller, so showFilterPlace and
     * showFilterTheme record under whichever screen opened them. The action strings match the
     * fixed People variants.
     */
    private fun sortByShootingDateDesc(listener: OnSortChangedListener, ndsScreen: String, view: View) {
        listener.onSortChanged(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        Nds.event(ndsScreen, "nor", "sort_camera")
    }

    private fun sortByCountDesc(listener: OnSortChangedListener, ndsScreen: String, view: View) {
        listener.onSortChanged(FileSortType.COUNT, SortOrderType.DESC)
        Nds.event(ndsScreen, "nor", "sort_count")
    }

    /**
     * Sends the same sort pair and the same event as sortByCountDesc; only the theme menu calls
     * it.
     */
    private fun sortByCountDescInTheme(listener: OnSortChangedListener, ndsScreen: String, view: View) {
        listener.onSortChanged(FileSortType.COUNT, SortOrderType.DESC)
        Nds.event(ndsScreen, "nor", "sort_count")
    }

    private fun sortByShootingDateDescInTheme(listener: OnSortChangedListener, ndsScreen: String, view: View) {
        listener.onSortChanged(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        Nds.event(ndsScreen, "nor", "sort_camera")
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region: 정렬을 수행할 수 있는 팝업 윈도우 표시 관련 기능
    ///////////////////////////////////////////////////////////////////////////

    fun showMyAlbum(
        layoutInflater: LayoutInflater,
        anchorView: View,
        sortOption: SortPreferences.PhotoSortOptions,
        onSortChangedListener: OnSortChangedListener,
        onDismissListener: PopupWindow.OnDismissListener,
    ) {
        // Each key is a PhotoSortOptions built from the same sort type and order that its callback
        // sends, so the key used for marking stays in step with what the listener receives. Taken
        // date here uses START_END_DATE, while the place and theme menus use SHOOTING_DATE.
        SelectedListPopupWindow(layoutInflater).apply {
            // 촬영일시 (최신순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.START_END_DATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_taken_desc)) { view ->
                sortByTakenDateDesc(onSortChangedListener, view)
            }
            // 촬영일시 (오래된순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.START_END_DATE, SortOrderType.ASC), anchorView.context.getString(R.string.sort_order_by_taken_asc)) { view ->
                sortByTakenDateAsc(onSortChangedListener, view)
            }
            // 생성일시 (최신순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.CREATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_album_create_desc)) { view ->
                sortByCreateDateDesc(onSortChangedListener, view)
            }
            // 생성일시 (오래된순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.CREATE, SortOrderType.ASC), anchorView.context.getString(R.string.sort_order_by_album_create_asc)) { view ->
                sortByCreateDateAsc(onSortChangedListener, view)
            }
            // 업데이트 (최신순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.UPDATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_update_desc)) { view ->
                sortByUpdateDateDesc(onSortChangedListener, view)
            }
            // 업데이트 (오래된순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.UPDATE, SortOrderType.ASC), anchorView.context.getString(R.string.sort_order_by_update_asc)) { view ->
                sortByUpdateDateAsc(onSortChangedListener, view)
            }

            // Marks the item whose key corresponds to sortOption. It is called once all items are
            // registered.
            setActiveItem(sortOption)
            // The caller's dismiss listener is attached to the window, so it learns when the menu
            // closes whether or not an item was tapped.
            setOnDismissListener(onDismissListener)

            // Drops the menu below anchorView with no horizontal shift and a vertical offset of
            // minus 10 dp, converted to pixels for the anchor's display density, which lifts it 10
            // dp above the default drop-down position. Every show method uses the same offset.
            showAsDropDown(anchorView, 0, -Utils.dpToPx(anchorView.context, 10F))
        }
    }

    /**
     * Unlike the other menus, this one keys its items by FileSortType tag strings and takes the
     * current state as filterType, a String. The caller must therefore pass a tag such as
     * FileSortType.COUNT.tag for an item to be marked.
     */
    fun showPersonFilter(
        layoutInflater: LayoutInflater,
        anchorView: View,
        filterType: String,
        onSortChangedListener: OnSortChangedListener,
        onDismissListener: PopupWindow.OnDismissListener,
    ) {
        SelectedListPopupWindow(layoutInflater).apply {
            // 사진 갯수 (내림차순)
            addItem(FileSortType.COUNT.tag, anchorView.context.getString(R.string.sort_order_by_count_desc)) { view ->
                sortPeopleByCountDesc(onSortChangedListener, view)
            }
            // 촬영일시 (최신순)
            addItem(FileSortType.SHOOTING_DATE.tag, anchorView.context.getString(R.string.sort_order_by_taken_desc)) { view ->
                sortPeopleByShootingDateDesc(onSortChangedListener, view)
            }
            // 이름
            addItem(FileSortType.NAME.tag, anchorView.context.getString(R.string.sort_order_by_name_ascend)) { view ->
                sortPeopleByNameDesc(onSortChangedListener, view)
            }

            setActiveItem(filterType)
            setOnDismissListener(onDismissListener)

            showAsDropDown(anchorView, 0, -Utils.dpToPx(anchorView.context, 10F))
        }
    }

    /**
     * A filter rather than a sort, so taps go to OnTypeChangedListener with one of three fixed
     * strings instead of a sort type and order.
     */
    fun showPlaceFilter(
        layoutInflater: LayoutInflater,
        anchorView: View,
        filterType: String,
        onTypeChangedListener: OnTypeChangedListener,
        onDismissListener: PopupWindow.OnDismissListener,
    ) {
        // These keys must stay identical to the strings sent by the select callbacks, because the
        // filterType that later comes back from the listener is matched against them.
        SelectedListPopupWindow(layoutInflater).apply {
            // 전체
            addItem("locationAll", anchorView.context.getString(R.string.all)) { view ->
                selectLocationAll(onTypeChangedListener, view)
            }
            // 국내
            addItem("locationDomestic", anchorView.context.getString(R.string.geo_domestic)) { view ->
                selectLocationDomestic(onTypeChangedListener, view)
            }
            // 해외
            addItem("locationOverseas", anchorView.context.getString(R.string.geo_oversea)) { view ->
                selectLocationOverseas(onTypeChangedListener, view)
            }

            setActiveItem(filterType)
            setOnDismissListener(onDismissListener)

            showAsDropDown(anchorView, 0, -Utils.dpToPx(anchorView.context, 10F))
        }
    }

    /**
     * Six choices, namely share date (CREATE), name and UPDATE, each in both orders. All of them
     * are recorded under SharedAlbumList.
     */
    fun showShareAlbum(
        layoutInflater: LayoutInflater,
        anchorView: View,
        sortOption: SortPreferences.PhotoSortOptions,
        onSortChangedListener: OnSortChangedListener,
        onDismissListener: PopupWindow.OnDismissListener,
    ) {
        SelectedListPopupWindow(layoutInflater).apply {
            // 공유일시 (최신순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.CREATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_share_desc)) { view ->
                sortSharedAlbumByCreateDateDesc(onSortChangedListener, view)
            }
            // 공유일시 (오래된순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.CREATE, SortOrderType.ASC), anchorView.context.getString(R.string.sort_order_by_share_asc)) { view ->
                sortSharedAlbumByCreateDateAsc(onSortChangedListener, view)
            }
            // 이름 (오름차순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.NAME, SortOrderType.ASC), anchorView.context.getString(R.string.sort_order_by_name_asc)) { view ->
                sortSharedAlbumByNameAsc(onSortChangedListener, view)
            }
            // 이름 (내림차순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.NAME, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_name_desc)) { view ->
                sortSharedAlbumByNameDesc(onSortChangedListener, view)
            }
            // 업데이트 (최신순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.UPDATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_update_desc)) { view ->
                sortSharedAlbumByUpdateDateDesc(onSortChangedListener, view)
            }
            // 업데이트 (오래된순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.UPDATE, SortOrderType.ASC), anchorView.context.getString(R.string.sort_order_by_update_asc)) { view ->
                sortSharedAlbumByUpdateDateAsc(onSortChangedListener, view)
            }

            setActiveItem(sortOption)
            setOnDismissListener(onDismissListener)

            showAsDropDown(anchorView, 0, -Utils.dpToPx(anchorView.context, 10F))
        }
    }

    /**
     * Offers two descending sorts: shooting date, newest first, and photo count, highest first.
     * ndsScreen is passed through to the callbacks as the event screen name.
     */
    fun showFilterPlace(
        layoutInflater: LayoutInflater,
        anchorView: View,
        sortOption: SortPreferences.PhotoSortOptions,
        onSortChangedListener: OnSortChangedListener,
        onDismissListener: PopupWindow.OnDismissListener,
        ndsScreen: String,
    ) {
        SelectedListPopupWindow(layoutInflater).apply {
            // 촬영일시 (최신순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_taken_desc)) { view ->
                sortByShootingDateDesc(onSortChangedListener, ndsScreen, view)
            }
            // 사진개수 (내림차순)
            addItem(SortPreferences.PhotoSortOptions(FileSortType.COUNT, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_count_desc)) { view ->
                sortByCountDesc(onSortChangedListener, ndsScreen, view)
            }

            setActiveItem(sortOption)
            setOnDismissListener(onDismissListener)

            showAsDropDown(anchorView, 0, -Utils.dpToPx(anchorView.context, 10F))
        }
    }

    /**
     * Offers the same two choices as showFilterPlace in the opposite order, count first and then
     * shooting date, routed through the InTheme callbacks.
     */
    fun showFilterTheme(
        layoutInflater: LayoutInflater,
        anchorView: View,
        sortOption: SortPreferences.PhotoSortOptions,
        onSortChangedListener: OnSortChangedListener,
        onDismissListener: PopupWindow.OnDismissListener,
        ndsScreen: String,
    ) {
        SelectedListPopupWindow(layoutInflater).apply {
            // 많은순
            addItem(SortPreferences.PhotoSortOptions(FileSortType.COUNT, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_count_desc)) { view ->
                sortByCountDescInTheme(onSortChangedListener, ndsScreen, view)
            }
            // 시간순
            addItem(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC), anchorView.context.getString(R.string.sort_order_by_taken_desc)) { view ->
                sortByShootingDateDescInTheme(onSortChangedListener, ndsScreen, view)
            }

            setActiveItem(sortOption)
            setOnDismissListener(onDismissListener)

            showAsDropDown(anchorView, 0, -Utils.dpToPx(anchorView.context, 10F))
        }
    }

// endregion
}

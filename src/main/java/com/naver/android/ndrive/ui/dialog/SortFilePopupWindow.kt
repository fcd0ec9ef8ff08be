/*
 * Builds a sort-order popup whose items depend on the kind of list being shown, and reports the
 * user's choice through LiveData. The init block picks one item set based on type. Each item pairs
 * a SortType with a label and a click handler, and every handler calls applySortType.
 * applySortType logs an Nds event when a screen and category are known, then publishes the
 * SortType on selectedSortType. Closing the popup is published separately on dismissPopup, so
 * callers observe both fields and open the popup with one of the show methods.
 */
package com.naver.android.ndrive.ui.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType.*
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

/**
 * type is read only in init, so the item list is fixed at construction. Assigning type later
 * leaves the popup's items unchanged.
 */
class SortFilePopupWindow(val activity: AppCompatActivity, var type: ItemType? = null) {

    /**
     * Created and filled once per instance, then reused by every show and showAsDropDown call.
     */
    private val sortPopupWindow: SelectedListPopupWindow = SelectedListPopupWindow(activity.layoutInflater)
    /**
     * Set only by the four-argument show overloads and never cleared. After one such call, later
     * calls to the two-argument overloads still log under the same screen and category. Before any
     * such call both are null, and applySortType logs nothing.
     */
    private var currentScreen: String? = null
    private var currentCategory: String? = null

    /**
     * Holds the last chosen type, so an observer attached later receives the most recent choice at
     * once. It is assigned through value, which LiveData requires to happen on the main thread.
     */
    val selectedSortType = MutableLiveData<SortType>()
    /**
     * Carries no data. Observers are notified on every assignment even though the value is always
     * Unit, so each dismissal counts as a separate event.
     */
    val dismissPopup = MutableLiveData<Unit>()

    init {
        // The branches do not overlap, so each instance runs one add*Items method and registers
        // one dismiss listener. A null type, like any unlisted ItemType, reaches else and gets the
        // default set.
        when (type) {
            ItemType.SHARED_ONLY_FOLDER, ItemType.MY_ONLY_FOLDER, ItemType.VAULT_ONLY_FOLDER -> {
                addUploadSortItems()
            }
            ItemType.SEARCH_CONTENT, ItemType.SEARCH_FILE -> {
                addSearchSortItems()
            }
            ItemType.HIDDEN_ROOT_FOLDER -> {
                addHiddenSortItems()
            }
            ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING, ItemType.SHARED_ROOT_FOLDER, ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY, ItemType.NEW_SHARED_ROOT_FOLDER -> {
                addSharedSortItems()
            }
            ItemType.TRASH -> {
                addDateSortItems()
            }
            ItemType.SHARED_LINK_ROOT_FOLDER, ItemType.SHARED_LINK_ROOT_ONLY_FOLDER -> {
                addSharedAccessSortItems()
            }
            ItemType.SHARING_ROOT_FOLDER -> {
                addSharingSortItems()
            }
            ItemType.MUSIC_FILE, ItemType.MUSIC_PLAY_ADD -> {
                addMusicSortItems()
            }
            else -> {
                addDefaultSortItems()
            }
        }
    }

    /**
     * type과 관계없이 sortType에 대한 다이얼로그 노출
     */
    fun show(currentSortType: SortType, screen: String, category: String) {
        // Stored before the popup opens so applySortType can log the choice made from this
        // showing.
        this.currentScreen = screen
        this.currentCategory = category

        show(currentSortType)
    }

    fun showAsDropDown(parentView: View, currentSortType: SortType, screen: String, category: String) {
        // Same role as in show: these values stay set for every later selection from this
        // instance.
        this.currentScreen = screen
        this.currentCategory = category

        showAsDropDown(parentView, currentSortType)
    }

    fun show(currentSortType: SortType) {
        // Pass a SortType that belongs to this instance's item set, because the sets differ by
        // type. For example, search lists hold SearchSizeDesc where other lists hold SizeDesc.
        sortPopupWindow.setActiveItem(currentSortType)
        sortPopupWindow.show(activity)
    }

    fun showAsDropDown(parentView: View, currentSortType: SortType) {
        sortPopupWindow.setActiveItem(currentSortType)
        // The x offset is minus half the anchor's width minus dpToPx(2f), and the y offset is
        // dpToPx(2f). Example: for a 200 px wide anchor with dpToPx returning 4, the offsets are x
        // = -100 - 4 = -104 and y = 4.
        sortPopupWindow.showAsDropDown(
            parentView,
            -parentView.width / 2 - Utils.dpToPx(parentView.context, 2f),
            Utils.dpToPx(parentView.context, 2f)
        )
    }

    /**
     * Nine items, listed in the order they appear. DateDesc and DateAsc use the upload labels
     * here, and the set includes the type and update orders.
     */
    private fun addDefaultSortItems() {
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromDefault)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromDefault)
        sortPopupWindow.addItem(SortType.TypeAsc, activity.getString(R.string.sort_order_by_type), this::selectTypeAscFromDefault)
        sortPopupWindow.addItem(SortType.SizeDesc, activity.getString(R.string.sort_order_by_size_desc), this::selectSizeDescFromDefault)
        sortPopupWindow.addItem(SortType.SizeAsc, activity.getString(R.string.sort_order_by_size_asc), this::selectSizeAscFromDefault)
        sortPopupWindow.addItem(SortType.DateDesc, activity.getString(R.string.sort_order_by_upload_desc), this::selectDateDescFromDefault)
        sortPopupWindow.addItem(SortType.DateAsc, activity.getString(R.string.sort_order_by_upload_asc), this::selectDateAscFromDefault)
        sortPopupWindow.addItem(SortType.UpdateDesc, activity.getString(R.string.sort_order_by_update_desc), this::selectUpdateDescFromDefault)
        sortPopupWindow.addItem(SortType.UpdateAsc, activity.getString(R.string.sort_order_by_update_asc), this::selectUpdateAscFromDefault)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromDefault)
    }

    /**
     * Used for trash: seven items with no update orders. DateDesc and DateAsc use the date labels
     * instead of the upload labels used by the default set.
     */
    private fun addDateSortItems() {
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromDate)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromDate)
        sortPopupWindow.addItem(SortType.TypeAsc, activity.getString(R.string.sort_order_by_type), this::selectTypeAscFromDate)
        sortPopupWindow.addItem(SortType.SizeDesc, activity.getString(R.string.sort_order_by_size_desc), this::selectSizeDescFromDate)
        sortPopupWindow.addItem(SortType.SizeAsc, activity.getString(R.string.sort_order_by_size_asc), this::selectSizeAscFromDate)
        sortPopupWindow.addItem(SortType.DateDesc, activity.getString(R.string.sort_order_by_date_desc), this::selectDateDescFromDate)
        sortPopupWindow.addItem(SortType.DateAsc, activity.getString(R.string.sort_order_by_date_asc), this::selectDateAscFromDate)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromDate)
    }

    /**
     * Used for the *_ONLY_FOLDER types: the default orders without TypeAsc, eight items in total.
     */
    private fun addUploadSortItems() {
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromUpload)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromUpload)
        sortPopupWindow.addItem(SortType.SizeDesc, activity.getString(R.string.sort_order_by_size_desc), this::selectSizeDescFromUpload)
        sortPopupWindow.addItem(SortType.SizeAsc, activity.getString(R.string.sort_order_by_size_asc), this::selectSizeAscFromUpload)
        sortPopupWindow.addItem(SortType.DateDesc, activity.getString(R.string.sort_order_by_upload_desc), this::selectDateDescFromUpload)
        sortPopupWindow.addItem(SortType.DateAsc, activity.getString(R.string.sort_order_by_upload_asc), this::selectDateAscFromUpload)
        sortPopupWindow.addItem(SortType.UpdateDesc, activity.getString(R.string.sort_order_by_update_desc), this::selectUpdateDescFromUpload)
        sortPopupWindow.addItem(SortType.UpdateAsc, activity.getString(R.string.sort_order_by_update_asc), this::selectUpdateAscFromUpload)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromUpload)
    }

    /**
     * Shared by every item handler. Logging needs both the screen and the category to be non-null,
     * but the selection is published either way.
     */
    private fun applySortType(sortType: SortType) {
        val screen = currentScreen
        val category = currentCategory

        if (screen != null && category != null) {
            // Maps the chosen type to an event label. SharedDesc and SharingDesc share one label,
            // as do SharedAsc and SharingAsc. The three music orders log tab_* labels, and any
            // type not named here logs the same label as NameAsc.
            val nClick =
                when (sortType) {
                    NameAsc -> "sort_name_asc"
                    NameDesc -> "sort_name"
                    TypeAsc -> "sort_type"
                    SizeDesc -> "sort_size"
                    SizeAsc -> "sort_size_asc"
                    DateDesc -> "sort_upload"
                    DateAsc -> "sort_upload_asc"
                    UpdateDesc -> "sort_update"
                    UpdateAsc -> "sort_update_asc"
                    SharedDesc, SharingDesc -> "sort_shared"
                    SharedAsc, SharingAsc -> "sort_shared_asc"
                    MusicNameAsc -> "tab_all"
                    MusicArtistAsc -> "tab_artist"
                    MusicAlbumAsc -> "tab_album"
                    else -> "sort_name_asc"
                }

            Nds.event(screen, category, nClick)
        }

        // Set after the event is logged, so an observer that reacts to the new sort sees it only
        // once logging is done.
        selectedSortType.value = sortType
    }

    /**
     * The View argument is not read. It lets the method reference match the callback that addItem
     * takes. Handlers in different sets that pick the same type have the same effect.
     */
    private fun selectNameAscFromDefault(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromDefault(view: View) = applySortType(NameDesc)

    private fun selectTypeAscFromDefault(view: View) = applySortType(TypeAsc)

    private fun selectSizeDescFromDefault(view: View) = applySortType(SizeDesc)

    private fun selectSizeAscFromDefault(view: View) = applySortType(SizeAsc)

    private fun selectDateDescFromDefault(view: View) = applySortType(DateDesc)

    private fun selectDateAscFromDefault(view: View) = applySortType(DateAsc)

    private fun selectUpdateDescFromDefault(view: View) = applySortType(UpdateDesc)

    private fun selectUpdateAscFromDefault(view: View) = applySortType(UpdateAsc)

    /**
     * Every set's dismiss handler does the same thing. Only the one registered by the chosen
     * add*Items method ever runs.
     */
    private fun notifyDismissedFromDefault() {
        dismissPopup.value = Unit
    }

    /**
     * The trash-set handlers publish the same common types as the default set.
     */
    private fun selectNameAscFromDate(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromDate(view: View) = applySortType(NameDesc)

    private fun selectTypeAscFromDate(view: View) = applySortType(TypeAsc)

    private fun selectSizeDescFromDate(view: View) = applySortType(SizeDesc)

    private fun selectSizeAscFromDate(view: View) = applySortType(SizeAsc)

    private fun selectDateDescFromDate(view: View) = applySortType(DateDesc)

    private fun selectDateAscFromDate(view: View) = applySortType(DateAsc)

    private fun notifyDismissedFromDate() {
        dismissPopup.value = Unit
    }

    /**
     * The upload-set handlers publish the same common types as the default set.
     */
    private fun selectNameAscFromUpload(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromUpload(view: View) = applySortType(NameDesc)

    private fun selectSizeDescFromUpload(view: View) = applySortType(SizeDesc)

    private fun selectSizeAscFromUpload(view: View) = applySortType(SizeAsc)

    private fun selectDateDescFromUpload(view: View) = applySortType(DateDesc)

    private fun selectDateAscFromUpload(view: View) = applySortType(DateAsc)

    private fun selectUpdateDescFromUpload(view: View) = applySortType(UpdateDesc)

    private fun selectUpdateAscFromUpload(view: View) = applySortType(UpdateAsc)

    private fun notifyDismissedFromUpload() {
        dismissPopup.value = Unit
    }

    /**
     * Same labels and layout as the default set, but size and upload date map to the SearchSize*
     * and SearchDate* types. Name, type and update keep the common types.
     */
    private fun addSearchSortItems() {
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromSearch)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromSearch)
        sortPopupWindow.addItem(SortType.TypeAsc, activity.getString(R.string.sort_order_by_type), this::selectTypeAscFromSearch)
        // Shows the default size label while selecting SearchSizeDesc, so what the user sees and
        // the type that is emitted differ by set.
        sortPopupWindow.addItem(SortType.SearchSizeDesc, activity.getString(R.string.sort_order_by_size_desc), this::selectSearchSizeDescFromSearch)
        sortPopupWindow.addItem(SortType.SearchSizeAsc, activity.getString(R.string.sort_order_by_size_asc), this::selectSearchSizeAscFromSearch)
        sortPopupWindow.addItem(SortType.SearchDateDesc, activity.getString(R.string.sort_order_by_upload_desc), this::selectSearchDateDescFromSearch)
        sortPopupWindow.addItem(SortType.SearchDateAsc, activity.getString(R.string.sort_order_by_upload_asc), this::selectSearchDateAscFromSearch)
        sortPopupWindow.addItem(SortType.UpdateDesc, activity.getString(R.string.sort_order_by_update_desc), this::selectUpdateDescFromSearch)
        sortPopupWindow.addItem(SortType.UpdateAsc, activity.getString(R.string.sort_order_by_update_asc), this::selectUpdateAscFromSearch)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromSearch)
    }

    /**
     * The search-set handlers that reuse the common types.
     */
    private fun selectNameAscFromSearch(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromSearch(view: View) = applySortType(NameDesc)

    private fun selectTypeAscFromSearch(view: View) = applySortType(TypeAsc)

    /**
     * These four handlers publish search-specific types. applySortType has no event label of its
     * own for them.
     */
    private fun selectSearchSizeDescFromSearch(view: View) = applySortType(SearchSizeDesc)

    private fun selectSearchSizeAscFromSearch(view: View) = applySortType(SearchSizeAsc)

    private fun selectSearchDateDescFromSearch(view: View) = applySortType(SearchDateDesc)

    private fun selectSearchDateAscFromSearch(view: View) = applySortType(SearchDateAsc)

    private fun selectUpdateDescFromSearch(view: View) = applySortType(UpdateDesc)

    private fun selectUpdateAscFromSearch(view: View) = applySortType(UpdateAsc)

    private fun notifyDismissedFromSearch() {
        dismissPopup.value = Unit
    }

    /**
     * Shared root folders list the shared date first, then name and update. There are no size,
     * type or upload orders in this set.
     */
    private fun addSharedSortItems() {
        sortPopupWindow.addItem(SortType.SharedDesc, activity.getString(R.string.sort_order_by_shared_desc), this::selectSharedDescFromShared)
        sortPopupWindow.addItem(SortType.SharedAsc, activity.getString(R.string.sort_order_by_shared_asc), this::selectSharedAscFromShared)
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromShared)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromShared)
        sortPopupWindow.addItem(SortType.UpdateDesc, activity.getString(R.string.sort_order_by_update_desc), this::selectUpdateDescFromShared)
        sortPopupWindow.addItem(SortType.UpdateAsc, activity.getString(R.string.sort_order_by_update_asc), this::selectUpdateAscFromShared)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromShared)
    }

    /**
     * Publishes SharedDesc, which applySortType logs as sort_shared.
     */
    private fun selectSharedDescFromShared(view: View) = applySortType(SharedDesc)

    private fun selectSharedAscFromShared(view: View) = applySortType(SharedAsc)

    private fun selectNameAscFromShared(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromShared(view: View) = applySortType(NameDesc)

    private fun selectUpdateDescFromShared(view: View) = applySortType(UpdateDesc)

    private fun selectUpdateAscFromShared(view: View) = applySortType(UpdateAsc)

    private fun notifyDismissedFromShared() {
        dismissPopup.value = Unit
    }

    /**
     * Unlike most sets, labels come from each SortType's own stringResId rather than from fixed
     * string resources. The constant HiddenDteDesc is used under its own name.
     */
    private fun addHiddenSortItems() {
        sortPopupWindow.addItem(SortType.HiddenDteDesc, activity.getString(SortType.HiddenDteDesc.stringResId), this::selectHiddenDteDescFromHidden)
        sortPopupWindow.addItem(SortType.HiddenDateAsc, activity.getString(SortType.HiddenDateAsc.stringResId), this::selectHiddenDateAscFromHidden)
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(SortType.NameAsc.stringResId), this::selectNameAscFromHidden)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(SortType.NameDesc.stringResId), this::selectNameDescFromHidden)
        sortPopupWindow.addItem(SortType.HiddenCreateDesc, activity.getString(SortType.HiddenCreateDesc.stringResId), this::selectHiddenCreateDescFromHidden)
        sortPopupWindow.addItem(SortType.HiddenCreateAsc, activity.getString(SortType.HiddenCreateAsc.stringResId), this::selectHiddenCreateAscFromHidden)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromHidden)
    }

    /**
     * The hidden-set handlers publish the Hidden* types alongside the common name orders.
     */
    private fun selectHiddenDteDescFromHidden(view: View) = applySortType(HiddenDteDesc)

    private fun selectHiddenDateAscFromHidden(view: View) = applySortType(HiddenDateAsc)

    private fun selectNameAscFromHidden(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromHidden(view: View) = applySortType(NameDesc)

    private fun selectHiddenCreateDescFromHidden(view: View) = applySortType(HiddenCreateDesc)

    private fun selectHiddenCreateAscFromHidden(view: View) = applySortType(HiddenCreateAsc)

    private fun notifyDismissedFromHidden() {
        dismissPopup.value = Unit
    }

    /**
     * Shared-link root folders reuse the shared labels but publish SharedAccessDesc and
     * SharedAccessAsc, then the two name orders, four items in total.
     */
    private fun addSharedAccessSortItems() {
        sortPopupWindow.addItem(SortType.SharedAccessDesc, activity.getString(R.string.sort_order_by_shared_desc), this::selectSharedAccessDescFromSharedAccess)
        sortPopupWindow.addItem(SortType.SharedAccessAsc, activity.getString(R.string.sort_order_by_shared_asc), this::selectSharedAccessAscFromSharedAccess)
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromSharedAccess)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromSharedAccess)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromSharedAccess)
    }

    /**
     * Registered for the shared-link set, and it behaves like the other dismiss handlers.
     */
    private fun notifyDismissedFromSharedAccess() {
        dismissPopup.value = Unit
    }

    /**
     * SharedAccess types have no event label of their own in applySortType.
     */
    private fun selectSharedAccessDescFromSharedAccess(view: View) = applySortType(SharedAccessDesc)

    private fun selectSharedAccessAscFromSharedAccess(view: View) = applySortType(SharedAccessAsc)

    private fun selectNameAscFromSharedAccess(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromSharedAccess(view: View) = applySortType(NameDesc)

    /**
     * Music lists get three Music* orders plus DateDesc, with labels taken from each type's
     * stringResId. Only these four types can be chosen here.
     */
    private fun addMusicSortItems() {
        sortPopupWindow.addItem(SortType.MusicNameAsc, activity.getString(SortType.MusicNameAsc.stringResId), this::selectMusicNameAscFromMusic)
        sortPopupWindow.addItem(SortType.MusicArtistAsc, activity.getString(SortType.MusicArtistAsc.stringResId), this::selectMusicArtistAscFromMusic)
        sortPopupWindow.addItem(SortType.MusicAlbumAsc, activity.getString(SortType.MusicAlbumAsc.stringResId), this::selectMusicAlbumAscFromMusic)
        sortPopupWindow.addItem(SortType.DateDesc, activity.getString(SortType.DateDesc.stringResId), this::selectDateDescFromMusic)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromMusic)
    }

    /**
     * The music orders are logged under tab_all, tab_artist and tab_album rather than sort_*
     * labels.
     */
    private fun selectMusicNameAscFromMusic(view: View) = applySortType(MusicNameAsc)

    private fun selectMusicArtistAscFromMusic(view: View) = applySortType(MusicArtistAsc)

    private fun selectMusicAlbumAscFromMusic(view: View) = applySortType(MusicAlbumAsc)

    /**
     * Publishes the common DateDesc, which is logged as sort_upload just as in the default set.
     */
    private fun selectDateDescFromMusic(view: View) = applySortType(DateDesc)

    private fun notifyDismissedFromMusic() {
        dismissPopup.value = Unit
    }

    /**
     * Sharing root folders use the share labels with the SharingDesc and SharingAsc types, then
     * the name and update orders.
     */
    private fun addSharingSortItems() {
        sortPopupWindow.addItem(SortType.SharingDesc, activity.getString(R.string.sort_order_by_share_desc), this::selectSharingDescFromSharing)
        sortPopupWindow.addItem(SortType.SharingAsc, activity.getString(R.string.sort_order_by_share_asc), this::selectSharingAscFromSharing)
        sortPopupWindow.addItem(SortType.NameAsc, activity.getString(R.string.sort_order_by_name_asc), this::selectNameAscFromSharing)
        sortPopupWindow.addItem(SortType.NameDesc, activity.getString(R.string.sort_order_by_name_desc), this::selectNameDescFromSharing)
        sortPopupWindow.addItem(SortType.UpdateDesc, activity.getString(R.string.sort_order_by_update_desc), this::selectUpdateDescFromSharing)
        sortPopupWindow.addItem(SortType.UpdateAsc, activity.getString(R.string.sort_order_by_update_asc), this::selectUpdateAscFromSharing)
        sortPopupWindow.setOnDismissListener(this::notifyDismissedFromSharing)
    }

    private fun selectNameAscFromSharing(view: View) = applySortType(NameAsc)

    private fun selectNameDescFromSharing(view: View) = applySortType(NameDesc)

    private fun selectUpdateDescFromSharing(view: View) = applySortType(UpdateDesc)

    private fun selectUpdateAscFromSharing(view: View) = applySortType(UpdateAsc)

    /**
     * The Sharing types are logged with the same labels as the Shared types: sort_shared and
     * sort_shared_asc.
     */
    private fun selectSharingDescFromSharing(view: View) = applySortType(SharingDesc)

    private fun selectSharingAscFromSharing(view: View) = applySortType(SharingAsc)

    /**
     * The last of the per-set dismiss handlers. Like the others, it only signals dismissPopup.
     */
    private fun notifyDismissedFromSharing() {
        dismissPopup.value = Unit
    }
}

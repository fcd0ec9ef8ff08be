/*
 * Abstract base for auto-album photo fragments that connects activity-scoped view models to
 * abstract UI hooks that subclasses implement. onViewCreated first registers the observers, then
 * initializes the empty views, and last seeds the photo sort. Seeding the sort clears the checked
 * items and hands the sort to the fetcher. Fetch results, errors, edit mode, check counts and
 * empty state reach the hooks through LiveData, and each check event also refreshes the
 * checked-item count.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.activityViewModels
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel

abstract class AutoAlbumBaseFragment : NDriveBaseFragment() {

    /**
     * Activity-scoped, so other fragments in the same activity share this instance and its
     * fetcher.
     */
    val autoAlbumViewModel: AutoAlbumViewModel by activityViewModels()

    val checkViewModel: CheckViewModel by activityViewModels()

    val hiddenPhotoViewModel by activityViewModels<HiddenPhotoViewModel>()

    /**
     * Default is shooting date, descending; subclasses may override it to change the initial sort.
     */
    open fun loadPhotoSort(): SortPreferences.PhotoSortOptions {
        return SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindAutoAlbumViewModel()
        bindCheckViewModel()

        initEmptyViews()

        // Set after binding, so the photoSort observer registered above receives this value and
        // applies it to the fetcher.
        autoAlbumViewModel.photoSort.value = loadPhotoSort()
    }

    private fun bindCheckViewModel() {
        checkViewModel.checkAll.observe(viewLifecycleOwner) {
            changeCheckAllState(it)
            autoAlbumViewModel.checkItemCount.value = Unit
        }

        checkViewModel.groupCheckComplete.observe(viewLifecycleOwner) {
            changeGroupCheckComplete()
            autoAlbumViewModel.checkItemCount.postValue(Unit)
        }
    }

    private fun bindAutoAlbumViewModel() {
        autoAlbumViewModel.fetcherOnComplete.observe(viewLifecycleOwner) {
            fetchedComplete()
        }
        autoAlbumViewModel.onFetchError.observe(viewLifecycleOwner) { result ->
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, result.first)
            // The network-error empty view appears only when the fetcher reports a negative item
            // count; otherwise only the toast is shown.
            if (autoAlbumViewModel.fetcher.itemCount < 0) {
                showNetworkErrorEmptyView(result.first)
            }
        }
        autoAlbumViewModel.photoSort.observe(viewLifecycleOwner) { photoSortOptions ->
            autoAlbumViewModel.fetcher.apply {
                // Any sort change drops the current selection and refreshes the count before the
                // new sort reaches the fetcher.
                clearCheckedItems()
                autoAlbumViewModel.checkItemCount.postValue(Unit)
                setPhotoSort(this, photoSortOptions)
            }
        }
        autoAlbumViewModel.editMode.observe(viewLifecycleOwner) { isEditMode ->
            setEditMode(isEditMode)
        }
        autoAlbumViewModel.checkItemCount.observe(viewLifecycleOwner) {
            changeCheckedItemCount()
        }
        autoAlbumViewModel.showEmptyView.observe(viewLifecycleOwner) {
            initEmptyViews()
            showEmptyView(it)
        }
    }

    abstract fun changeCheckAllState(isChecked: Boolean)

    abstract fun changeCheckedItemCount()

    abstract fun changeGroupCheckComplete()

    abstract fun setEditMode(isEditMode: Boolean)

    abstract fun initEmptyViews()

    abstract fun fetchedComplete()

    abstract fun showNetworkErrorEmptyView(error: Int)

    abstract fun showEmptyView(hasItem: Boolean)

    /**
     * Does nothing by default, so a sort change only clears checks unless a subclass overrides
     * this.
     */
    open fun setPhotoSort(fetcher: BaseItemFetcher<*>, photoSortOptions: SortPreferences.PhotoSortOptions) {
    }

    val ndsScreen: String
        get() {
            // The screen name follows the view model's current filter type.
            return autoAlbumViewModel.filterType.ndsScreen

        }

    // "edit" while in edit mode, otherwise "nor"
    val ndsCategory: String
        get() {
            return if (autoAlbumViewModel.editMode.value == true) "edit" else "nor"
        }
}

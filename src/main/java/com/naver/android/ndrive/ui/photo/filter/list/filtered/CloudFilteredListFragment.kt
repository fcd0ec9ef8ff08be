/*
 * Cloud variant of the filtered photo list that sets up its presenters and opens the share sheet
 * for the checked photos. initPresenters makes one FilteredFetcherProvider and hands its fetcher
 * to the edit presenter, so both presenters work on the same fetcher. showShareDialog stops unless
 * the host is a HostActivity and the data quota is not exceeded. It then passes the checked items,
 * converted to prop stats, to a ShareBottomSheetDialogFragment and logs whichever share action the
 * user picks. The two together-video popup hooks have empty bodies here.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import com.naver.android.ndrive.core.HostActivity
import com.naver.android.ndrive.data.model.PhotoPropStat
import com.naver.android.ndrive.data.model.PropStatConverter
import com.naver.android.ndrive.nds.NdsAction
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.ui.dialog.ItemClickAction
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog as TaskNoticeDialog
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity
import com.naver.android.ndrive.ui.photo.filter.FilterManager
import com.naver.android.ndrive.utils.SpaceUtils as DataQuotaUtils

class CloudFilteredListFragment : FilteredListFragment() {

    /**
     * The provider itself becomes the normal presenter, and its fetcher is shared with the edit
     * presenter, so selections made through either presenter are tracked by one fetcher.
     */
    override fun initPresenters() {
        val fetcherProvider = FilteredFetcherProvider(this)
        normalPresenter = fetcherProvider
        editPresenter = FilteredListPresenter(this, fetcherProvider.fetcher)
    }

    override fun showShareDialog() {
        // A null activity also fails the `is` check, so a detached fragment returns here without
        // showing anything.
        if (activity !is HostActivity) return
        val hostActivity = activity as HostActivity

        // When the data quota is exceeded, a task notice is shown in place of the share sheet, and
        // the method returns before any sheet is built.
        if (DataQuotaUtils.isDataExceeded(hostActivity)) {
            TaskNoticeDialog.showTaskNotice(hostActivity, null)
            return
        }

        val shareBottomSheet = ShareBottomSheetDialogFragment()
        val args = Bundle()
        // The checked items are converted by PropStatConverter.toPropStats before being stored as
        // a sparse parcelable array under this key; the searched-list variant stores them
        // unconverted.
        args.putSparseParcelableArray(
            "argument_items_to_share",
            PropStatConverter.toPropStats(presenter.fetcher.checkedItems)
        )
        // The arguments are attached before the sheet is shown, so the sheet has them from its
        // first use.
        shareBottomSheet.arguments = args
        // Log the chosen share action; "together" also starts the together flow
        shareBottomSheet.itemClickEvent.observe(viewLifecycleOwner) {
            // Each recognised action logs one event made of the filter screen, the edit-mode
            // category from FilterManager and the matching NdsAction; any other action falls to
            // the empty else branch and is not logged.
            when (it) {
                is ItemClickAction.TogetherAction -> {
                    // This is the only branch that does more than log: onTogether runs first, then
                    // the event is recorded.
                    presenter.onTogether()
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.TOGETHER
                    )
                }
                is ItemClickAction.BlogAction -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.BLOG
                    )
                }
                is ItemClickAction.MailAction -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.MAIL
                    )
                }
                is ItemClickAction.CafeAction -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.CAFE
                    )
                }
                is ItemClickAction.ShareUrl -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.SHARE_URL
                    )
                }
                is ItemClickAction.RemoveUrlAction -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.REMOVE_URL
                    )
                }
                is ItemClickAction.AlbumShare -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.SHARE_ALBUM
                    )
                }
                is ItemClickAction.OgqPhotobookShare -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.SHARE_OGQ_PHOTOBOOK
                    )
                }
                is ItemClickAction.AppAction -> {
                    NdsLogger.event(
                        PhotoFilterActivity.SCREEN,
                        FilterManager.getNdsCategoryOfEditMode(hostActivity),
                        NdsAction.APP
                    )
                }
                else -> {}
            }
        }
        // The observer is bound to viewLifecycleOwner and registered before show, so clicks are
        // caught from the first one and stop being delivered once this fragment's view is
        // destroyed; the class name serves as the fragment tag.
        shareBottomSheet.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    /**
     * The body is empty, so a call here shows no disabled-video popup on this screen.
     */
    override fun showTogetherVideoDisabledPopupWindow() {
    }

    /**
     * The body is empty, so the restricted items and listener are ignored and no popup appears.
     */
    override fun showTogetherVideoRestrictedPopupWindow(
        restrictedItems: SparseArray<PhotoPropStat>,
        listener: View.OnClickListener,
    ) {
    }
}

/*
 * Cloud variant of the searched photo list that sets up its presenters and shares the checked
 * photos through a bottom sheet. initPresenters creates one SearchedFetcherProvider, uses it as
 * the normal presenter and passes its fetcher to the edit presenter, so both presenters work on
 * the same fetcher. showShareDialog needs a HostActivity and an unexceeded data quota. It then
 * stores the checked items in the sheet's arguments and logs each share action the user picks.
 * Unlike the filtered variant, the items go into the bundle without prop-stat conversion.
 */
package com.naver.android.ndrive.ui.photo.filter.list.searched

import android.os.Bundle
import com.naver.android.ndrive.core.HostActivity
import com.naver.android.ndrive.nds.NdsAction
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.ui.dialog.ItemClickAction
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog as TaskNoticeDialog
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity
import com.naver.android.ndrive.ui.photo.filter.FilterManager
import com.naver.android.ndrive.utils.SpaceUtils as DataQuotaUtils

class CloudSearchedListFragment : SearchedListFragment() {
    /**
     * The fetcher is shared, so the edit presenter works with the same fetcher that the provider
     * uses as the normal presenter.
     */
    override fun initPresenters() {
        val fetcherProvider = SearchedFetcherProvider(this)
        normalPresenter = fetcherProvider
        editPresenter = SearchedListPresenter(this, fetcherProvider.fetcher)
    }

    override fun showShareDialog() {
        // If the activity is null or of another type, the check fails and no dialog appears.
        if (activity !is HostActivity) return
        val hostActivity = activity as HostActivity

        // When the quota is exceeded, the task notice replaces the share sheet, and nothing
        // further is built.
        if (DataQuotaUtils.isDataExceeded(hostActivity)) {
            TaskNoticeDialog.showTaskNotice(hostActivity, null)
            return
        }

        val shareBottomSheet = ShareBottomSheetDialogFragment()
        val args = Bundle()
        // The fetcher's checked items are put into the bundle as they are, under the same key the
        // filtered variant uses.
        args.putSparseParcelableArray(
            "argument_items_to_share",
            presenter.fetcher.checkedItems
        )
        shareBottomSheet.arguments = args
        // Log the chosen share action; "together" also starts the together flow
        shareBottomSheet.itemClickEvent.observe(viewLifecycleOwner) {
            // Known actions each log one event with the filter screen, the edit-mode category and
            // the matching NdsAction; unrecognised actions reach the empty else branch and are
            // dropped silently.
            when (it) {
                is ItemClickAction.TogetherAction -> {
                    // Together is the only action that calls into the presenter, and it does so
                    // before its event is logged.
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
        // The listener was attached to viewLifecycleOwner before this call, so it is active when
        // the sheet appears and ends with this fragment's view.
        shareBottomSheet.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }
}

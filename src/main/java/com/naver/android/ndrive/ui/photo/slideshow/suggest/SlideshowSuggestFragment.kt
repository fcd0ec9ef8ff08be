/*
 * Builds the screen shown when a slideshow ends, with close, replay, create-album and share
 * buttons and lists of suggested trips and flashbacks. onViewCreated binds the layout and then
 * fills views from the activity-scoped SlideshowActivityViewModel. It builds the two lists once
 * and then starts observers. The activity-scoped view models share inset, pull-to-dismiss and
 * slideshow state with the host activity. The fragment-scoped suggest and share view models report
 * album-creation and share-link results back here, and both flows take their file ids from the
 * current page key and slideshow type.
 */
package com.naver.android.ndrive.ui.photo.slideshow.suggest

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.setPadding
import com.naver.android.ndrive.core.databinding.FragmentSlideshowSuggestBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.agreement.ShareAgreementActivity
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.ShareAlbumViewModel
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivityViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissViewModel
import com.naver.android.ndrive.ui.share.AlbumLinkSharingActivity
import com.naver.android.ndrive.ui.widget.decoration.GridSpaceItemDecoration
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 슬라이드쇼 엔딩 화면 (트립 또는 추억 추천)
 */
class SlideshowSuggestFragment : NDriveBaseFragment(R.layout.fragment_slideshow_suggest) {

    /**
     * Non-null only between onViewCreated and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentSlideshowSuggestBinding? = null
    private val binding get() = _binding!!

    /**
     * The activityViewModels instances are shared with the host activity, while the viewModels
     * ones live and die with this fragment.
     */
    private val pullToDismissViewModel: PullToDismissViewModel by activityViewModels()
    private val viewerViewModel: PhotoViewerViewModel by activityViewModels()
    private val activityViewModel: SlideshowActivityViewModel by activityViewModels()
    private val viewModel: SlideshowSuggestViewModel by viewModels()
    private val shareViewModel: ShareAlbumViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must be set before the three setup calls below, since each of them reads it.
        _binding = FragmentSlideshowSuggestBinding.bind(view)

        initViews()
        setupSuggestLists()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        Nds.site("SlideshowEnding")
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view hierarchy is not held; observers below use
        // viewLifecycleOwner, so they stop with the view too.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Colour falls back from the slideshow's last background to gray_22, and to DKGRAY when no
     * context is attached.
     */
    fun initViews() {
        // 배경 색상
        binding.background.setBackgroundColor(
            activityViewModel.lastBgColor ?: context?.getColor(R.color.gray_22) ?: Color.DKGRAY
        )

        // Close
        binding.close.setOnClickListener { view ->
            Nds.event("Slideshow", "nor", "close")
            activity?.finish()
        }

        // 다시 재생
        binding.restart.setOnClickListener { view ->
            Nds.event("SlideshowEnding", "nor", "replay")
            // Writing Unit to the shared restart value is the only signal this fragment sends for
            // replay; whoever observes it in the activity handles it.
            activityViewModel.restart.value = Unit
        }

        // Title
        activityViewModel.lastTitle?.let { lastTitle ->
            if (lastTitle.duration == null) {
                // A null duration means a one-line title; otherwise the title and duration go to
                // the two-line pair. If lastTitle is null, no title view is touched.
                binding.singleTitle.run {
                    text = lastTitle.title
                    visibility = View.VISIBLE
                }
            } else {
                binding.dualTitle.run {
                    text = lastTitle.title
                    visibility = View.VISIBLE
                }
                binding.dualSubTitle.run {
                    text = lastTitle.duration
                    visibility = View.VISIBLE
                }
            }
        }

        // 앨범에 추가
        binding.addAlbum.setOnClickListener { view ->
            Nds.event("SlideshowEnding", "nor", "album")
            showCreateAlbumDialog()
        }

        // 공유하기
        binding.share.setOnClickListener { view ->
            Nds.event("SlideshowEnding", "nor", "share_album")
            shareAlbum()
        }
    }

    /**
     * Reads the suggestion values once rather than observing them, so later changes do not reach
     * the lists. Example cases: trips only puts trips in secondList and hides firstList; both puts
     * flashbacks in firstList; flashbacks only hides firstList and moves them into secondList.
     */
    private fun setupSuggestLists() {
        val suggestFlashbacks = activityViewModel.suggestFlashbacks.value
        val suggestEventAlbums = activityViewModel.suggestEventAlbums.value
        if (suggestFlashbacks.isNullOrEmpty() && suggestEventAlbums.isNullOrEmpty()) {
            Timber.w("No Items to Suggest. Abort!!!")
            // With nothing to suggest, the ending screen closes the whole activity instead of
            // showing empty lists.
            activity?.finish()
            return
        }

        SuggestAlbumAdapter.initAnimationHelper()
        // 트립 목록 설정
        suggestEventAlbums?.let { albums ->
            binding.secondList.let { recyclerView ->
                recyclerView.adapter = EventAlbumAdapter(albums) {
                    Nds.event("SlideshowEnding", "nor", "view_trip")
                    activity?.finish()
                }
                // In a horizontal grid the span count of 2 is the number of rows. The adapter's
                // view type doubles as the span size, so type 2 fills a full column and type 1
                // takes one row; with no adapter a cell takes both rows.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2, GridLayoutManager.HORIZONTAL, false).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return recyclerView.adapter?.getItemViewType(position) ?: 2
                        }
                    }
                }
                recyclerView.addItemDecoration(GridSpaceItemDecoration(recyclerView.context, 12, 12, false, false))
            }
        }
        // 추억 목록 설정
        if (!suggestFlashbacks.isNullOrEmpty()) {
            // Both lists are present, so flashbacks get the top row with the adapter argument 3,
            // and trips keep secondList.
            if (suggestEventAlbums.isNullOrEmpty().not()) {
                binding.firstList.let { recyclerView ->
                    recyclerView.adapter = FlashbackAdapter(3, suggestFlashbacks) {
                        Nds.event("SlideshowEnding", "nor", "view_memories")
                        activity?.finish()
                    }
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(recyclerView.context, 12))
                }
            } else {
                // 트립이 없을 경우 트립 없는 포맷으로 추억을 보여준다
                binding.firstList.visibility = View.GONE
                // The trip grid was not set up in this case, so secondList is free for the
                // flashbacks with the adapter argument 2.
                binding.secondList.let { recyclerView ->
                    recyclerView.adapter = FlashbackAdapter(2, suggestFlashbacks) {
                        Nds.event("SlideshowEnding", "nor", "view_memories")
                        activity?.finish()
                    }
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(recyclerView.context, 12))
                }
            }
        } else {
            // Only trips remain here, and the early return guarantees they are non-empty.
            binding.firstList.visibility = View.GONE
        }
    }

    private fun observeViewModels() {
        // Window insets from the photo viewer become the content padding; null insets leave the
        // padding as it was.
        viewerViewModel.windowInset.observe(viewLifecycleOwner) { rect ->
            if (rect != null) {
                binding.content.setPadding(rect)
            }
        }
        // Background alpha follows the pull progress directly, so the slideshow beneath shows
        // through while dragging.
        pullToDismissViewModel.downwardProgress.observe(viewLifecycleOwner) { deltaY ->
            binding.background.alpha = deltaY
        }
        pullToDismissViewModel.isDownwardProcessing.observe(viewLifecycleOwner) { isDismissing ->
            if (isDismissing == false) {
                binding.background.alpha = 1f
            }

            binding.close.isVisible = isDismissing.not()
            binding.restart.isVisible = isDismissing.not()
        }
        viewModel.onSuccessAddToAlbum.observe(viewLifecycleOwner) { album ->
            hideProgress()
            // A null album only hides progress and shows no dialog.
            album?.let { showAddToAlbumDialog(it) }
        }
        viewLifecycleOwner.launchRepeatOnLifecycle {
            // Each collect suspends indefinitely, so every flow gets its own child coroutine;
            // otherwise the later collectors would never start.
            launch {
                viewModel.requestError.collect { errorMessage ->
                    showErrorDialog(errorMessage.serverType, errorMessage.errorCode, errorMessage.errorMessage)
                }
            }
            // shareViewModel
            launch {
                shareViewModel.errorCode.collect { errorCode ->
                    hideProgress()
                    // Code 410 gets a blocking dialog with an empty message, and every other code
                    // only gets a toast.
                    if (errorCode == 410) {
                        DialogHelper.showErrorDialog(
                            activity as BaseActivity?,
                            ErrorDialogHelper.ServerType.NPHOTO,
                            errorCode,
                            ""
                        )
                    } else {
                        DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                    }
                }
            }
            launch {
                shareViewModel.onShareAlbumInfoComplete.collect { result ->
                    val shareAlbumInfoEntity = result.first
                    // A missing share key is passed on as an empty string.
                    openShareLink(shareAlbumInfoEntity.shareKey ?: "")
                }
            }
        }
    }

    private fun showAddToAlbumDialog(album: Album) {
        // The dialog is skipped when detached. The positive button opens the newly created album,
        // and the negative button just closes the dialog.
        activity?.let { activity ->
            CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.photo_album_choose_album))
                .setMessage(String.format(resources.getString(R.string.photo_album_created_from_moment), album.albumName))
                .setPositiveButton(getString(R.string.photo_album_show_contents), { _, _ ->
                    navigateToAlbumDetail(activity, album)
                })
                .setNegativeButton(getString(R.string.dialog_button_ok), null)
                .show(childFragmentManager)
        }
    }

    private fun navigateToAlbumDetail(activity: FragmentActivity, album: Album) {
        TourAlbumActivity.startActivity(activity, album)
    }

    private fun shareAlbum() {
        // The blocked-task check runs first, so a blocked user sees the notice even when there is
        // nothing to share.
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "SlideshowEnding")
            return
        }
        // Sharing quietly does nothing when the slideshow has no current page key or type.
        val currentAlbumId: Long = activityViewModel.currentPageKey.value ?: return
        val type = activityViewModel.type ?: return
        val fileIdxList = getItemsIdxList(type, currentAlbumId)
        // Moment slideshows pass the page key as a string to the flashback-title request. Other
        // types use the last title as album name, or an empty name when there is none.
        if (type == SlideshowActivity.SlideshowType.MOMENTS || type == SlideshowActivity.SlideshowType.SINGLE_MOMENT) {
            shareViewModel.createShareAlbumWithFlashbackTitle(
                currentAlbumId.toString(),
                fileIds = fileIdxList,
                ShareBottomSheetType.UrlShare()
            )
        } else {
            shareViewModel.createShareAlbumByFileIds(
                albumName = activityViewModel.lastTitle?.title ?: "",
                fileIds = fileIdxList,
                ShareBottomSheetType.UrlShare()
            )
        }
    }

    private fun getItemsIdxList(type: SlideshowActivity.SlideshowType, key: Long): List<Long> {
        return viewModel.getItemsIdxList(type, key)
    }

    private fun openShareLink(shareKey: String) {
        val activity = activity ?: return
        if (UserPreferences.getInstance(activity).isShareAgree().not()) {
            activity.run {
                val intent = Intent(this, ShareAgreementActivity::class.java)
                // Both startActivityForResult calls go through the activity, so their results
                // arrive at the activity and not at this fragment. When agreement is missing, the
                // share key is not passed on.
                startActivityForResult(intent, 3862)
            }
        } else {
            val intent = Intent(activity, AlbumLinkSharingActivity::class.java)
            intent.putExtra("extra_share_key", shareKey)
            activity.startActivityForResult(intent, 2384)
        }
    }

    private fun showCreateAlbumDialog() {
        // Without a slideshow type no dialog is shown, because the catalog type for the new album
        // could not be chosen.
        val type = activityViewModel.type ?: return
        activity?.let {
            val defaultAlbumName = activityViewModel.lastTitle?.title
            // The cast assumes the host is a BaseActivity; the last slideshow title prefills the
            // name field.
            AlertHelper.showInputAlbumNameToCreateAlert(it as BaseActivity, defaultAlbumName) { inputAlbumName ->
                createAlbumFromSlideshow(type, inputAlbumName)
            }
        }
    }

    private fun createAlbumFromSlideshow(type: SlideshowActivity.SlideshowType, albumName: String) {
        // With no current page key the album is still requested, with an empty file list.
        val fileIdxList = activityViewModel.currentPageKey.value?.let { albumId ->
            getItemsIdxList(type, albumId)
        } ?: emptyList()
        viewModel.createAlbum(
            catalogType = viewModel.getCatalogType(type),
            newAlbumName = albumName,
            fileIdxList = fileIdxList
        )
    }
}

package com.naver.android.ndrive.ui.dialog

import android.content.Intent
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.common.support.utils.extensions.isFullscreen
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.constants.FolderIcon
import com.naver.android.ndrive.core.databinding.ShareBottomSheetDialogBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.export.SendHelper
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.agreement.ShareAgreementActivity
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.photofolder.PhotoFolderFragment
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumMoreActivity
import com.naver.android.ndrive.ui.photo.album.user.ShareAlbumViewModel
import com.naver.android.ndrive.ui.search.result.SearchFileResultDetailFragment
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.share.AlbumLinkSharingActivity
import com.naver.android.ndrive.ui.share.FileLinkSharingActivity
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.mapToList
import com.naver.android.ndrive.utils.toList
import com.rennedex.mybox.base.login.NaverLogin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject
import timber.log.Timber

/**
 * 파일 공유 - 외부, 내부 공유 하단 팝업
 */
class ShareBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        const val MAX_COUNT_BLOG = 20
        const val MAX_COUNT_MAIL = 10
        const val MAX_COUNT_CAFE = 20
        const val MAX_COUNT_APP = 1000
        const val MAX_COUNT = 2000
        const val MAX_COUNT_OGQ = 24
        const val MAX_COUNT_OGQ_SHARED = 9
        const val ARGUMENT_ITEMS_TO_SHARE = "argument_items_to_share"
        const val ARGUMENT_PHOTO_FOLDER_AND_IMAGES = "argument_photo_folder_and_images"
        const val ARGUMENT_ALBUM = "argument_album"
        const val ARGUMENT_ALBUM_TITLE = "argument_album_title"
        const val ARGUMENT_FLASH_BACK_INFO = "argument_flash_back_info"

        const val SHARE_NO = "share_no"
        const val IS_VAULT = "is_vault"
        const val IS_HIDDEN = "is_hidden"
        const val EXTERNAL_ONLY = "external_only"
        const val OWNER_ID = "owner_id"

        fun createFragment(items: SparseArray<PropStat>?, flashback: Flashback?): ShareBottomSheetDialogFragment {
            val args = Bundle()
            items?.let {
                args.putSparseParcelableArray(ARGUMENT_ITEMS_TO_SHARE, it)
            }
            flashback?.let {
                args.putParcelable(ARGUMENT_FLASH_BACK_INFO, it)
            }
            return ShareBottomSheetDialogFragment().apply {
                arguments = args
            }
        }

        fun createFragment(items: SparseArray<PropStat>?, album: Album): ShareBottomSheetDialogFragment {
            return createFragment(items, arrayListOf(album))
        }

        fun createFragment(items: SparseArray<PropStat>?, albums: ArrayList<Album>?): ShareBottomSheetDialogFragment {
            val args = Bundle()
            items?.let {
                args.putSparseParcelableArray(ARGUMENT_ITEMS_TO_SHARE, it)
            }
            albums?.let {
                args.putParcelableArrayList(ARGUMENT_ALBUM, it)
            }
            return ShareBottomSheetDialogFragment().apply {
                arguments = args
            }
        }

        /**
         * Any folder among the selection routes the whole set to the photo-folder argument; an
         * all-file selection goes to the normal items argument. A null or empty array still yields
         * all-files, so the items key is set.
         */
        fun createFragment(files: SparseArray<PropStat>?): ShareBottomSheetDialogFragment {
            val args = Bundle()
            files?.let { selectedItems ->
                val list = selectedItems.toList()
                if (!list.all { it.isFile }) {
                    args.putSparseParcelableArray(ARGUMENT_PHOTO_FOLDER_AND_IMAGES, selectedItems)
                } else {
                    args.putSparseParcelableArray(ARGUMENT_ITEMS_TO_SHARE, selectedItems)
                }
            }
            return ShareBottomSheetDialogFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var binding: ShareBottomSheetDialogBinding
    internal val viewModel: ShareBottomSheetViewModel by viewModels()
    internal val shareAlbumViewModel: ShareAlbumViewModel by viewModels()

    val itemClickEvent = MutableLiveData<ShareBottomSheetType>()

    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy {
        NewFeaturePreferencesRepository(requireContext().newFeaturePreferencesDataStore)
    }

    /**
     * Holds one pending refresh and drops the older one, so tryEmit never suspends or fails when
     * no collector is active.
     */
    val refreshEvent = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Java callers observe this instead of the flow; both are fired together whenever shared links
     * change.
     */
    val refreshEventJava = SingleLiveEvent<Unit>()
    val shareAlbumEvent = MutableLiveData<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShareBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The setup runs on the activity's scope once it is at least created; loadArguments may
        // dismiss here, yet bindHeader and the observers still run afterwards on the same view.
        activity?.lifecycleScope?.launchWhenCreated {
            loadArguments()
            // The header reads itemsToShare from the view model, so loadArguments must run first
            // or the header sees an empty array and dismisses the sheet.
            bindHeader(viewModel.itemsToShare)
            observeViewModel()
            initShareAlbumViewModel()
            initClickEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            if (activity.isFullscreen) R.style.TransparentBottomSheetDialogTheme_Fullscreen else R.style.TransparentBottomSheetDialogTheme
        )
    }

    private fun initShareAlbumViewModel() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch { collectCreateShareAlbumState() }
            launch { collectShareAlbumState() }
            launch { collectDeleteShareAlbumState() }
            launch { collectShareAlbumLinkState() }
            launch { collectSendUrlAppEvent() }
        }
    }

    private suspend fun collectCreateShareAlbumState() {
        shareAlbumViewModel.requestCreateShareAlbumState.collect {
            when (it) {
                is UiState.Success -> {
                    startShareAlbumLink()
                    hideProgress()
                }
                is UiState.Progress -> {
                    showProgress()
                }
                is UiState.Error -> {
                    hideProgress()
                    val message =
                        getString(R.string.vault_create_partial_error_format, it.throwable.getMessage(requireContext()))
                    CommonAlertDialogFragment.showError(message, false /* cancelable */)
                }
                UiState.Empty -> {}
            }
        }
    }

    private suspend fun collectShareAlbumState() {
        shareAlbumViewModel.requestShareAlbumState.collect {
            when (it) {
                is UiState.Success -> {
                    startShareAlbumLink()
                    hideProgress()
                }
                is UiState.Progress -> {
                    showProgress()
                }
                is UiState.Error -> {
                    hideProgress()
                    val message =
                        getString(R.string.vault_create_partial_error_format, it.throwable.getMessage(requireContext()))
                    CommonAlertDialogFragment.showError(message, false /* cancelable */)
                }
                UiState.Empty -> {}
            }
        }
    }

    private suspend fun collectDeleteShareAlbumState() {
        shareAlbumViewModel.requestDeleteState.collect {
            when (it) {
                is UiState.Success -> {
                    refreshEventJava.postValue(Unit)
                    refreshEvent.tryEmit(Unit)

                    dismiss()
                    hideProgress()
                }
                is UiState.Progress -> {
                    showProgress()
                }
                is UiState.Error -> {
                    hideProgress()
                    CommonAlertDialogFragment.showError(it.throwable, requireContext())
                }
                UiState.Empty -> {}
            }
        }
    }

    private suspend fun collectShareAlbumLinkState() {
        shareAlbumViewModel.requestShareAlbumLinkState.collect {
            when (it) {
                is UiState.Success -> {
                    viewModel.parseAlbumLinkResponse(it.data, shareAlbumViewModel.eventType, requireContext())
                    hideProgress()
                }
                is UiState.Progress -> {
                    showProgress()
                }
                is UiState.Error -> {
                    hideProgress()
                    val message =
                        getString(R.string.vault_create_partial_error_format, it.throwable.getMessage(requireContext()))
                    CommonAlertDialogFragment.showError(message, false /* cancelable */)
                }
                UiState.Empty -> {}
            }
        }
    }

    private suspend fun collectSendUrlAppEvent() {
        shareAlbumViewModel.sendUrlAppEvent.collect {
            sendUrlToApp(it.eventType, it.url)
            hideProgress()
        }
    }

    private fun loadArguments() {
        val itemsToShare =
            nonNullArguments().getSparseParcelableArray<PropStat>(ARGUMENT_ITEMS_TO_SHARE) ?: SparseArray()
        val albums = nonNullArguments().getParcelableArrayList<Album>(ARGUMENT_ALBUM) ?: emptyList()
        val flashbackInfo = nonNullArguments().getParcelable<Flashback>(ARGUMENT_FLASH_BACK_INFO)
        val photoFolderAndFiles = nonNullArguments().getSparseParcelableArray<PropStat>(ARGUMENT_PHOTO_FOLDER_AND_IMAGES) ?: SparseArray()
        val albumTitle = nonNullArguments().getString(ARGUMENT_ALBUM_TITLE)

        // With nothing to share, the sheet closes before any view model state is set, so later
        // steps see only the defaults.
        if (itemsToShare.size() == 0 && albums.isEmpty() && flashbackInfo == null && photoFolderAndFiles.size() == 0) {
            dismiss()
            return
        }

        viewModel.flashBack = flashbackInfo
        viewModel.albumInfos = albums
        viewModel.itemsToShare = itemsToShare
        viewModel.photoFolder = photoFolderAndFiles.toList()

        // These flags are read with fallbacks (0, false), so a fragment built by createFragment
        // without them behaves as an owned, non-vault, non-hidden share.
        viewModel.shareNo = arguments?.getLong(SHARE_NO, 0)
        viewModel.ownerId = arguments?.getString(OWNER_ID)
        viewModel.externalOnly = arguments?.getBoolean(EXTERNAL_ONLY, false)
        viewModel.isVault = arguments?.getBoolean(IS_VAULT, false)
        viewModel.isHidden = arguments?.getBoolean(IS_HIDDEN, false)
        viewModel.shareAlbumTitle = albumTitle
    }

    private fun observeViewModel() {
        viewModel.loadShareTypes(requireActivity())
        // An empty list hides the section and the divider, yet the adapter is still set; a null
        // list would throw at the forced unwrap.
        viewModel.internalShareTypes.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                binding.internalShareRecyclerView.visibility = View.GONE
                binding.dividerView.visibility = View.GONE
            }
            binding.internalShareRecyclerView.adapter = ShareBottomSheetAdapter(context, list!!, itemClickEvent)
        }
        viewModel.externalShareTypes.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                binding.externalShareRecyclerView.visibility = View.GONE
                binding.dividerView.visibility = View.GONE
            }
            binding.externalShareRecyclerView.adapter = ShareBottomSheetAdapter(context, list!!, itemClickEvent)
        }

        viewModel.isLoadingInternal.observe(viewLifecycleOwner) { isLoading ->
            binding.internalProgressView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.isLoadingExternal.observe(viewLifecycleOwner) { isLoading ->
            binding.externalProgressView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun initClickEvent() {
        itemClickEvent.observe(viewLifecycleOwner) { type ->
            if (type is ShareBottomSheetType.Blog) {
                shareToBlog(type)
            } else if (type is ShareBottomSheetType.Mail) {
                shareToMail(type)
            } else if (type is ShareBottomSheetType.Cafe) {
                shareToCafe(type)
            } else if (type is ShareBottomSheetType.UrlShare) {
                onUrlShareClicked()
            } else if (type is ShareBottomSheetType.ShareAlbum) {
                onShareAlbumClicked(type)
            } else if (type is ShareBottomSheetType.External) {
                onExternalClicked(type)
            } else if (type is ShareBottomSheetType.UrlRemove) {
                // Removing a link is ignored entirely on this activity, and the sheet stays open.
                if (activity is ShareAlbumMoreActivity) return@observe
                if (viewModel.itemsToShare.size() != 0) {
                    // File links are removed directly; the sheet then closes below without waiting
                    // for the request.
                    viewModel.requestDeleteLink {
                        refreshEventJava.postValue(Unit)
                        refreshEvent.tryEmit(Unit)
                    }
                } else if (viewModel.hasAlbumInfo()) {
                    CommonAlertDialogFragment.Builder()
                        .setTitle(getString(DialogType.DeleteShareAlbum.title))
                        .setMessage(getString(DialogType.DeleteShareAlbum.message))
                        .setPositiveButton(getString(DialogType.DeleteShareAlbum.positiveBtn), { _, _ ->
                            shareAlbumViewModel.requestDeleteShareAlbum(viewModel.albumInfos.first().addition.shareKey)
                        })
                        .setNegativeButton(getString(DialogType.DeleteShareAlbum.negativeBtn), null)
                        .show(childFragmentManager)
                    return@observe
                }
                dismiss()
            } else if (type is ShareBottomSheetType.OgqPhotoBook) {
                onOGQPhotoBookClicked(type)
            } else {
                dismiss()
            }
        }
    }

    private fun onUrlShareClicked() {
        // A full drive blocks link creation: a notice is shown and the sheet closes.
        if (SpaceUtils.isDataExceeded(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none")
            dismiss()
        } else {
            val fragment = parentFragment
            if (fragment is FolderFragment || fragment is SearchFileResultDetailFragment || fragment is PhotoFolderFragment) {
                // Only the first selected item gets a link, even if more are selected.
                fragment?.let { startFileLinkSharingFromFragment(it, viewModel.itemsToShare.valueAt(0)) }
            } else {
                (activity as? NDriveBaseActivity)?.let {
                    startFileLinkSharingFromActivity(it, viewModel.itemsToShare.valueAt(0))
                }
            }
            dismiss()
        }
    }

    private fun onOGQPhotoBookClicked(type: ShareBottomSheetType) {
        // The click flag is saved on the fragment's scope, so it is not awaited before the checks
        // below.
        lifecycleScope.launch {
            newFeaturePrefs.hidePhotoBookRedDot()
        }

        // Count limits apply only to plain file selections; albums and flashbacks open the photo
        // book whatever their size. Files owned by this user may number up to 24, shared ones up
        // to 9.
        if (viewModel.albumInfos.isEmpty() && viewModel.flashBack == null) {
            if (UserPreferences.getInstance(context).isMe(viewModel.ownerId)) {
                if (viewModel.itemsToShare.size() > MAX_COUNT_OGQ) {
                    ToastUtils.toast(
                        getString(R.string.exportapp_counterror, MAX_COUNT_OGQ),
                        Toast.LENGTH_SHORT
                    )
                    return
                }
            } else {
                if (viewModel.itemsToShare.size() > MAX_COUNT_OGQ_SHARED) {
                    ToastUtils.toast(
                        getString(R.string.exportapp_counterror, MAX_COUNT_OGQ_SHARED),
                        Toast.LENGTH_SHORT
                    )
                    return
                }
            }
        }

        openOgqPhotoBook()
    }

    private fun onExternalClicked(type: ShareBottomSheetType) {
        // More than 1000 items are refused before any app is started.
        if (viewModel.itemsToShare.size() > MAX_COUNT_APP) {
            ToastUtils.toast(
                getString(R.string.exportapp_counterror, MAX_COUNT_APP),
                Toast.LENGTH_SHORT
            )
            return
        }

        type as ShareBottomSheetType.External
        val externalComponentName = type.componentName
        // With no chosen component the system chooser is shown and the sheet stays open; a chosen
        // app is also ranked higher for next time.
        if (externalComponentName == null) { // 기타 외부 앱을 선택함
            SendHelper.sendToAppDirectly(activity as NDriveBaseActivity?, viewModel.itemsToShare, null)
        } else {
            SendHelper.sendToAppDirectly(activity as NDriveBaseActivity?, viewModel.itemsToShare, externalComponentName)
            viewModel.setPriority(activity, externalComponentName)
            dismiss()
        }
    }

    private fun onShareAlbumClicked(type: ShareBottomSheetType) {
        if (SpaceUtils.isDataExceeded(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none")
            dismiss()
        } else {
            handleShareType(type, false)
        }
    }

    private fun shareToMail(type: ShareBottomSheetType) {
        // The limit only refuses when album sharing is unavailable; otherwise an oversized
        // selection falls through to album creation below.
        if (!viewModel.hasInternalShareTypes(ShareBottomSheetType.ShareAlbum()) && viewModel.itemsToShare.size() > MAX_COUNT_MAIL) {
            ToastUtils.toast(
                getString(R.string.exportapp_counterror, MAX_COUNT_MAIL),
                Toast.LENGTH_SHORT
            )
            return
        }

        // Example: 25 files to mail (limit 10) with album sharing on gives true, so a shared album
        // is offered instead of attaching files.
        val shouldCreateAlbum = shouldCreateAlbum(MAX_COUNT_MAIL)
        if (shouldCreateAlbum) {
            handleShareType(type, shouldCreateAlbum)
        } else {
            SendHelper.sendToMailApp(activity as NDriveBaseActivity?, viewModel.itemsToShare)
            dismiss()
        }
    }

    private fun shareToCafe(type: ShareBottomSheetType) {
        if (!viewModel.hasInternalShareTypes(ShareBottomSheetType.ShareAlbum()) && viewModel.itemsToShare.size() > MAX_COUNT_CAFE) {
            ToastUtils.toast(
                getString(R.string.exportapp_counterror, MAX_COUNT_CAFE),
                Toast.LENGTH_SHORT
            )
            return
        }

        val shouldCreateAlbum = shouldCreateAlbum(MAX_COUNT_CAFE)
        if (shouldCreateAlbum) {
            handleShareType(type, shouldCreateAlbum)
        } else {
            SendHelper.sendToCafeApp(activity as NDriveBaseActivity?, viewModel.itemsToShare)
            dismiss()
        }
    }

    private fun shareToBlog(type: ShareBottomSheetType) {
        if (!viewModel.hasInternalShareTypes(ShareBottomSheetType.ShareAlbum()) && viewModel.itemsToShare.size() > MAX_COUNT_BLOG) {
            ToastUtils.toast(
                getString(R.string.exportapp_counterror, MAX_COUNT_BLOG),
                Toast.LENGTH_SHORT
            )
            return
        }

        val shouldCreateAlbum = shouldCreateAlbum(MAX_COUNT_BLOG)
        if (shouldCreateAlbum) {
            handleShareType(type, shouldCreateAlbum)
        } else {
            SendHelper.sendToBlogApp(activity as NDriveBaseActivity?, viewModel.itemsToShare)
            dismiss()
        }
    }

    /**
     * True for a flashback, for no plain files (albums or photo folders), or for more files than
     * the target allows; e.g. 21 files for a blog limit of 20.
     */
    private fun shouldCreateAlbum(max: Int): Boolean {
        return viewModel.hasFlashInfo() || viewModel.itemsToShare.size() == 0 || viewModel.itemsToShare.size() > max
    }

    internal fun sendUrlToApp(eventType: ShareBottomSheetType, url: String?) {
        if (eventType is ShareBottomSheetType.Blog) {
            SendHelper.sendUrlToBlogApp(activity as NDriveBaseActivity?, url)
        } else if (eventType is ShareBottomSheetType.Mail) {
            SendHelper.sendUrlToMailApp(activity as NDriveBaseActivity?, url)
        } else if (eventType is ShareBottomSheetType.Cafe) {
            SendHelper.sendUrlToCafeApp(activity as NDriveBaseActivity?, url)
        }
    }

    private fun showCreateAlbumDialog(eventType: ShareBottomSheetType) {
        // Without a fragment manager the dialog is silently skipped and nothing is created.
        val fragmentManager = fragmentManager ?: return
        val fragmentTransaction = fragmentManager.beginTransaction() ?: return

        val dialog = CommonDlg.newInstance(DialogType.ShareAlbumCreate)
        dialog.dialogCallbacks = object : DialogCallbacks {
            override fun onDialogCancel(type: DialogType?) {
            }

            override fun onDialogClick(type: DialogType?, which: Int) {
                if (type == null) return
                // Only the positive button creates the album; cancel and other buttons do nothing.
                if (which == type.positiveBtn) {
                    createShareAlbum(eventType)
                }
            }
        }

        fragmentTransaction.add(dialog, null)
        // State loss is allowed so the dialog can be added even after the host saved its state.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun startFileLinkSharingFromFragment(fragment: Fragment, propStat: PropStat) {
        if (!UserPreferences.getInstance(activity).isShareAgree()) {
            val agreeIntent = Intent(activity, ShareAgreementActivity::class.java)
            // Share agreement is asked first; the link screen opens only once it has been
            // accepted. Request codes 3862, 2385 and 2384 are what the host's result handling
            // sees.
            fragment.startActivityForResult(agreeIntent, 3862)
        } else {
            val intent = FileLinkSharingActivity.createIntent(activity, propStat)
            fragment.startActivityForResult(intent, 2385)
        }
    }

    private fun startAlbumLinkSharingFromFragment(fragment: Fragment, shareKey: String) {
        if (!UserPreferences.getInstance(activity).isShareAgree()) {
            val agreeIntent = Intent(activity, ShareAgreementActivity::class.java)
            fragment.startActivityForResult(agreeIntent, 3862)
        } else {
            val linkIntent = Intent(activity, AlbumLinkSharingActivity::class.java)
            linkIntent.putExtra("extra_share_key", shareKey)
            fragment.startActivityForResult(linkIntent, 2384)
        }
    }

    private fun startFileLinkSharingFromActivity(activity: NDriveBaseActivity, propStat: PropStat) {
        if (!UserPreferences.getInstance(activity).isShareAgree()) {
            val agreeIntent = Intent(activity, ShareAgreementActivity::class.java)
            activity.startActivityForResult(agreeIntent, 3862)
        } else {
            val intent = FileLinkSharingActivity.createIntent(activity, propStat)
            activity.startActivityForResult(intent, 2385)
        }
    }

    private fun startAlbumLinkSharingFromActivity(activity: NDriveBaseActivity, shareKey: String) {
        if (!UserPreferences.getInstance(activity).isShareAgree()) {
            val agreeIntent = Intent(activity, ShareAgreementActivity::class.java)
            activity.startActivityForResult(agreeIntent, 3862)
        } else {
            val linkIntent = Intent(activity, AlbumLinkSharingActivity::class.java)
            linkIntent.putExtra("extra_share_key", shareKey)
            activity.startActivityForResult(linkIntent, 2384)
        }
    }

    private fun openOgqPhotoBook() {
        var url: String
        val album = viewModel.albumInfos.firstOrNull()
        val flashBack = viewModel.flashBack

        // Albums take priority over a flashback, and both over loose files; only the first album
        // is used.
        if (album != null) { // 앨범 목록에서 진입
            url = DriveUrls.getOgqPhotoBookUrl(context, null, album.albumId.toString(), null)
        } else if (flashBack != null) { // 추억에서 진입
            url = DriveUrls.getOgqPhotoBookUrl(context, null, null, flashBack.dateKey)
        } else { // ndrive에서 진입
            val filesToShare = ArrayList<String>()
            viewModel.itemsToShare.forEach { _, propStat ->
                val fileData = JSONObject()
                fileData.put("resourceKey", propStat.resourceKey)
                if (propStat.authToken != null) {
                    fileData.put("token", propStat.authToken)
                }

                filesToShare.add(fileData.toString())
            }

            url = DriveUrls.getOgqPhotoBookUrl(context, filesToShare, null, null)
        }

        Timber.d("OGQ URL=%s", url)
        WebBrowserUtil.openNewWebBrowser(requireContext(), url)
    }

    internal fun startShareAlbumLink() {
        if (activity is NDriveBaseActivity) {
            // An unset share key is passed as an empty string rather than skipped.
            startAlbumLinkSharingFromActivity(activity as NDriveBaseActivity, shareAlbumEvent.value ?: "")
        } else {
            parentFragment?.let { startAlbumLinkSharingFromFragment(it, shareAlbumEvent.value ?: "") }
        }
    }

    private fun createShareAlbum(eventType: ShareBottomSheetType) {
        // With no plain files the album is built from albums or photo folders; with neither,
        // nothing is requested.
        if (viewModel.itemsToShare.size() == 0) {
            if (viewModel.hasAlbumInfo()) {
                // A title is passed only when exactly one album is shared; several albums give a
                // null title.
                val albumTitle = viewModel.albumInfos.singleOrNull()?.albumName
                val albumIds = viewModel.albumInfos.map { it.albumId }.toList()
                shareAlbumViewModel.createShareAlbumByAlbumId(albumTitle, albumIds, eventType)
            } else if (viewModel.hasPhotoFolder()) {
                // Folders are sent by href and files by resource number, split from the same mixed
                // list.
                val folderHrefs = viewModel.photoFolder.filter { it.isFolder }.map { it.href }
                val resourceNos = viewModel.photoFolder.filter { it.isFile }.map { it.resourceNo }
                shareAlbumViewModel.createShareAlbumByPhotoFolder(folderHrefs, resourceNos, eventType)
            }
        } else {
            if (viewModel.hasFlashInfo()) {
                shareAlbumViewModel.createShareAlbumWithFlashbackTitle(
                    viewModel.flashBack?.dateKey,
                    viewModel.itemsToShare.mapToList { it.resourceNo },
                    eventType
                )
            } else {
                shareAlbumViewModel.createShareAlbumByFileIds(
                    viewModel.shareAlbumTitle,
                    viewModel.itemsToShare.mapToList { it.resourceNo },
                    eventType
                )
            }
        }
    }

    private fun bindHeader(itemsToShare: SparseArray<PropStat>) {
        binding.thumbnailView.setDrawBorder(false)
        binding.thumbnailBorderView.visibility = View.GONE
        binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE

        // Order matters: the no-file cases come first, so a share album title only wins once files
        // are present or no other source exists. A first value of null falls through to dismissal.
        if (itemsToShare.size() == 0 && viewModel.hasFlashInfo()) {
            bindFlashbackHeader()
        } else if (itemsToShare.size() == 0 && viewModel.hasAlbumInfo()) {
            bindAlbumHeader()
        } else if (itemsToShare.size() == 0 && viewModel.hasPhotoFolder()) {
            bindPhotoFolderHeader()
        } else if (viewModel.hasShareAlbumTitleInfo()) {
            bindShareAlbumTitleHeader()
        } else if (itemsToShare.size() > 1 && itemsToShare.valueAt(0) != null) {
            bindMultipleItemsHeader(itemsToShare)
        } else if (itemsToShare.size() > 0 && itemsToShare.valueAt(0) != null) {
            bindSingleItemHeader(itemsToShare)
        } else {
            Timber.tag("NullCheck").i("drawHeader itemsToShare is wrong. close ShareBottomSheet.")
            dismiss()
        }
    }

    private fun bindMultipleItemsHeader(itemsToShare: SparseArray<PropStat>) {
        val item = itemsToShare.valueAt(0)
        // Shows the first name plus the rest as a count; e.g. 5 items gives the first name and 4.
        binding.titleView.text = getString(R.string.together_title_audio_format, item.name, itemsToShare.size() - 1)
        binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_files)
    }

    private fun bindPhotoFolderHeader() {
        binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_files)
        binding.titleView.text = viewModel.photoFolder.first().let { photoFolder ->
            if (viewModel.photoFolder.size > 1) {
                getString(R.string.together_title_audio_format, photoFolder.name, viewModel.photoFolder.size - 1)
            } else {
                photoFolder.name
            }
        }
    }

    private fun bindShareAlbumTitleHeader() {
        binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_files)
        binding.titleView.text = viewModel.shareAlbumTitle
    }

    private fun bindSingleItemHeader(itemsToShare: SparseArray<PropStat>) {
        val item = itemsToShare.valueAt(0)
        binding.titleView.text = FilenameUtils.getName(item.name)

        // Locked, uploading and virus states take precedence over folder and thumbnail icons.
        if (item.isEncrypting || item.isEncrypted) {
            binding.thumbnailView.setImageResource(R.drawable.file_locked)
            return
        }

        if (item.isUploading) {
            binding.thumbnailView.setImageResource(R.drawable.file_loading)
            return
        }

        if (item.hasVirus()) {
            binding.thumbnailView.setImageResource(R.drawable.file_blocked)
            return
        }

        if (item.isFolder) {
            binding.thumbnailView.setImageResource(FolderIcon.from(item))
        } else if (item.isEncrypted) {
            binding.thumbnailView.setImageResource(R.drawable.file_locked)
        } else if (item.hasThumbnail()) {
            Thumbnail.load(activity, item, binding.thumbnailView)
            binding.thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.thumbnailBorderView.visibility = View.VISIBLE
        } else {
            binding.thumbnailView.setImageResource(FileIconList.valueOf(item.extension))
        }
    }

    private fun bindAlbumHeader() {
        // The cover is the album most recently updated, falling back to its creation date; the
        // title still uses the first album.
        viewModel.albumInfos.maxByOrNull { it.updateDate ?: it.createDate }?.let { album ->
            val propStat = ModelConverter.toPropStat(album)
            val url = ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_CROP_600_450)
            Glide.with(binding.thumbnailView.context)
                .load(url)
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading))
                .error(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_empty))
                .into(binding.thumbnailView)
        }

        if (viewModel.albumInfos.size > 1) {
            binding.titleView.text =
                getString(R.string.together_title_audio_format, viewModel.albumInfos.first().albumName, viewModel.albumInfos.size - 1)
        } else {
            binding.titleView.text = viewModel.albumInfos.first().albumName
        }
    }

    private fun bindFlashbackHeader() {
        viewModel.flashBack?.let { flashBack ->
            val url = ThumbnailUrl.buildPhotoUrl(
                flashBack.coverFileIdx,
                "",
                flashBack.nocache,
                ThumbnailType.TYPE_SCHEME_600
            )
            Glide.with(binding.thumbnailView.context)
                .load(url)
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading))
                .error(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_empty))
                .into(binding.thumbnailView)

            binding.titleView.text = DateUtil.getFlashbackTitle(context, flashBack.dateKey)
        }
    }

    private fun handleShareType(type: ShareBottomSheetType, shouldCreateAlbum: Boolean = true) {
        // An album that is already shared is reused by its key instead of creating a new one; a
        // missing key becomes an empty string.
        if (viewModel.itemsToShare.size() == 0 && viewModel.alreadyAlbumShared()) {
            val shareKey = viewModel.albumInfos.first().addition?.shareKey ?: ""
            shareAlbumViewModel.requestShareAlbum(shareKey, type)
        } else {
            // The create dialog is shown only when asked; the album-share button passes false and
            // creates at once.
            if (shouldCreateAlbum) {
                showCreateAlbumDialog(type)
            } else {
                createShareAlbum(type)
            }
        }
    }

    internal fun buildShareMessage(shareUrl: String): String {
        val userNickNameFromPreferences = UserPreferences.getInstance(context).userNickname
        val userNickName =
            if (userNickNameFromPreferences.isNullOrBlank()) MaskingUtils.maskUserId(NaverLogin.getLoginId()) else userNickNameFromPreferences
        return getString(
            R.string.url_share_message,
            getString(com.naver.mei.sdk.R.string.app_name),
            userNickName,
            getString(R.string.album),
            shareUrl
        )
    }

    fun showProgress() {
        val activity = activity
        // Progress is only shown on a BaseActivity host; other hosts get no indicator.
        if (activity != null && activity is BaseActivity) {
            activity.showProgress()
        }
    }

    fun hideProgress() {
        val activity = activity
        if (activity != null && activity is BaseActivity) {
            activity.hideProgress()
        }
    }
}

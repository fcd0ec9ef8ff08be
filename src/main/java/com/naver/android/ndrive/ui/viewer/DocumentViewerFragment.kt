/*
 * Shows one cloud document inside a WebView and builds the toolbar, overlays and menus around it.
 * The resource key, a viewer config and version params come in through the arguments bundle that
 * newInstance fills. onViewCreated sets up the toolbar, the gesture handling and the vault status
 * fetch. onActivityCreated then asks the view model for the file details and loads the viewer URL.
 * When the file item arrives, onFileItemLoaded fills in the title and the favorite buttons.
 * Download, share, open-with and the more menu each check the vault status first.
 */
package com.naver.android.ndrive.ui.viewer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.extensions.hideWithAnimation
import com.naver.android.ndrive.common.support.utils.extensions.showWithAnimation
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.core.databinding.DocumentViewerFragmentBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DownloadFileActionHelper
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.fileversion.FileVersionActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.FileTypeUtils
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity.VersionResourceType
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import kotlin.math.abs

@AndroidEntryPoint
class DocumentViewerFragment : Hilt_DocumentViewerFragment() {
    /**
     * Set in onCreateView and used until onDestroyView. It is not cleared there, so it keeps
     * pointing at the destroyed views.
     */
    private lateinit var binding: DocumentViewerFragmentBinding
    /**
     * Assigned only at the end of setupToolbar. onFileItemLoaded reads it, which is safe because
     * the observer that calls it is registered later, in onActivityCreated.
     */
    private lateinit var actionbarController: ActionbarController
    private val viewModel: DocumentViewerViewModel by viewModels()
    /**
     * Built from VaultViewModel.factory rather than the default Hilt factory.
     */
    private val vaultViewModel: VaultViewModel by viewModels(factoryProducer = {
        getVaultViewModelFactory()
    })
    /**
     * Stays null unless the viewer is in vault mode and the coroutine in initViewModels has
     * finished. Until then, checkVaultStatus cannot match any blocking status.
     */
    private var vaultStatus: VaultStatus? = null
    private lateinit var gestureDetector: GestureDetectorCompat

    /**
     * Lazy, so the arguments are read on first use. A missing parcelable falls back to a default
     * DocumentViewerConfig.
     */
    private val viewerConfig: DocumentViewerConfig by lazy { createViewerConfigFromArguments() }
    private val params: DocumentFileVersionParams by lazy { createParamsFromArguments() }
    /**
     * True when the arguments request a past version rather than the live resource. In that case
     * the overlays stay hidden and the toolbar gets no action buttons.
     */
    private val isFileVersion: Boolean by lazy { params.versionResourceType == VersionResourceType.version }

    private fun getVaultViewModelFactory(): ViewModelProvider.Factory {
        return VaultViewModel.factory
    }

    /**
     * Downloads the current file through DownloadFileActionHelper. A progress indicator is shown
     * before the action starts and hidden in onComplete.
     */
    private fun downloadDocument() {
        showProgress(true)
        val downloadFileActionHelper = DownloadFileActionHelper(activity as BaseActivity)
        downloadFileActionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onSuccess(item: PropStat) {}
            // Runs once per failed item. The two known codes get dedicated messages, and any other
            // code is inserted into a generic error string.
            override fun onError(item: PropStat, errorCode: Int, message: String?) {
                when (errorCode) {
                    -8000 -> showShortToast(getString(R.string.dialog_message_permission_denied))
                    -7000 -> showShortToast(getString(R.string.dialog_message_insufficient_storage))
                    else -> showShortToast(getString(R.string.dialog_message_unknown_error_code, errorCode))
                }
            }

            override fun onComplete(successCount: Int, errorCount: Int) {
                hideProgress()
                // The success toast appears only if at least one item downloaded, so a run made
                // only of failures shows just the error toasts.
                if (successCount > 0) {
                    showShortToast(getString(R.string.download_toast))
                }
            }
        })
        downloadFileActionHelper.performAction(
            ModelConverter.toPropStat(
                viewModel.currentFileItem()
            )
        )
    }

    private fun setupToolbar() {
        // Same key check as in onActivityCreated. With no key the activity finishes before
        // actionbarController is assigned, and onActivityCreated also returns before observing the
        // file item.
        val resourceKey = arguments?.getString("extraResourceKey")
        if (resourceKey.isNullOrEmpty()) {
            activity?.finish()
            return
        }
        val activity = activity as AppCompatActivity?
        val controller = ActionbarController(activity, binding.toolbar)
        controller.setLeftButton(ActionbarMenuType.BACK) { onBackClick(controller, it) }
        controller.titleType = ActionbarTitleType.TITLE
        controller.setTitle(getString(R.string.document_files), null)
        // Version views keep only the back button and title.
        if (params.versionResourceType == VersionResourceType.version) {
            // version resource 는 toolbar action 이 필요하지 않으므로 bypass
        } else {
            // Favorites are never added in vault mode, so the later visibility toggles in
            // onFileItemLoaded are skipped there too.
            if (!viewerConfig.isVault) {
                controller.addMenuButton(ActionbarMenuType.FAVORITE_OFF) {
                    onFavoriteAddClick(this, resourceKey, controller, it)
                }

                controller.addMenuButton(ActionbarMenuType.FAVORITE_ON) {
                    onFavoriteRemoveClick(this, resourceKey, controller, it)
                }
            }

            controller.addMenuButton(ActionbarMenuType.DOWNLOAD) {
                onDownloadClick(this, it)
            }

            // The condition matches the menu built in showMoreMenu, which adds SHARE when
            // downloads are allowed and FILE_VERSION when versions are supported. So the MORE
            // button never opens an empty sheet.
            if (!viewerConfig.isDownloadBlocked || viewerConfig.isFileVersionSupported) {
                controller.addMenuButton(ActionbarMenuType.MORE) {
                    onMoreClick(this, it)
                }
            }

            // Both favorite buttons start hidden. onFileItemLoaded reveals the correct one once
            // isProtected is known.
            controller.visibleMenuButton(ActionbarMenuType.FAVORITE_OFF, false)
            controller.visibleMenuButton(ActionbarMenuType.FAVORITE_ON, false)

            controller.enableMenuButton(ActionbarMenuType.SHARE, !viewerConfig.isDownloadBlocked)
            controller.enableMenuButton(ActionbarMenuType.DOWNLOAD, !viewerConfig.isDownloadBlocked)

            controller.enableMenuButton(ActionbarMenuType.FAVORITE_OFF, !viewerConfig.isVault)
            controller.enableMenuButton(ActionbarMenuType.FAVORITE_ON, !viewerConfig.isVault)
        }

        actionbarController = controller
    }

    private fun onBackClick(controller: ActionbarController, view: View) {
        controller.activity?.finish()
    }

    /**
     * Sends true to the view model for this key and sets an OK result with refresh=true, so the
     * launching activity learns that the file changed.
     */
    private fun onFavoriteAddClick(
        fragment: DocumentViewerFragment,
        resourceKey: String,
        controller: ActionbarController,
        view: View
    ) {
        Nds.event("DocumentViewer", "document", "favorite")
        fragment.viewModel.updateFile(resourceKey, true)
        controller.activity?.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("refresh", true)
        )
    }

    /**
     * Mirrors onFavoriteAddClick but passes false. The analytics event label is the same for
     * adding and removing.
     */
    private fun onFavoriteRemoveClick(
        fragment: DocumentViewerFragment,
        resourceKey: String,
        controller: ActionbarController,
        view: View
    ) {
        Nds.event("DocumentViewer", "document", "favorite")
        fragment.viewModel.updateFile(resourceKey, false)
        controller.activity?.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("refresh", true)
        )
    }

    private fun onDownloadClick(fragment: DocumentViewerFragment, view: View) {
        Nds.event("DocumentViewer", "document", "down")
        // Returns early when a vault status dialog was shown instead.
        if (fragment.checkVaultStatus()) {
            return
        }
        fragment.downloadDocument()
    }

    private fun onMoreClick(fragment: DocumentViewerFragment, view: View) {
        fragment.showMoreMenu()
    }

    /**
     * Fetches the vault availability status only in vault mode. The result is written back
     * asynchronously on the lifecycle scope.
     */
    private fun initViewModels() {
        if (viewerConfig.isVault) {
            lifecycleScope.launch {
                val vaultStatus = vaultViewModel.getAvailableStatus()
                this@DocumentViewerFragment.vaultStatus = vaultStatus
            }
        }
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values while collapsing. So only
     * offset 0 or above counts as expanded and shows the overlays.
     */
    private fun onAppBarOffsetChanged(fragment: DocumentViewerFragment, appBarLayout: AppBarLayout, verticalOffset: Int) {
        val isExpanded = verticalOffset >= 0
        fragment.updateOverlays(isExpanded)

        // Adjust webView overlay based on appBar offset
        val params = fragment.binding.webView.layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = params.behavior
            if (behavior is AppBarLayout.ScrollingViewBehavior) {
                // Once the WebView has scrolled past the bar, the overlay stays at the full bar
                // height. Otherwise it follows the collapse. Example: bar height 168, offset -40,
                // scrollY 10 gives overlay 40; the same offset with scrollY 200 gives overlay 168.
                if (fragment.binding.webView.scrollY > appBarLayout.height) {
                    behavior.setOverlayTop(abs(appBarLayout.height))
                } else {
                    behavior.setOverlayTop(abs(verticalOffset))
                }
            }
        }
    }

    private fun onWebViewTouch(fragment: DocumentViewerFragment, view: View, event: MotionEvent): Boolean {
        // Hands every WebView touch to the gesture detector. Its return value tells the view
        // whether the event was consumed, which happens for confirmed single taps.
        return fragment.gestureDetector.onTouchEvent(event)
    }

    /**
     * Downloads the file and opens it with an external app through FileOpenHelper, unless the
     * vault status blocks it.
     */
    private fun onOpenWithAppClick(fragment: DocumentViewerFragment, view: View) {
        Nds.event("DocumentViewer", "document", "app")
        if (fragment.checkVaultStatus()) {
            return
        }
        FileOpenHelper.downloadFileAndStartActionViewActivity(
            fragment.activity as NDriveBaseActivity?,
            ModelConverter.toPropStat(fragment.viewModel.currentFileItem())
        )
    }

    /**
     * Hides the tooltip and stores the preference. After that, neither initViews nor updateTooltip
     * will show it again.
     */
    private fun onCloseTooltipClick(fragment: DocumentViewerFragment, view: View) {
        fragment.binding.tooltip.visibility = View.GONE
        UserPreferences.getInstance(fragment.requireContext()).setShowNewDocumentViewerTooltip(false)
    }

    /**
     * A null item means the details could not be loaded. The user sees an error toast and the
     * screen closes.
     */
    private fun onFileItemLoaded(fragment: DocumentViewerFragment, fileItem: FileItem?) {
        if (fileItem == null) {
            fragment.showShortToast(fragment.getString(R.string.dialog_message_unknown_error))
            fragment.activity?.finish()
            return
        }

        fragment.actionbarController.setTitle(FilenameUtils.getName(fileItem.name))

        val controller = fragment.actionbarController
        if (!fragment.viewerConfig.isVault) {
            // Exactly one favorite button is visible: OFF for unprotected items, ON for protected
            // ones. Both stay hidden for link-shared files.
            controller.visibleMenuButton(ActionbarMenuType.FAVORITE_OFF, !fileItem.isProtected && !fragment.viewerConfig.isLinkShared)
            controller.visibleMenuButton(ActionbarMenuType.FAVORITE_ON, fileItem.isProtected && !fragment.viewerConfig.isLinkShared)
        }

        // Sheet documents get a flat app bar by setting its elevation to 0.
        if (FileTypeUtils.isSheet(FilenameUtils.getExtension(fileItem.name))) {
            fragment.binding.appBarLayout.elevation = 0f
        }
    }

    private fun showMoreMenu() {
        // Returns without showing anything if the current item cannot be converted.
        val propStat = ModelConverter.toPropStat(viewModel.currentFileItem()) ?: return
        val bottomSheetDialog = FileMenuBottomSheetDialogFragment()
        val menus = arrayListOf<BottomListMenuType>()
        if (!viewerConfig.isDownloadBlocked) {
            menus.add(BottomListMenuType.SHARE)
        }
        if (viewerConfig.isFileVersionSupported) {
            menus.add(BottomListMenuType.FILE_VERSION)
        }
        bottomSheetDialog.setVisibleMenuList(menus)
        bottomSheetDialog.setItem(propStat)
        // The observer uses viewLifecycleOwner, so clicks stop being delivered once this
        // fragment's view is destroyed.
        bottomSheetDialog.clickResult
            .observe(viewLifecycleOwner, { type: BottomListMenuType? -> onMoreMenuItemClick(this, propStat, type) })
        bottomSheetDialog.showDialog(childFragmentManager)
    }

    private fun onMoreMenuItemClick(fragment: DocumentViewerFragment, propStat: PropStat, type: BottomListMenuType?) {
        when (type) {
            BottomListMenuType.SHARE -> {
                fragment.showShareSheet()
            }
            BottomListMenuType.FILE_VERSION -> {
                fragment.openFileVersion(propStat.resourceKey, propStat.isVault)
            }
            else -> {
                // No-op
            }
        }
    }

    /**
     * Lazy fallback: with no parcelable in the arguments, default params are used.
     */
    private fun createParamsFromArguments(): DocumentFileVersionParams {
        val bundle = arguments
        val params = bundle?.getParcelable<DocumentFileVersionParams>("extraFileVersionParams")
        return params ?: DocumentFileVersionParams()
    }

    /**
     * Returns true after showing the vault status dialog for REQUIRE_PAY or REQUIRE_UPGRADE.
     * Callers then abort their action. Returns false while vaultStatus is still null.
     */
    private fun checkVaultStatus(): Boolean {
        if (viewerConfig.isVault && vaultStatus === VaultStatus.REQUIRE_PAY || vaultStatus === VaultStatus.REQUIRE_UPGRADE) {
            VaultDialogHelper.showVaultStatusAlertDialog(
                context,
                childFragmentManager,
                vaultStatus,
                "DocumentViewer"
            )
            return true
        }
        return false
    }

    /**
     * When downloads are blocked the button is hidden at once, without animation, whatever the
     * caller asks for.
     */
    private fun updateOpenWithButton(visible: Boolean) {
        // if file download is blocked we shouldn't show open with app button
        if (viewerConfig.isDownloadBlocked) {
            binding.openWithOtherAppText.isVisible = false
        } else if (visible) {
            binding.openWithOtherAppText.showWithAnimation()
        } else {
            binding.openWithOtherAppText.hideWithAnimation()
        }
    }

    /**
     * Version views always pass false, so their overlays only ever animate out.
     */
    private fun updateOverlays(visible: Boolean) {
        updateOpenWithButton(visible && !isFileVersion)
        updateTooltip(visible && !isFileVersion)
    }

    private fun showShareSheet() {
        Nds.event("DocumentViewer", "document", "send")
        if (checkVaultStatus()) {
            return
        }

        // Wrapped in a SparseArray under key 0 because the share sheet reads a sparse parcelable
        // array of items.
        val propStat = ModelConverter.toPropStat(viewModel.currentFileItem())
        val items = SparseArray<PropStat>()
        items.put(0, propStat)

        val arguments = Bundle()
        arguments.putSparseParcelableArray("argument_items_to_share", items)
        arguments.putBoolean("is_vault", viewerConfig.isVault)
        // share_no and owner_id are added only for an already shared item, next to the items and
        // the vault flag.
        if (propStat.isShared(context)) {
            arguments.putLong("share_no", propStat.shareNo)
            arguments.putString("owner_id", propStat.ownerId)
        }
        val dialogFragment = ShareBottomSheetDialogFragment()
        dialogFragment.arguments = arguments
        dialogFragment.itemClickEvent.observe(viewLifecycleOwner, { type -> onShareTypeClick(type) })
        dialogFragment.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    /**
     * Only records an analytics event for each share type. The share action itself runs inside the
     * sheet.
     */
    private fun onShareTypeClick(type: ShareBottomSheetType) {
        when (type) {
            is ShareBottomSheetType.Blog -> Nds.event("DocumentViewer", "document", "blog")
            is ShareBottomSheetType.Mail -> Nds.event("DocumentViewer", "document", "mail")
            is ShareBottomSheetType.Cafe -> Nds.event("DocumentViewer", "document", "cafe")
            is ShareBottomSheetType.UrlShare -> Nds.event("DocumentViewer", "document", "shareurl")
            is ShareBottomSheetType.UrlRemove -> Nds.event("DocumentViewer", "document", "cancelurl")
            is ShareBottomSheetType.ShareAlbum -> Nds.event("DocumentViewer", "document", "share_album")
            is ShareBottomSheetType.OgqPhotoBook -> Nds.event("DocumentViewer", "document", "share_OGQphotobook")
            is ShareBottomSheetType.External -> Nds.event("DocumentViewer", "document", "app")
            else -> {
            }
        }
    }

    private fun updateTooltip(visible: Boolean) {
        // Guards against the fragment being detached when an offset or tap callback arrives,
        // because requireContext would throw.
        if (context == null) {
            return
        }
        if (visible) {
            // Showing respects the dismissed-tooltip preference, but hiding always runs.
            if (UserPreferences.getInstance(requireContext()).shouldShowNewDocumentViewerTooltip()) {
                binding.tooltip.showWithAnimation()
            }
        } else {
            binding.tooltip.hideWithAnimation()
        }
    }

    private fun initViews() {
        // A confirmed single tap toggles the chrome. If the open-with button is visible the bar
        // collapses, otherwise it expands. The overlays are updated straight away instead of
        // waiting for the offset callback.
        gestureDetector = GestureDetectorCompat(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val shouldExpand = !(binding.openWithOtherAppText.visibility == View.VISIBLE)
                binding.appBarLayout.setExpanded(shouldExpand)
                updateOverlays(shouldExpand)
                return true
            }
        })
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            this.onAppBarOffsetChanged(this, appBarLayout, verticalOffset)
        }
        with(binding.webView) {
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            // The app name is set as the WebView's default user agent.
            setDefaultUserAgent(NDriveConstants.getAppName())
            setOnTouchListener { view, event -> this@DocumentViewerFragment.onWebViewTouch(this@DocumentViewerFragment, view, event) }
        }

        binding.openWithOtherAppText.setOnClickListener { view ->
            this@DocumentViewerFragment.onOpenWithAppClick(this@DocumentViewerFragment, view)
        }
        // The close listener is attached only when the tooltip is first shown, because a dismissed
        // tooltip is never shown again.
        if (UserPreferences.getInstance(requireContext()).shouldShowNewDocumentViewerTooltip()) {
            binding.tooltip.visibility = View.VISIBLE
            binding.closeTooltipImage.setOnClickListener { view ->
                this@DocumentViewerFragment.onCloseTooltipClick(this@DocumentViewerFragment, view)
            }
        }
    }

    /**
     * Runs after onViewCreated, so the toolbar and views are ready before the file item observer
     * can fire.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val resourceKey = arguments?.getString("extraResourceKey")
        if (resourceKey.isNullOrEmpty()) {
            activity?.finish()
            return
        }
        // The name and size from the version params go along with the request.
        viewModel.requestDetails(resourceKey, viewerConfig.isVault, params.versionResourceType, params.name, params.size)
        viewModel.fileItem.observe(viewLifecycleOwner, { fileItem ->
            this@DocumentViewerFragment.onFileItemLoaded(this@DocumentViewerFragment, fileItem)
        })

        // The when is an exhaustive expression over the two resource types. Live resources pass
        // the vault flag to build the URL, and versions use only the key.
        val viewerUrl = when (params.versionResourceType) {
            VersionResourceType.resource -> viewModel.getViewerUrl(resourceKey, viewerConfig.isVault)
            VersionResourceType.version -> viewModel.getViewerUrl(resourceKey)
        }
        Timber.d("DocumentViewer URL=$viewerUrl")
        binding.webView.loadUrl(viewerUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DocumentViewerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so the WebView is released along with the destroyed view.
        binding.webView.destroy()
    }

    override fun onResume() {
        super.onResume()
        Nds.site("DocumentViewer")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: setupToolbar assigns actionbarController before anything reads it,
        // and initViews relies on binding from onCreateView.
        initViewModels()
        setupToolbar()
        initViews()
    }

    /**
     * Launches the version list for the item's key and vault flag.
     */
    private fun openFileVersion(resourceKey: String, isVault: Boolean) {
        Nds.event("DocumentViewer", "document", "version")
        startActivity(FileVersionActivity.newIntent(requireContext(), resourceKey, isVault))
    }

    private fun createViewerConfigFromArguments(): DocumentViewerConfig {
        val bundle = arguments
        val config = bundle?.getParcelable<DocumentViewerConfig>("extraDocumentViewerConfig")
        return config ?: DocumentViewerConfig()
    }

    companion object {
        /**
         * Writes the three argument keys that setupToolbar, onActivityCreated and the two
         * create*FromArguments methods read back.
         */
        internal fun newInstance(
            resourceKey: String, documentViewerConfig: DocumentViewerConfig,
            fileVersionParams: DocumentFileVersionParams
        ): DocumentViewerFragment {
            val fragment = DocumentViewerFragment()
            val args = Bundle()
            args.putString("extraResourceKey", resourceKey)
            args.putParcelable("extraDocumentViewerConfig", documentViewerConfig)
            args.putParcelable("extraFileVersionParams", fileVersionParams)
            fragment.arguments = args
            return fragment
        }
    }
}

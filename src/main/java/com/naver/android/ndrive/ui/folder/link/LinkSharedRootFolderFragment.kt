/*
 * Shows the contents of a folder that was opened from a shared link or from a member-shared
 * folder, taking the resource and share keys from the launching activity's intent extras. On view
 * creation it asks LinkSharedViewModel for the file and its link property together. Depending on
 * the intent flags, the member-share state and whether a password is set, it then shows the folder
 * directly, registers access and decreases the access count first, or prompts for a password
 * first. Each folder is shown as a FolderFragment in the child container, and a header above it
 * shows either link properties (owner, permission, access count, expiry) or shared-folder
 * properties. refreshPropertyView re-fetches the properties for the current folder and rewrites
 * its share info in place.
 */
package com.naver.android.ndrive.ui.folder.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.showDialog
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.LinkFolderRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse.Result
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.dialog.OnDialogButtonClickListener
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.folder.frags.model.FolderShareInfo
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import com.naver.android.ndrive.utils.toDateString
import com.nhn.android.ndrive.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Root fragment that hosts FolderFragment children in R.id.folder_fragment_container and answers
 * their listener callbacks, mostly by forwarding to the current child and updating the action bar,
 * floating button and main tab bar.
 */
class LinkSharedRootFolderFragment : BaseFolderRootFragment(), FolderFragmentListener, MainTabItemInterface {

    /**
     * Assigned in onCreateView, so every view access must come after that point.
     */
    lateinit var binding: LinkFolderRootFragmentBinding

    /**
     * Launch flags filled by readIntentExtras: noParent roots the path at the resource path,
     * noCheck skips the password and access-count steps, and isScheme turns on link-access
     * registration and skips the plain access-count decrease.
     */
    var noParent = false
    var noCheck = false
    var isScheme = false
    /**
     * Scoped to this fragment, so its LiveData and callbacks live only as long as this screen.
     */
    private val linkSharedViewModel by viewModels<LinkSharedViewModel>()
    /**
     * Both keys stay empty until readIntentExtras runs, and the activity is finished if either one
     * is still empty after it.
     */
    var resourceKey = ""
    var shareKey = ""

    /**
     * Returns without showing anything when the fragment is detached. A typed password is checked
     * through the view model, and it reaches onSuccessAction only after the server accepts it.
     * Cancelling finishes the whole activity, so declining to enter a password leaves the screen.
     */
    private fun showPasswordDialog(linkShareKey: String, isFile: Boolean, onSuccessAction: (String) -> Unit) {
        if (!isAdded) return
        val dialog = LinkPasswordDialog.createDialog(
            getString(R.string.settings_passcode_input),
            getString(
                when (isFile) {
                    true -> R.string.shared_link_password_description
                    false -> R.string.shared_link_password_popup_description
                }
            )
        ).apply {
            onOkClickListener = OnDialogButtonClickListener { password, _ ->
                linkSharedViewModel.checkTryCountAndPassword(
                    linkShareKey,
                    password.toString(),
                    onSuccessAction = {
                        onSuccessAction(password.toString())
                        this.dismiss()
                    },
                    onPasswdFail = { tryCnt ->
                        if (tryCnt == 10) {
                            // Ten failed tries means the link is blocked, so the counter is
                            // replaced by the blocked message.
                            this.setErrorMessage(this.getString(R.string.error_link_password_blocked))
                        } else {
                            // Shows the failure count out of ten, for example the wrong-password
                            // text followed by "(3/10)" after the third miss.
                            this.setErrorMessage(this.getString(R.string.error_password_wrong) + " (" + tryCnt + "/10)")
                        }
                    }
                )
            }
            onCancelClickListner = OnDialogButtonClickListener { _, _ ->
                activity?.finish()
            }
        }
        // Shown through the child fragment manager so the dialog is tied to this fragment.
        childFragmentManager.showDialog(dialog)
    }

    private fun updateFloatingButtonVisible() {
        // The floating button appears only in normal list mode, never while checking items.
        val isVisible = (actionbarController.listMode == ListMode.NORMAL)
        floatingButtonController?.setVisible(isVisible)
    }

    /**
     * Switches the header to the link panel, with "W" ownership shown as edit permission and any
     * other value, including empty, shown as read-only.
     */
    private fun showSharedLinkProperty(folderInfo: FolderInfo) {
        floatingButtonController?.resetAppbarInfo()
        binding.sharedPropertyView.root.visibility = View.GONE
        binding.linkPropertyView.root.visibility = View.VISIBLE
        binding.linkPropertyView.ownerName.text = folderInfo.folderShareInfo.owner + space
        binding.linkPropertyView.linkOwnership.text =
            if (folderInfo.folderShareInfo.ownership == "W") {
                getString(R.string.share_folder_guide_invite_edit) +
                    space +
                    getText(R.string.share_folder_guide_invite_allow)
            } else {
                getString(R.string.share_folder_guide_invite_read) +
                    space +
                    getText(R.string.share_folder_guide_invite_allow)
            }
    }

    private fun updateAccessCount(accessibleCount: Long) {
        // -1 means unlimited. Callers pass 0 when the property is null, so 0 is shown as a limit
        // of zero.
        binding.linkPropertyView.accessCountValue.text =
            if (accessibleCount == -1L) {
                space + getText(R.string.settings_unlimited)
            } else {
                space + getString(R.string.url_aceess_limit, accessibleCount)
            }
    }

    /**
     * A null expiry shows the no-expiry message. Otherwise the remaining days are counted and
     * clamped at zero, and the text is colored through HtmlUtil.
     */
    private fun updateExpireDate(expireDateMillis: Long?) {
        binding.linkPropertyView.expireDaysValue.text = HtmlUtil.colorText(
            requireContext(),
            if (expireDateMillis == null) {
                space + getString(R.string.url_expire_date_message_1) + separator
            } else {
                // With an expiry 36 hours away, dDay is 129,600,000 ms and DAYS.convert truncates
                // that to 1. A past expiry gives 0 instead of a negative number.
                val dDay = Math.max(0, expireDateMillis - System.currentTimeMillis())
                space + getString(R.string.url_expire_date_message_2, toDateString(expireDateMillis), TimeUnit.DAYS.convert(dDay, TimeUnit.MILLISECONDS)) + separator
            },
            R.color.font_link_banner_focused
        )
    }

    /**
     * Switches the header to the shared-folder panel.
     */
    private fun showSharedFolderProperty(folderInfo: FolderInfo) {
        floatingButtonController?.resetAppbarInfo()
        binding.linkPropertyView.root.visibility = View.GONE
        binding.sharedPropertyView.root.visibility = View.VISIBLE
        binding.sharedPropertyView.ownerName.text = folderInfo.folderShareInfo.owner + space
        binding.sharedPropertyView.ownerNameDescription.text =
            binding.sharedPropertyView.ownerNameDescription.text.toString().appendIfMissing(separator)
        binding.sharedPropertyView.ownershipValue.text =
            if (folderInfo.folderShareInfo.ownership == "W") {
                getString(R.string.share_folder_guide_invite_edit) +
                    space +
                    getString(R.string.share_folder_guide_invite_allow)
            } else {
                getString(R.string.share_folder_guide_invite_read) +
                    space +
                    getString(R.string.share_folder_guide_invite_allow)
            }
    }

    private fun showFolder(folderInfo: FolderInfo, addStack: Boolean) {
        if (folderInfo.isSharedLinkFolder) {
            showSharedLinkProperty(folderInfo)
        } else {
            showSharedFolderProperty(folderInfo)
        }
        // Clears the fetcher's history before the new FolderFragment is built so its list loads
        // from the start.
        folderInfo.getFetcher().clearFetchHistory()
        when {
            // true pushes a new fragment onto the back stack under the folder's resource key, so
            // Back returns to the parent. false replaces the container content under currentTag
            // without adding a back-stack entry.
            addStack -> childFragmentManager.beginTransaction()
                .addToBackStack(folderInfo.resourceKey)
                .add(R.id.folder_fragment_container, FolderFragment.createFragment(folderInfo), folderInfo.resourceKey)
                .commitAllowingStateLoss()
            else -> childFragmentManager.beginTransaction()
                .replace(R.id.folder_fragment_container, FolderFragment.createFragment(folderInfo), currentTag)
                .commitAllowingStateLoss()
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        // Re-applies whichever header panel matches the current folder after the base action bar
        // is rebuilt.
        getCurrentFolderFragment()?.currentFolderInfo?.let {
            if (it.isSharedLinkFolder) {
                showSharedLinkProperty(it)
            } else {
                showSharedFolderProperty(it)
            }
        }
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun shouldCancelMenu(): Boolean {
        // The menu can be cancelled only inside SharedFolderActivity while the current folder is
        // its start root.
        return when (activity) {
            is SharedFolderActivity -> getCurrentFolderFragment()?.isStartRoot() ?: false
            else -> false
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getCurrentFragment(): Fragment? {
        return super.getCurrentFragment()
    }

    override fun getCurrentFolderFragment(): FolderFragment? {
        // Returns null when the container holds nothing or holds a fragment that is not a
        // FolderFragment.
        return getCurrentFragment() as? FolderFragment
    }

    override fun getAppbarLayout(): AppBarLayout {
        return binding.appBarLayout
    }

    override fun getActionbarTitle(): String {
        // An empty or missing folder title falls back to the generic tab title.
        return getCurrentFolderFragment()?.titleName?.ifEmpty { null } ?: getString(R.string.tab_file)
    }

    override fun shouldGnbMenu(): Boolean {
        // Only applies in MainTabActivity before any child folder is shown.
        return activity is MainTabActivity && getCurrentFragment() == null
    }

    override fun getNdsScreen(): String {
        return "SharedLinkDetail"
    }

    override fun goToChildFolder(folderInfo: FolderInfo, isRefresh: Boolean) {
        actionbarController.get()?.hideAlertBanner()
        // isRefresh is passed straight through as addStack, so true opens the folder on a new
        // back-stack entry and false replaces the current one.
        showFolder(folderInfo, isRefresh)
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {
        // nothing
    }

    override fun initFloatingButton(parent: View, appbarLayout: AppBarLayout) {
        super.initFloatingButton(parent, appbarLayout)
        // Starts hidden. updateFloatingButtonVisible shows it later in normal mode.
        floatingButtonController?.setVisible(false)
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun onCheckedItem(checkCount: Int) {
        updateCheckedItem(checkCount)
        // The main tab bar is hidden as long as items are being checked.
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinkFolderRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        when (type) {
            // When the link or shared folder no longer exists, the activity returns
            // REFRESH_REQUEST_CODE as its result and closes.
            DialogType.LinkSharedFolderNotExistFolder, DialogType.ShareFolderInfoNotExist -> {
                activity?.setResult(REFRESH_REQUEST_CODE)
                activity?.finish()
            }
            else -> super.onDialogClick(type, which)
        }
    }

    /**
     * Hides the tab bar and floating button before the child enters edit mode.
     */
    override fun onEditMode() {
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
        getCurrentFolderFragment()?.onEditMode()
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    /**
     * The child returns to normal mode before the title is read, so setNormalActionbar uses the
     * current folder's title.
     */
    override fun onNormalMode() {
        mainTabInterface?.setVisibleMainTab(true)
        getCurrentFolderFragment()?.onNormalMode()
        setNormalActionbar(getActionbarTitle())
        updateShareIconVisible()
        updateFloatingButtonVisible()
    }

    override fun onResume() {
        super.onResume()

        // A hidden fragment skips screen tracking, the badge update and saving the last screen.
        if (isHidden) {
            return
        }

        Nds.site(ndsScreen)
        updateNewBadge()

        saveLastScreen(DrawerScreenType.SHARE_FILE)
    }

    override fun onSelectMoveBtn(folderInfo: FolderInfo) {
        super<FolderFragmentListener>.onSelectMoveBtn(folderInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before getFileAndLinkProperty below, which uses the keys it reads.
        readIntentExtras()
        initFloatingButton(binding.root, binding.appBarLayout)

        linkSharedViewModel.onRequestError.observe(viewLifecycleOwner) {
            showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
        }

        linkSharedViewModel.onSharedOverQuota.observe(
            viewLifecycleOwner,
            {
                // The notice's callback finishes the activity only when it is a
                // LinkSharedFolderActivity.
                TaskBlockedDialogOpener.showSharedTaskNotice(activity) {
                    if (activity is LinkSharedFolderActivity) {
                        activity?.finish()
                    }
                }
            }
        )

        // Results that arrive after the fragment detached or the activity began finishing are
        // dropped. A missing file response closes the activity.
        linkSharedViewModel.getFileAndLinkProperty(resourceKey, shareKey) { linkProperty, fileResponse ->
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) {
                return@getFileAndLinkProperty
            }
            if (fileResponse == null) {
                Timber.w("fileResponse == null")
                activity?.finish()
                return@getFileAndLinkProperty
            }

            if (noCheck) {
                applyLinkProperty(linkProperty, fileResponse)
                return@getFileAndLinkProperty
            }

            // A member share goes straight through without decreasing the access count. With no
            // member share and no password (hasPassword false, null, or no property at all), the
            // count is decreased. Only a link that has a password and no member share asks for the
            // password first.
            if (fileResponse.result.hasMemberShare() || linkProperty?.hasPassword != true) {
                handleLinkResult(linkProperty, fileResponse, !fileResponse.result.hasMemberShare())
            } else {
                askPasswordThenLoad(shareKey, linkProperty, fileResponse)
            }
        }
    }

    /**
     * Re-fetches the current folder's properties (third argument false), refreshes the access
     * count and expiry, and replaces its share info with a freshly built one. It then redraws the
     * header and calls onSuccessAction only if the response arrived.
     */
    override fun refreshPropertyView(getFileResponse: GetFileResponse, onSuccessAction: () -> Unit) {
        getCurrentFolderFragment()?.currentFolderInfo?.let { folderInfo ->
            linkSharedViewModel.getFileAndLinkProperty(folderInfo.resourceKey, shareKey, false) { linkProperty, fileResponse ->
                if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) {
                    return@getFileAndLinkProperty
                }
                if (fileResponse == null) {
                    Timber.w("fileResponse == null. fileResponse=%s", fileResponse)
                    activity?.finish()
                    return@getFileAndLinkProperty
                }
                updateAccessCount(accessibleCount = linkProperty?.accessibleCount ?: 0)
                updateExpireDate(linkProperty?.expireDate)
                // Only folderShareInfo is copied over. The path, type and title of the existing
                // FolderInfo stay as they were.
                folderInfo.folderShareInfo = createFolderInfo(fileResponse, linkProperty).folderShareInfo
                folderInfo.getFetcher()
                if (folderInfo.isSharedLinkFolder) {
                    showSharedLinkProperty(folderInfo)
                } else {
                    showSharedFolderProperty(folderInfo)
                }
                onSuccessAction()
            }
        }
    }

    override fun setNormalActionbar(title: String) {
        super.setNormalActionbar(title)
        // The share-comment button is removed after the base sets up the normal bar, so it never
        // shows here.
        actionbarController.get()?.removeMenuButton(ActionbarMenuType.SHARE_COMMENT)
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun updateActionBar() {
        // Returns early when the current child is itself a root fragment, leaving the action bar
        // to that child.
        if (getCurrentFragment() is BaseFolderRootFragment) return
        if (actionbarController.listMode == ListMode.NORMAL && !isHidden) {
            initActionBar()
        }
        updateFloatingButtonVisible()
    }

    override fun updateNewBadge() {
        if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
        // Falls back to NewBadgeType.NONE when there is no main tab interface.
        actionbarController.get()?.setNewBadge(mainTabInterface?.isNewBadge ?: NewBadgeType.NONE)
    }

    override fun updateShareIconVisible() {
        actionbarController.get()?.setVisibleTitleIcon(false)
        actionbarController.get()?.removeMenuButton(ActionbarMenuType.SHARE_COMMENT)
    }

    /**
     * Missing extras read as empty keys and false flags.
     */
    private fun readIntentExtras() {
        resourceKey = activity?.intent?.extras?.getString("extraResourceKey") ?: ""
        shareKey = activity?.intent?.extras?.getString("extraShareKey") ?: ""
        if (resourceKey.isEmpty() || shareKey.isEmpty()) {
            activity?.finish()
        }

        isScheme = activity?.intent?.extras?.getBoolean("extraScheme") ?: false
        noCheck = activity?.intent?.extras?.getBoolean("extraNoCheck") ?: false
        noParent = activity?.intent?.extras?.getBoolean("extraNoParent") ?: false
    }

    /**
     * Builds a shared-link folder only when the response has no member share and a link property
     * exists. Otherwise it builds a shared folder from the member share. In both cases noParent
     * picks the resource path as the start root instead of the root folder name.
     */
    private fun createFolderInfo(
        fileResponse: GetFileResponse,
        linkProperty: Result?
    ): FolderInfo {
        return if (fileResponse.result.memberShare === null && linkProperty != null) {
            FolderInfo(
                startRootPath = if (noParent) fileResponse.result.resourcePath ?: "" else fileResponse.result.rootFolderName,
                resourceKey = fileResponse.result.resourceKey ?: "",
                type = ItemType.SHARED_LINK_FOLDER,
                folderPath = fileResponse.result.resourcePath ?: "",
                titleName = fileResponse.result.lastFolderName,
                folderShareInfo = FolderShareInfo(
                    ownerId = linkProperty.ownerId ?: "",
                    ownership = linkProperty.ownership ?: "",
                    owner = linkProperty.getOwnerNameOrOwnerIdWithMasking(),
                    urlSharedKey = shareKey,
                    blockedDownload = linkProperty.blockDownload ?: false,
                    urlRootResourceKey = this.resourceKey
                )
            )
        } else {
            FolderInfo(
                startRootPath = if (noParent) fileResponse.result.resourcePath ?: "" else fileResponse.result.rootFolderName,
                resourceKey = fileResponse.result.resourceKey ?: "",
                type = ItemType.SHARED_FOLDER,
                folderPath = fileResponse.result.resourcePath ?: "",
                titleName = fileResponse.result.lastFolderName,
                folderShareInfo = FolderShareInfo(
                    ownerId = fileResponse.result.memberShare?.ownerId ?: "",
                    ownership = fileResponse.result.memberShare?.ownership ?: "",
                    owner = fileResponse.result.ownerNameOrOwnerIdWithMasking,
                    shareName = fileResponse.result.rootFolderName,
                    urlRootResourceKey = fileResponse.result.resourceKey ?: "",
                    urlSharedKey = shareKey
                )
            )
        }
    }

    private fun applyLinkProperty(
        linkProperty: Result?,
        fileResponse: GetFileResponse
    ) {
        // Fills the header values and then replaces the container with the folder, without adding
        // a back-stack entry.
        updateAccessCount(linkProperty?.accessibleCount ?: 0)
        updateExpireDate(linkProperty?.expireDate)
        showFolder(createFolderInfo(fileResponse, linkProperty), false)
    }

    /**
     * Registers link access first, which only happens for scheme launches. Scheme launches and
     * calls with mustDecreaseAccessCount false show the folder at once. Otherwise the count is
     * decreased with no password, and the count returned by the server overwrites the one
     * applyLinkProperty just showed.
     */
    private fun handleLinkResult(
        linkProperty: Result?,
        fileResponse: GetFileResponse,
        mustDecreaseAccessCount: Boolean
    ) {
        val shortenUrl = linkProperty?.shortUrl ?: ""
        registerLinkAccess(linkProperty, shortenUrl)
        if (isScheme.not()) {
            if (mustDecreaseAccessCount) {
                linkSharedViewModel.decreaseAccessCount(linkProperty?.resourceKey ?: "", null) {
                    applyLinkProperty(linkProperty, fileResponse)
                    updateAccessCount(it)
                }
            } else {
                applyLinkProperty(linkProperty, fileResponse)
            }
        } else {
            applyLinkProperty(linkProperty, fileResponse)
        }
    }

    /**
     * Runs only after the password is accepted. It then registers access and decreases the count
     * with that password, whatever isScheme is, and shows the returned count.
     */
    private fun askPasswordThenLoad(shareKey: String, linkProperty: Result?, fileResponse: GetFileResponse) {
        showPasswordDialog(
            shareKey,
            fileResponse.result.isFile
        ) { inputPasswd ->
            val shortenUrl = linkProperty?.shortUrl ?: ""
            registerLinkAccess(linkProperty, shortenUrl)
            linkSharedViewModel.decreaseAccessCount(resourceKey = fileResponse.result.resourceKey ?: "", password = inputPasswd) {
                applyLinkProperty(linkProperty, fileResponse)
                updateAccessCount(accessibleCount = it)
            }
        }
    }

    /**
     * Fixed spacing strings. separator is a middle dot with a space on each side.
     */
    private val space: String
        get() {
            return " "
        }
    private val separator: String
        get() {
            return " \u00b7 "
        }

    private fun registerLinkAccess(linkProperty: Result?, shortenUrl: String) {
        // Records access only for scheme launches that have a link property and a non-empty short
        // URL.
        if (linkProperty != null && isScheme) {
            if (shortenUrl.isNotEmpty()) {
                linkSharedViewModel.registerLinkAccess(
                    resourceKey = linkProperty.resourceKey ?: "",
                    shareKey = shareKey,
                    displayName = linkProperty.resourceName ?: "",
                    url = shortenUrl
                )
            }
        }
    }

    companion object {
        /**
         * Passed to setResult as the result code when the shared item no longer exists.
         */
        const val REFRESH_REQUEST_CODE = 4321
    }
}

/*
 * Shows, creates, edits and deletes the share link for a single drive file or folder, all through
 * one LinkSharedViewModel. onViewCreated first copies the "path" and "extraResourceKey" arguments
 * into the view model and starts loading the item, then builds the views and attaches observers.
 * When fileItem arrives, the link properties are fetched if a link exists; otherwise a link is
 * created right away or an empty view is shown, depending on the tab argument. Each
 * folderLinkResult re-runs every bind step. User edits send a FolderLinkPropertyRequest, and the
 * updateView event triggers a refetch, so the screen redraws from the server's answer rather than
 * from local state.
 */
package com.naver.android.ndrive.ui.folder.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.FileFolderLinkSharingFragmentBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.export.SendHelper
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.share.FolderLinkPropertyRequest
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.GradientButtonDialog
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.share.FileLinkSharingActivity
import com.naver.android.ndrive.ui.share.LinkSharingAccessCountActivity
import com.naver.android.ndrive.ui.share.LinkSharingBaseFragment
import com.naver.android.ndrive.ui.share.LinkSharingExpireDateActivity
import com.naver.android.ndrive.ui.share.LinkSharingPasswordActivity
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.toDateString
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 * The free or paid checks (isFreeUser, isPaidUser), the activity launchers and the dialog and
 * toast helpers are inherited, so this class only wires them to its own views and view model.
 */
class FileFolderLinkSharingFragment : LinkSharingBaseFragment() {
    /**
     * Inflated lazily from the fragment's layoutInflater and held for the fragment's whole life,
     * so every onCreateView call returns this same root view.
     */
    private val binding by lazy { FileFolderLinkSharingFragmentBinding.inflate(layoutInflater) }

    private val linkSharedViewModel by viewModels<LinkSharedViewModel>()
    /**
     * Recomputed on each read from the "is_folder" argument. The folder screen name is used only
     * when that flag is true; a missing flag or missing arguments give the file screen name.
     */
    override val ndsScreen: String get() = getScreen()
    override val ndsCategory: String get() = "nor"

    /**
     * Must run before initView, because bindSavePathAndFolderName reads linkSharedViewModel.path.
     * Missing arguments become empty strings, which loadFile treats as "resolve the key from the
     * path".
     */
    fun initData() {
        linkSharedViewModel.path = arguments?.getString("path").orEmpty()
        linkSharedViewModel.resourceKey = arguments?.getString("extraResourceKey").orEmpty()
        loadFile(linkSharedViewModel.resourceKey)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        observeViewModel()
    }

    /**
     * Only the exact value "W" turns the edit switch on; "R", null or any other value turns it
     * off.
     */
    private fun updateOwnership(ownership: String?) {
        binding.allowEditSwitchView.isChecked = ownership == "W"
    }

    /**
     * Free users see the expiry row dimmed to 40% opacity. The remaining-date label is shown only
     * to paid users whose configured days are limited. Its text is replaced only when expireTime
     * is positive, so a null or 0 leaves the previous text in place.
     */
    private fun bindExpireDate(configDay: Int?, expireTime: Long?) {
        val isFreeUser = isFreeUser()

        binding.plusMenuLayout.expireDateValueView.alpha = if (isFreeUser) 0.4f else 1f
        binding.plusMenuLayout.expireMore.alpha = if (isFreeUser) 0.4f else 1f

        binding.plusMenuLayout.expireDateValueView.text = setExpireDateText(configDay)

        binding.plusMenuLayout.expireRemainingDays.visibility = if (isPaidUser() && isExpireDaysLimited(configDay)) View.VISIBLE else View.GONE
        if (expireTime != null && expireTime > 0) {
            val expireDate = getString(R.string.send_url_expire_date, toDateString(expireTime))
            binding.plusMenuLayout.expireRemainingDays.text = "($expireDate)"
        }
    }

    /**
     * A non-empty password is shown in the brand color. Null or "" shows the settings label in the
     * tertiary color instead.
     */
    private fun bindPassword(password: String?) {
        if (!password.isNullOrEmpty()) {
            binding.passwordValueText.text = password
            binding.passwordValueText.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_brand_color))
        } else {
            binding.passwordValueText.text = getString(R.string.url_settings)
            binding.passwordValueText.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_3rd))
        }
    }

    /**
     * The benefits click handler is attached only for free users; for paid users the free-only
     * views are hidden and no listener is set.
     */
    private fun bindPlusFreeViews() {
        val isFreeUser = isFreeUser()
        binding.plusMenuLayout.plusFreeViews.visibility = if (isFreeUser) View.VISIBLE else View.GONE

        if (isFreeUser) {
            binding.plusLayout.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "sharelink_benefits")
                PlusBottomSheetDialogFragment.show(childFragmentManager, PlusFeature.LINK)
            }
        }
    }

    /**
     * A null shortUrl leaves the link views untouched. Otherwise the URL is copied to the
     * clipboard on every emission, including the refetch after each property change, and linkText
     * becomes the source that getMessage later shares.
     */
    private fun bindShortUrl(shortUrl: String?) {
        shortUrl?.let {
            setClipBoard(shortUrl)
            binding.copiedText.visibility = View.VISIBLE
            binding.linkText.visibility = View.VISIBLE
            binding.linkText.text = shortUrl
        }
    }

    /**
     * The limit screen gets the current item and accessibleCountConfig. The value the user picks
     * comes back through updateAccessCount.
     */
    private fun openAccessCountScreen() {
        Nds.event(ndsScreen, ndsCategory, "accesslimit")
        val intent = LinkSharingAccessCountActivity.getIntent(
                context,
                ModelConverter.toPropStat(linkSharedViewModel.fileItem.value),
                linkSharedViewModel.folderLinkResult.value?.accessibleCountConfig
        )
        accessCountLauncher.launch(intent)
    }

    /**
     * Passes the current expireDaysConfig so the screen can start on the existing choice. The
     * chosen value comes back through updateExpireDate.
     */
    private fun openExpireDateScreen() {
        Nds.event(ndsScreen, ndsCategory, "expiredate")
        val intent = LinkSharingExpireDateActivity.getIntent(
                context,
                ModelConverter.toPropStat(linkSharedViewModel.fileItem.value),
                linkSharedViewModel.folderLinkResult.value?.expireDaysConfig
        )
        expireDateLauncher.launch(intent)
    }

    /**
     * Passes the current password, which may be null. The new one comes back through
     * updatePassword.
     */
    private fun openPasswordScreen() {
        Nds.event(ndsScreen, ndsCategory, "passcode")
        val intent = LinkSharingPasswordActivity.getIntent(
                context,
                ModelConverter.toPropStat(linkSharedViewModel.fileItem.value),
                linkSharedViewModel.folderLinkResult.value?.password
        )
        passwordLauncher.launch(intent)
    }

    /**
     * Same dimming rule as the expiry row. The remaining-count label and its divider appear
     * together, only for paid users with a remaining count. Their text is always set, but
     * visibility decides whether it is seen.
     */
    private fun bindAccessCount(access: Int?, count: Int?) {
        val isFreeUser = isFreeUser()

        binding.plusMenuLayout.accessCountValueView.alpha = if (isFreeUser) 0.4f else 1f
        binding.plusMenuLayout.accessCountMore.alpha = if (isFreeUser) 0.4f else 1f

        binding.plusMenuLayout.accessCountValueView.text = setAccessCountText(access)

        val shouldShowRemainingCounts = isPaidUser() && hasRemainingAccessCountValue(count)
        binding.plusMenuLayout.accessRemainingCounts.visibility = if (shouldShowRemainingCounts) View.VISIBLE else View.GONE
        binding.plusMenuLayout.divider.visibility = if (shouldShowRemainingCounts) View.VISIBLE else View.GONE
        binding.plusMenuLayout.accessRemainingCounts.text = count.toString()
    }

    private fun bindBlockDownload(blockDownload: Boolean) {
        binding.plusMenuLayout.blockDownloadSwitch.isChecked = blockDownload
    }

    /**
     * The Int limit is widened to Long because the request field is a Long. Only accessibleCount
     * is set in the request.
     */
    override fun updateAccessCount(limit: Int) {
        linkSharedViewModel.updateFolderLink(
                linkSharedViewModel.resourceKey,
                FolderLinkPropertyRequest(accessibleCount = limit.toLong())
        )
    }

    override fun updateExpireDate(configDay: Int) {
        linkSharedViewModel.updateFolderLink(
                linkSharedViewModel.resourceKey,
                FolderLinkPropertyRequest(expireDays = configDay)
        )
    }

    /**
     * An empty password becomes a clear request rather than a set request. For example, "" sends
     * clearPassword = true, while "1234" sends password = "1234".
     */
    override fun updatePassword(password: String) {
        linkSharedViewModel.updateFolderLink(
            linkSharedViewModel.resourceKey,
            if (password.isEmpty()) FolderLinkPropertyRequest(clearPassword = true) else FolderLinkPropertyRequest(password = password)
        )
    }

    /**
     * Callers toggle the switch before calling this, so blockDownload is the new state. On
     * failure, updateViewOnFail toggles the switch back to the state it had before.
     */
    private fun updateBlockDownload(blockDownload: Boolean) {
        Nds.event(ndsScreen, ndsCategory, if (blockDownload) "download_no" else "download_ok")
        linkSharedViewModel.updateFolderLink(
                linkSharedViewModel.resourceKey,
                FolderLinkPropertyRequest(
                        blockDownload = blockDownload
                ),
                updateViewOnFail = { binding.plusMenuLayout.blockDownloadSwitch.toggle() }
        )
    }

    private fun toggleBlockDownload() {
        binding.plusMenuLayout.blockDownloadSwitch.toggle()
    }

    /**
     * Listeners for the paid options are attached only when isPaidUser() is true at this moment,
     * so a user who is free here gets no handlers on those rows.
     */
    private fun setClickListeners() {
        binding.deleteView.setOnClickListener {
            Nds.event(ndsScreen, ndsCategory, "cancelurl")
            linkSharedViewModel.deleteLink(linkSharedViewModel.resourceKey)
        }

        // The empty view's button runs requestCheckSubFolder first and creates the link only from
        // inside its callback.
        binding.emptyView.setOnButtonClickListener {
            linkSharedViewModel.requestCheckSubFolder(linkSharedViewModel.resourceKey) {
                linkSharedViewModel.createLink(linkSharedViewModel.resourceKey)
            }
        }

        // Editing and blocking downloads are kept mutually exclusive. Turning edit on also forces
        // blockDownload off, both in the view and in the same request. wasBlockDownload is
        // captured before that change so a failure can restore it.
        binding.allowEditLayout.setOnClickListener {
            Nds.event(ndsScreen, ndsCategory, "link_edit")
            binding.allowEditSwitchView.toggle()
            val wasBlockDownload = binding.plusMenuLayout.blockDownloadSwitch.isChecked
            val request = if (binding.allowEditSwitchView.isChecked) {
                binding.plusMenuLayout.blockDownloadSwitch.isChecked = false

                FolderLinkPropertyRequest(ownership = "W", blockDownload = false)
            } else {
                FolderLinkPropertyRequest(ownership = "R")
            }
            // On failure the edit switch and the download-block switch are reverted, restoring the
            // state the user saw before the tap.
            linkSharedViewModel.updateFolderLink(linkSharedViewModel.resourceKey, request, updateViewOnFail = {
                binding.allowEditSwitchView.toggle()
                binding.plusMenuLayout.blockDownloadSwitch.isChecked = wasBlockDownload
            })
        }

        binding.passwordLayout.setOnClickListener {
            openPasswordScreen()
        }

        binding.savePath.setOnClickListener {
            val intent = Intent(activity, MyFolderActivity::class.java)
            intent.putExtra("extraResourceKey", linkSharedViewModel.resourceKey)
            intent.putExtra("path", linkSharedViewModel.path)
            startActivity(intent)
        }

        binding.plusMenuLayout.run {
            if (isPaidUser()) {
                expireDateLayout.setOnClickListener {
                    blockFreeUser {
                        openExpireDateScreen()
                    }
                }

                accessCountLayout.setOnClickListener {
                    blockFreeUser {
                        openAccessCountScreen()
                    }
                }

                blockDownloadLayout.setOnClickListener {
                    blockFreeUser {
                        // Turning download blocking on while editing is allowed is refused with a
                        // toast. Turning it off again is still permitted, which keeps the rule
                        // from the edit handler.
                        if (binding.allowEditSwitchView.isChecked && !blockDownloadSwitch.isChecked) {
                            ToastUtils.toast(R.string.share_link_edit_toast, Toast.LENGTH_SHORT)
                        } else {
                            toggleBlockDownload()
                            updateBlockDownload(blockDownloadSwitch.isChecked)
                        }
                    }
                }
            }
        }

        binding.appIconLayout.run {
            // Each button builds the message at click time, so it uses the URL currently in
            // linkText. The cast assumes the host activity is an NDriveBaseActivity.
            smsApp.setOnClickListener { SendHelper.sendUrlToMessageApp(requireActivity() as NDriveBaseActivity, getMessage()) }
            mailApp.setOnClickListener { SendHelper.sendUrlToMailApp(requireActivity() as NDriveBaseActivity, getMessage()) }
            lineApp.setOnClickListener { SendHelper.sendUrlToLineApp(requireActivity() as NDriveBaseActivity, getMessage()) }
            bandApp.setOnClickListener { SendHelper.sendUrlToBandApp(requireActivity() as NDriveBaseActivity, getMessage()) }
            kakaoApp.setOnClickListener { SendHelper.sendUrlToKakaoApp(requireActivity() as NDriveBaseActivity, getMessage()) }
            otherApp.setOnClickListener { SendHelper.sendUrlToOtherApp(requireActivity() as NDriveBaseActivity, getMessage()) }
        }
    }

    /**
     * An empty key means the item is resolved from "path", "share_no" and "owner_id". If there are
     * no arguments or no path, nothing is requested and no observer fires.
     */
    private fun loadFile(resourceKey: String) {
        if (resourceKey.isEmpty()) {
            arguments?.let {
                val path = it.getString("path")
                if (path != null) {
                    val shareNo = arguments?.getLong("share_no")
                    val theirNDriveId = arguments?.getString("owner_id")
                    linkSharedViewModel.getResourceKeyAndGetFile(path, shareNo, theirNDriveId)
                }
            }
        } else {
            // Reads the key from the view model, which initData has just set to this same
            // resourceKey.
            linkSharedViewModel.getFile(linkSharedViewModel.resourceKey)
        }
    }

    /**
     * Sets up views before observers are attached, so the bind steps in the observers find the
     * static texts and listeners already in place.
     */
    private fun initView() {
        bindSavePathAndFolderName()
        bindPlusFreeViews()
        setClickListeners()
    }

    /**
     * Falls back to the masked user ID only when the nickname is empty.
     */
    private fun getUserDisplayName(): String {
        val prefs = UserPreferences.getInstance(context)
        return if (prefs.userNickname.isEmpty()) MaskingUtils.maskUserId(prefs.userId) else prefs.userNickname
    }

    /**
     * The owner name is taken from ownerName if present. Otherwise the masked ownerId is used, and
     * if that comes out empty, the current user's display name is used.
     */
    private fun getMessage(): String {
        val message = if (linkSharedViewModel.fileItem.value?.isFolder() == true) R.string.description_folder else R.string.description_file

        val folderLinkResult = linkSharedViewModel.folderLinkResult.value
        val ownerName = folderLinkResult?.ownerName
                ?: MaskingUtils.maskUserId(folderLinkResult?.ownerId).ifEmpty { getUserDisplayName() }

        return getSendToAppMessage(message, ownerName, binding.linkText.text.toString())
    }

    /**
     * Decides whether deleting the link closes the host activity or leaves this fragment showing
     * its empty view.
     */
    private fun isFileLinkSharingScreen(): Boolean {
        return activity is FileLinkSharingActivity
    }

    /**
     * A trailing slash is removed before the name is taken. For example, "/docs/photos/" becomes
     * "/docs/photos", which displays as "photos".
     */
    private fun bindSavePathAndFolderName() {
        val isShowSaveView = arguments?.getBoolean("extra_show_save_view", false) ?: false
        binding.savePath.visibility = if (isShowSaveView) View.VISIBLE else View.GONE

        val folderName = StringUtils.removeEnd(linkSharedViewModel.path, "/")
        binding.folderName.text = FilenameUtils.getName(folderName)
    }

    private fun observeViewModel() {
        linkSharedViewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading!!) {
                showProgressDelayed(false)
            } else {
                hideProgress()
            }
        })

        linkSharedViewModel.fileItem.observe(viewLifecycleOwner, { fileItem ->
            if (fileItem.isFile) {
                // Edit visibility is changed only for files. For folders the row keeps whatever
                // visibility the layout gave it.
                binding.allowEditLayout.visibility = if (fileItem.isFileLinkSupportEditDocument()) View.VISIBLE else View.GONE
            }

            if (hasLink(fileItem)) {
                linkSharedViewModel.getLinkProperty(linkSharedViewModel.resourceKey)
            } else {
                // With no tab argument, the link tab is assumed and a link is created right away.
                // Any other tab shows the empty view, where the user creates the link by hand.
                val type = arguments?.getSerializable("extra_tab_position") as CreateAndManageShareViewPagerAdapter.TYPE?
                        ?: CreateAndManageShareViewPagerAdapter.TYPE.LINK

                if (type == CreateAndManageShareViewPagerAdapter.TYPE.LINK) {
                    linkSharedViewModel.createLink(linkSharedViewModel.resourceKey)
                } else {
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        })

        linkSharedViewModel.folderLinkResult.observe(viewLifecycleOwner, { folderLinkResult ->
            folderLinkResult?.let {
                binding.linkResultScrollView.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE

                bindShortUrl(it.shortUrl)
                updateOwnership(it.ownership)
                bindPassword(it.password)
                bindExpireDate(it.expireDaysConfig, it.expireDate)
                bindAccessCount(it.accessibleCountConfig, it.accessibleCount)
                bindBlockDownload(it.blockDownload)
            }
        })

        // Every successful update leads to a full property refetch, which then redraws all rows
        // through the folderLinkResult observer.
        linkSharedViewModel.updateView.observe(viewLifecycleOwner, {
            linkSharedViewModel.getLinkProperty(linkSharedViewModel.resourceKey)

        })

        // Inside FileLinkSharingActivity, deletion finishes the activity with a result. Elsewhere,
        // the empty view lets the user create a new link.
        linkSharedViewModel.deleteLink.observe(viewLifecycleOwner, {
            showShortToast(getString(R.string.send_url_is_deleted))
            if (isFileLinkSharingScreen()) {
                setResultAndFinish(activity, "item is null")
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
        })

        // Only three codes get special handling. 3306 shows an error dialog, 4106 shows a limit
        // dialog, and 4204 reloads the link properties. Every other code shows a toast.
        linkSharedViewModel.onRequestError.observe(viewLifecycleOwner, { errorMessage ->
            when (errorMessage.errorCode) {
                3306 -> {
                    showErrorDialog(errorMessage.serverType, errorMessage.errorCode, errorMessage.errorMessage)
                }
                4106 -> {
                    // 최대 단축 url 초과
                    val maxShareUrlCount = UserPreferences.getInstance(requireContext()).maxShareUrlCount
                    // Paid users get a dialog that includes the stored maximum link count. Free
                    // users get an upgrade dialog, and dismissing it closes the host activity.
                    if (UserPreferences.getProduct(requireContext()).isPaidUser()) {
                        showDialog(
                                DialogType.ShareLinkLimitForPaid,
                                maxShareUrlCount.toString()
                        )
                    } else {
                        context?.let { context ->
                            Nds.event(ndsScreen, "dialog", "error_maxsharelink")

                            GradientButtonDialog.showDialog(
                                    childFragmentManager,
                                    context.getString(R.string.dialog_myboxplus_sharelinks),
                                    context.getString(R.string.dialog_linkshare_fail_maxlink_free),
                                    negativeTitle = context.getString(R.string.next),
                                    positiveTitle = context.getString(R.string.action_upgrade),
                                    onClickNegative = {
                                        Nds.event(ndsScreen, "dialog", "linkmax_notnow")
                                    },
                                    onClickPositive = {
                                        Nds.event(ndsScreen, "dialog", "linkmax_subscribe")
                                        SpaceUtils.showPurchaseOrAgreement(context, "pay.sharefail")
                                    },
                                    onDismissListener = {
                                        activity?.finish()
                                    }
                            )
                        }
                    }
                }
                4204 -> {
                    linkSharedViewModel.getLinkProperty(linkSharedViewModel.resourceKey)
                }
                else -> {
                    showErrorToast(errorMessage.serverType, errorMessage.errorCode)
                }
            }
        })
    }

    /**
     * An item counts as linked only when its link field is not null.
     */
    private fun hasLink(fileItem: FileItem): Boolean {
        return fileItem.link != null
    }

    private fun getScreen(): String =
            if (arguments?.getBoolean("is_folder", false) == true)
                "Sharelink_folder"
            else
                "Sharelink_file"

    companion object {
        /**
         * A null bundle leaves arguments unset; then loadFile finds neither a key nor a path and
         * loads nothing.
         */
        fun getInstance(bundle: Bundle?): Fragment = FileFolderLinkSharingFragment().apply { if (bundle != null) arguments = bundle }
    }
}

/*
 * Shows a bottom sheet menu for one file or folder: a title area built from the PropStat given to
 * setItem, and a menu list filtered by setVisibleMenuList. setItem must run before the dialog is
 * built, because initMenuTitle and onCreateDialog read item and skip their work while it is null.
 * For folders, the hidden label is set by comparing the item's resource key with keys pushed
 * through the resourceKey flow. These keys come from the item itself or from a server lookup
 * answered by ResourceKeyResponseCallback. When needLinkPropertyView is set and the item has a URL
 * share key, LinkSharedViewModel loads the link's access limit, expiry and ownership, and these
 * are shown under the title.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType.LINE
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType.NONE
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.constants.FolderIcon
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toDateString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max

class FileMenuBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {
    companion object {
        /**
         * Minimum number of real, non-divider menu entries needed before LINE dividers are kept.
         */
        private const val MENU_COUNT_THRESHOLD = 5
    }

    /**
     * Item whose name, icon and link details fill the title; while it is null, the title setup and
     * the secure-window flag are skipped.
     */
    private var item: PropStat? = null

    /**
     * File count of the folder; null means unknown, and isFolderEmpty then reports false.
     */
    var totalFileCount: Long? = null

    /**
     * The link property block is fetched and shown only when this is true and the item has a URL
     * share key.
     */
    var needLinkPropertyView: Boolean = false

    // 폴더의 resource key 를 전달하는 공유 흐름
    internal val resourceKey = MutableSharedFlow<String>()

    private val linkSharedViewModel by viewModels<LinkSharedViewModel>()

    fun setItem(item: PropStat?) {
        this.item = item
    }

    /**
     * A file counts only when it is a media file, so a hidden document returns false while a
     * hidden folder returns true.
     */
    internal fun isHiddenItem(item: PropStat): Boolean {
        return item.isHidden && (item.isFolder || (item.isFile && item.isMediaFile))
    }

    private fun setAccessCountText(accessCount: Long) {
        // -1 means there is no access limit, so the "none" text is shown instead of a count.
        if (accessCount == -1L) {
            binding.linkPropertyView.accessCountValue.text = "$separator${getText(R.string.url_exprie_date_none)}"
        } else {
            binding.linkPropertyView.accessCountValue.text =
                "$separator${getString(R.string.url_aceess_limit, accessCount)}"
        }
    }

    private fun setExpireDateText(result: SharedLinkPropertyResponse.Result?) {
        val desc = if (result?.expireDate == null) {
            "$separator${getString(R.string.url_expire_date_message_1)}$dotSeparator"
        } else {
            val expireDate = result.expireDate
            // The remaining time is clamped at zero and truncated to whole days: an expiry 36
            // hours ahead shows 1, and a past expiry shows 0.
            val leftDays = TimeUnit.DAYS.convert(
                max(0L, expireDate - System.currentTimeMillis()),
                TimeUnit.MILLISECONDS
            )
            "$separator${getString(R.string.url_expire_date_message_2, toDateString(expireDate), leftDays)}$dotSeparator"
        }
        binding.linkPropertyView.expireDaysValue.text =
            HtmlUtil.colorText(requireContext(), desc, R.color.font_link_banner_focused)
    }

    private fun setOwnershipText() {
        item?.run {
            binding.linkPropertyView.ownerName.text = ownerName + separator
            // Only the exact code "W" counts as edit permission; any other value shows the
            // read-only text.
            val isEdit = ownership == "W"

            binding.linkPropertyView.linkOwnership.text =
                "${if (isEdit) getString(R.string.share_folder_guide_invite_edit) else getString(R.string.share_folder_guide_invite_read)}$separator${
                    getText(R.string.share_folder_guide_invite_allow)
                }"
        }
    }

    /**
     * Called by the base class to fill the title; the title layout is shown and the four setters
     * run only when an item was given.
     */
    override fun initMenuTitle() {
        item?.run {
            binding.titleLayout.root.visibility = VISIBLE
            setTitleName(this)
            setTitleFolderDescription(this)
            setTitleThumbnail(this)
            bindLinkProperty(this)
        }
    }

    // 파일 및 폴더 타이틀 이름 설정
    private fun setTitleName(item: PropStat) {
        val view = binding.titleLayout.titleView
        if (item.isFolder) {
            // A folder href ends with "/", so it is trimmed first: "/a/b/" becomes "/a/b" and the
            // name "b", while getName on the raw href would give an empty string.
            val dir = StringUtils.removeEnd(item.href, "/")
            if (dir != null) {
                view.text = FilenameUtils.getName(dir)
            }
        } else {
            view.text = FilenameUtils.getName(item.href)
        }
        view.requestLayout()
    }

    // 파일 및 폴더 타이틀 폴더 설명 설정
    private fun setTitleFolderDescription(item: PropStat) {
        if (item.isFile) {
            if (isHiddenItem(item)) {
                binding.titleLayout.detailView.text = getString(R.string.file_info_hide)
                binding.titleLayout.detailView.visibility = VISIBLE
            }
        } else {
            // The lookup is started before collection begins; each key later emitted on
            // resourceKey decides the label below.
            requestResourceKey(item)
            launchRepeatOnLifecycle {
                resourceKey.collect { resourceKey ->
                    if (resourceKey.isNotEmpty()) {
                        // A key that differs from the item's own key (null taken as empty) marks
                        // the folder as hidden; a matching key or an empty key hides the label.
                        if (item.resourceKey.orEmpty()
                                .compareTo(resourceKey) != 0
                        ) {
                            binding.titleLayout.detailView.text = getString(R.string.file_info_hide)
                            binding.titleLayout.detailView.visibility = VISIBLE
                        } else {
                            binding.titleLayout.detailView.visibility = GONE
                            binding.titleLayout.detailView.text = ""
                        }
                    } else {
                        binding.titleLayout.detailView.visibility = GONE
                        binding.titleLayout.detailView.text = ""
                    }
                }
            }
        }
    }

    // resource key 를 가져와 resourceKey 로 전달
    private fun requestResourceKey(item: PropStat) {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            // With no key on the item, it is fetched by path: subPath is preferred over href, a
            // trailing slash is added if missing, and the last argument is true only when subPath
            // was used.
            if (item.resourceKey.isNullOrEmpty()) {
                withContext(Dispatchers.IO) {
                    ApiFileApis.client.getResourceKeyByPath(
                        StringUtilsEx.appendIfMissing(item.subPath ?: item.href, "/")!!,
                        item.currentShareNo,
                        item.ownerId,
                        item.subPath != null
                    ).enqueue(ResourceKeyResponseCallback(this@launchRepeatOnLifecycle, this@FileMenuBottomSheetDialogFragment))
                }
            } else {
                // A key already on the item is emitted directly, so the comparison above sees
                // equal keys and leaves the label hidden.
                launch {
                    emitStatResourceKey(item)
                }
            }
        }
    }

    // 파일 및 폴더 타이틀 썸네일 설정
    private fun setTitleThumbnail(item: PropStat) {
        val view = binding.titleLayout.thumbnailView
        val borderView = binding.titleLayout.thumbnailBorderView
        borderView.visibility = GONE
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE

        val iconId = FileIconList.valueOf(item.extension)
        // Checks run in priority order: an encrypted link-root file keeps its type icon, other
        // encrypted files get the lock, and only unblocked items reach the folder or thumbnail
        // cases.
        if (item.linkRootFile && (item.isEncrypting || item.isEncrypted)) {
            view.setImageResource(iconId)
        } else if (item.isEncrypting || item.isEncrypted) {
            view.setImageResource(R.drawable.mobile_thumbnail_file_locked)
        } else if (item.isUploading) {
            view.setImageResource(R.drawable.mobile_thumbnail_file_loading)
        } else if (item.hasVirus() || item.isShared(requireContext()) && item.hasCopyright()) {
            view.setImageResource(R.drawable.mobile_thumbnail_file_blocked)
        } else if (item.isFolder) {
            view.setImageResource(FolderIcon.from(item))
        } else if (item.hasThumbnail()) {
            // Real thumbnails are cropped to fill the frame and get a border; icons stay centered
            // without one.
            Thumbnail.load(activity, item, view)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            borderView.visibility = View.VISIBLE
        } else {
            view.setImageResource(iconId)
        }
    }

    private fun bindLinkProperty(item: PropStat) {
        if (this.needLinkPropertyView && item.urlSharedKey.isNotEmpty()) {
            // On an error, a dialog is shown when the host is a BaseActivity, and the sheet is
            // closed in every case.
            linkSharedViewModel.onRequestError.observe(viewLifecycleOwner) { e ->
                activity?.run {
                    if (this is BaseActivity) {
                        DialogHelper.showErrorDialog(
                            this,
                            e.serverType,
                            e.errorCode,
                            e.errorMessage
                        )
                    }
                }
                dismiss()
            }

            linkSharedViewModel.linkProperty.observe(viewLifecycleOwner) { res ->

                binding.titleLayout.titleDivider.visibility = GONE
                binding.linkPropertyView.root.visibility = VISIBLE

                // A missing response is read as an access count of 0, not as unlimited.
                setAccessCountText(res?.accessibleCount ?: 0L)
                setExpireDateText(res)
                setOwnershipText()
            }
            linkSharedViewModel.getSharedLinkProperty(
                item.resourceKey,
                item.urlSharedKey
            )
        } else {
            binding.linkPropertyView.root.visibility = GONE
            binding.titleLayout.titleDivider.visibility = VISIBLE
        }
    }

    /**
     * A null count becomes Long.MAX_VALUE, so an unknown count is never empty; a count of 0 or
     * less is.
     */
    fun isFolderEmpty(): Boolean = (totalFileCount ?: Long.MAX_VALUE) <= 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        item?.run {
            // Vault items get FLAG_SECURE, which blocks screenshots and screen recording, unless
            // the developer option is on.
            if (isVault && !DeveloperOptions.VAULT_SCREEN_SECURE.isOn) {
                val window: Window? = dialog.window
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        return dialog
    }

    fun setVisibleMenuList(fileBottomListMenuList: List<out BottomListMenuType>) {
        // NONE 을 제외하고, 구분선이 아닌 메뉴가 기준 개수 이상일 때만 LINE 을 남긴다
        bottomListMenuList.clear()
        // Example: [A, LINE, B, NONE, C] drops NONE and counts 3 real entries, which is under 5,
        // so the result is [A, B, C]; with five or more real entries every LINE stays.
        val validMenu = fileBottomListMenuList
            .filter { it !== NONE }
        val hasLine = validMenu.count { it !== LINE } >= MENU_COUNT_THRESHOLD
        for (type in validMenu) {
            if (type === LINE && !hasLine) continue
            bottomListMenuList.add(type)
        }
    }

    /**
     * A plain space and a middle-dot separator join the pieces of the link property texts.
     */
    private val separator: String get() = " "
    private val dotSeparator: String get() = " · "
}

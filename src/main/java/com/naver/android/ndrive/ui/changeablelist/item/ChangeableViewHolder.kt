/*
 * Binds one row or cell of a file list inside a RecyclerView, turning a PropStat item read from a
 * PropStatBaseItemFetcher into thumbnails, badges, labels, check state and click callbacks. A
 * caller invokes bind, which forwards to the subclass's bindView. That method picks which
 * protected bind helpers to call for its own layout and passes in the views and resource-id
 * bundles. User taps are routed to the ItemClickHandler given at construction, using the adapter
 * position captured when the listener was set. Several helpers read the application-wide
 * NaverNDriveApplication context rather than the activity argument.
 */
package com.naver.android.ndrive.ui.changeablelist.item

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.widget.CheckableImageView
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout
import com.naver.android.ndrive.utils.setSafeOnClickListener
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 * Subclasses supply the layout-specific parts: the extension icon used as thumbnail fallback and
 * the concrete bindView; itemClickHandler receives every tap forwarded by the listeners set here.
 */
abstract class ChangeableViewHolder(itemView: View, private var itemClickHandler: ItemClickHandler) : RecyclerView.ViewHolder(itemView) {
    /**
     * Returns the drawable shown when no real thumbnail is displayed, and also the placeholder
     * handed to Thumbnail.load while a real thumbnail loads.
     */
    abstract fun getThumbnailExtensionIconId(fileType: String): Int

    abstract fun bindView(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        listMode: ListMode
    )

    /**
     * Every callback has an empty default, so a handler overrides only the events its screen uses.
     */
    abstract class ItemClickHandler {
        open fun onItemClick(position: Int) {}
        // The result becomes the long-click listener's return value; the default false leaves the
        // long press unconsumed.
        open fun onItemLongClick(position: Int): Boolean {
            return false
        }
        open fun onMoreMenuClick(position: Int) {}
        open fun onHeaderClick(position: Int) {}
        open fun onInviteAcceptClick(position: Int) {}
        open fun onInviteDeclineClick(position: Int) {}
    }

    fun bind(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        listMode: ListMode
    ) {
        // Single entry point for adapters; all per-layout work happens in the subclass
        // implementation.
        this.bindView(activity, position, fetcher, listMode)
    }

    /**
     * 아이템이 공유폴더인지 체크
     */
    protected fun isItemShared(
        fetcher: PropStatBaseItemFetcher<PropStat>,
        propStat: PropStat
    ): Boolean {
        // Sharing can come from three places: the whole fetcher's list being a shared one, the
        // item's own share state, or the item being link-shared. Any one of them counts.
        val context = NaverNDriveApplication.context
        return (fetcher.isShared(context) || propStat.isShared(context) || propStat.isLinkShared())
    }

    /**
     * ClickListner들 해제
     * @param mainLayout
     * @param moreMenuView
     * @param imgInviteAccept
     * @param imgInviteDecline
     */
    protected fun clearClickListeners(
        mainLayout: View,
        moreMenuView: View,
        imgInviteAccept: View,
        imgInviteDecline: View
    ) {
        // Listener-removal helper that a subclass can call when a recycled holder should not keep
        // callbacks bound to an earlier position.
        mainLayout.setOnClickListener(null)
        mainLayout.setOnLongClickListener(null)
        moreMenuView.setOnClickListener(null)
        imgInviteAccept.setOnClickListener(null)
        imgInviteDecline.setOnClickListener(null)
    }

    /**
     * 앨범명 설정
     * @param albumNameView
     * @param item
     */
    protected fun bindAlbumName(albumNameView: TextView, item: PropStat) {
        // A null or empty album name falls back to the localized "no album info" string, so the
        // view never keeps a stale value from a recycled row.
        albumNameView.text =
            if (item.albumName.isNullOrEmpty()) {
                albumNameView.context.getString(R.string.music_no_info_album)
            } else {
                item.albumName
            }
    }

    protected fun bindArtistName(artistNameView: TextView, item: PropStat) {
        // Same fallback rule as the album name, using the "no artist info" string.
        artistNameView.text =
            if (item.artistName.isNullOrEmpty()) {
                artistNameView.context.getString(R.string.music_no_info_artist)
            } else {
                item.artistName
            }
    }

    /**
     * 블럭이미지 설정
     *
     * @param imgThumbnail
     * @param imgLoading
     * @param tvState
     * @param vMore
     * @param fetcher
     */
    protected fun bindBlockState(
        imgThumbnail: ImageView,
        imgLoading: ImageView?,
        tvState: TextView,
        vMore: View,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        blockIconResId: BlockIconResId,
        blockStringResId: BlockStringResId
    ) {
        // If the fetcher has no item at this position yet, the views keep whatever state they had.
        val item = fetcher.getItem(position) ?: return
        val extension = fetcher.getExtension(position)
        val stateStringResId: Int = when {
            item.isUploading() -> blockStringResId.blockUploadingStringId
            item.hasVirus() -> blockStringResId.blockVirusStringId
            (!item.linkRootFile && (item.isEncrypting() || item.isEncrypted())) -> blockStringResId.blockProtectedStringId
            isItemShared(fetcher, item) && FileTypeUtils.isApk(extension) -> blockStringResId.blockInstallApkStringId
            isItemShared(fetcher, item) && item.hasCopyright() -> blockStringResId.blockCopyRightStringId
            else -> 0
        }

        // The protected state is chosen but its text is never shown: tvState is hidden in that
        // case, while other non-zero states set the text and reveal it.
        val visibility = if (stateStringResId != 0) {
            if (stateStringResId == blockStringResId.blockProtectedStringId) {
                View.GONE
            } else {
                tvState.setText(stateStringResId)
                View.VISIBLE
            }
        } else {
            View.GONE
        }

        tvState.visibility = visibility

        // The icon goes onto imgLoading only when such a view exists and the state text is
        // showing. Otherwise it goes onto imgThumbnail, which includes the protected case because
        // its text stays hidden.
        imgThumbnail.let { if (imgLoading != null && tvState.visibility == View.VISIBLE) imgLoading else imgThumbnail }.also {
            if (stateStringResId != 0) {
                // The branches compare against these fixed resource ids rather than the fields of
                // blockStringResId. A state whose id matches neither falls through to the generic
                // block icon.
                when (stateStringResId) {
                    R.string.folder_grid_block_uploading ->
                        it.setImageResource(blockIconResId.blockUploadIconId)
                    R.string.folder_grid_block_encrypted ->
                        it.setImageResource(blockIconResId.blockProtectedIconId)
                    else ->
                        it.setImageResource(blockIconResId.blockIconId)
                }
            }

            // A zero state changes neither the image nor the visibility of the target view,
            // leaving what earlier binding set.
            if (stateStringResId > 0) {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 전체, 공유, 즐겨찾기 아이콘 설정
     *
     * @param vbMarkAll
     * @param vbMarkFavorite
     * @param vbMarkShared
     * @param fetcher
     */
    protected fun bindMarkIcons(
        vbMarkAll: View,
        vbMarkFavorite: View,
        vbMarkShared: View,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        position: Int
    ) {
        // The shared flag is evaluated per position here, unlike isItemShared, which also
        // considers the whole list.
        val isShared = fetcher.isShared(NaverNDriveApplication.context, position)
        // The combined marker appears only when the item is protected, not shared and URL-shared;
        // it then replaces the separate favorite and shared markers.
        if (fetcher.isProtected(position) && !isShared && fetcher.isUrlSharing(position)) {
            vbMarkAll.visibility = View.VISIBLE
            vbMarkFavorite.visibility = View.GONE
            vbMarkShared.visibility = View.GONE
        } else {
            vbMarkAll.visibility = View.GONE
            vbMarkFavorite.visibility = if (fetcher.isProtected(position)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            vbMarkShared.visibility =
                if (fetcher.type == ItemType.SHARED_LINK_ROOT_FOLDER || !isShared && fetcher.isUrlSharing(position)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    protected fun bindMediaIcons(
        imgGif: View,
        imgPlay: View,
        propStat: PropStat?,
        extension: String
    ) {
        // Encrypted or still-encrypting items never show media overlays, and the rest of the
        // checks are skipped.
        if (propStat?.isEncrypted() == true || (propStat?.isEncrypting() == true)) {
            imgGif.visibility = View.GONE
            imgPlay.visibility = View.GONE
            return
        }

        // gif 표시 아이콘
        StringUtils.equalsIgnoreCase(extension, "gif").also {
            imgGif.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // video 아이콘 표시
        val fileType = FileType.from(extension)
        // For vault audio the method returns before touching imgPlay, so the play icon keeps its
        // previous visibility; the GIF marker has already been set by this point.
        if (propStat?.isVault() == true && fileType.isAudio()) {
            return
        }
        // The play overlay needs both a thumbnail and a video or audio type. For example, a video
        // without a thumbnail shows no play icon.
        if (propStat?.hasThumbnail() == true && (fileType.isVideo() || fileType.isAudio())) {
            imgPlay.visibility = View.VISIBLE
        } else {
            imgPlay.visibility = View.GONE
        }
    }

    /**
     * 파일사이즈를 설정
     *
     * @param tvSize
     * @param fileSize
     * @param listMode
     */
    protected fun bindFileSize(tvSize: TextView, fileSize: String, listMode: ListMode) {
        val context = NaverNDriveApplication.context
        tvSize.text = fileSize
        // In normal mode the spoken description appends an "open file" hint after the size. In
        // other modes screen readers hear only the size.
        tvSize.contentDescription =
            if (listMode.isNormalMode()) fileSize + context.getString(R.string.description_open_file) else fileSize
        tvSize.visibility = View.VISIBLE
    }

    /**
     * 파일명을(폴더명을) 설정한다.
     *
     * @param filenameView
     * @param propStat
     */
    protected fun bindFileName(filenameView: TextView, propStat: PropStat?) {
        // A null item leaves the text untouched.
        if (propStat == null) {
            return
        }

        if (propStat.isFolder()) {
            // Folder hrefs end with a slash, and FilenameUtils.getName would return an empty
            // string for them. For example, "/docs/photos/" becomes "/docs/photos", which yields
            // "photos".
            val fixedHref = StringUtils.removeEnd(propStat.href, "/")
            fixedHref?.let { filenameView.text = FilenameUtils.getName(fixedHref) }
        } else {
            filenameView.text = FilenameUtils.getName(propStat.href)
        }

        // Requested after the text change, so the row is measured again for the new name length.
        filenameView.requestLayout()
    }

    /**
     * 아이템 날짜 텍스트뷰를 설정
     *
     * @param dateTextView
     * @param propStat
     * @param sortType
     */
    protected fun bindDisplayDate(dateTextView: TextView, propStat: PropStat, sortType: SortType) {
        // Which date is shown depends on the sort type, and PropStat chooses it.
        dateTextView.text = propStat.getDisplayDate(sortType)
    }

    /**
     * 폴더 아이콘을 설정한다.
     *
     * @param imgThumbnail
     * @param fetcher
     * @param position
     * @param folderIconResId
     */
    protected fun bindFolderIcon(
        imgThumbnail: ImageView,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        position: Int,
        folderIconResId: FolderIconResId
    ) {
        val context = NaverNDriveApplication.context
        // A shared folder whose invitation has not been accepted gets the loading icon and returns
        // early, skipping the icon choice below.
        if (fetcher.isShared(context, position)) {
            val item = fetcher.getItem(position)
            if (!ItemProperties.ShareStatus.isAccept(item?.shareStatus)) {
                imgThumbnail.setImageResource(folderIconResId.loadingFolderIconId)
                imgThumbnail.contentDescription = context.getString(R.string.shared_tab_title) + context.getString(R.string.description_folder)
                imgThumbnail.visibility = View.VISIBLE
                return
            }
        }

        val type = fetcher.type
        // Checked in order: shared-link folder lists, then folders shared with the user, then
        // folders the user shares, then plain folders. Each branch sets a matching spoken
        // description as well as the icon.
        if(isSharedLinkFolder(type)) {
            imgThumbnail.setImageResource(folderIconResId.folderIconId)
            imgThumbnail.contentDescription = context.getString(R.string.description_share_url) + context.getString(R.string.description_folder)
        } else if (fetcher.isShared(context, position) && !fetcher.isUrlShared()) {
            imgThumbnail.setImageResource(folderIconResId.shareFolderIconId)
            imgThumbnail.contentDescription = context.getString(R.string.shared_tab_title) + context.getString(R.string.description_folder)
        } else if (ItemProperties.SharedInfo.isShareFolder(fetcher.getSharedInfo(position)) &&  !fetcher.isUrlShared()) {
            imgThumbnail.setImageResource(folderIconResId.shareFolderIconId)
            imgThumbnail.contentDescription = context.getString(R.string.sharing_tab_title) + context.getString(R.string.description_folder)
        } else {
            imgThumbnail.setImageResource(folderIconResId.folderIconId)
            imgThumbnail.contentDescription = context.getString(R.string.description_folder)
        }

        imgThumbnail.visibility = View.VISIBLE
    }

    /**
     * 아이템 체크 상태를 설정한다.
     *
     * @param fetcher
     * @param position
     */
    protected fun bindCheckState(
        mainLayout: CheckableLinearLayout,
        imgChecked: CheckableImageView,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        position: Int,
        listMode: ListMode
    ) {
        val context = NaverNDriveApplication.context
        // The checkbox appears only outside normal mode. The row layout and the check image are
        // kept in sync, so both render the same state.
        imgChecked.visibility = if (listMode.isNormalMode()) View.GONE else View.VISIBLE
        if (listMode.isNormalMode()) {
            // Unchecking in normal mode stops a recycled view from showing a check left over from
            // an earlier edit-mode binding.
            imgChecked.isChecked = false
            mainLayout.isChecked = false
        } else {
            val isChecked = fetcher.isChecked(position)
            imgChecked.isChecked = isChecked
            mainLayout.isChecked = isChecked
            var checkDescription = if (isChecked) context.getString(R.string.description_checked_button) else context.getString(R.string.description_unchecked_button)
            // The delegate makes screen readers treat the image as a checkbox and read the checked
            // or unchecked text computed above.
            ViewCompat.setAccessibilityDelegate(
                imgChecked,
                CheckViewAccessibilityDelegate(checkDescription)
            )
        }
    }

    /**
     * 아이템 클릭 이벤트 처리
     *
     * @param mainLayout
     * @param moreMenuView
     * @param position
     */
    protected fun bindClickHandlers(mainLayout: View, moreMenuView: View, position: Int) {
        // Announces the row as a button; a null description keeps the view's own description.
        ViewCompat.setAccessibilityDelegate(
            mainLayout,
            ClickHandlerAccessibilityDelegate(null)
        )
        // The listeners capture the position passed in at bind time, so the holder must be bound
        // again whenever its position changes.
        mainLayout.setSafeOnClickListener {
            itemClickHandler.onItemClick(position)
        }
        mainLayout.setOnLongClickListener {
            itemClickHandler.onItemLongClick(position)
        }
        // The more-menu view is also announced as a button before its click listener is set.
        ViewCompat.setAccessibilityDelegate(
            moreMenuView,
            MoreMenuAccessibilityDelegate(null)
        )
        moreMenuView.setOnClickListener {
            itemClickHandler.onMoreMenuClick(position)
        }
    }

    /**
     * 공유 링크 폴더 타입인지 체크
     * @param type
     */
    private fun isSharedLinkFolder(
        type: ItemType
    ): Boolean {
        return type == ItemType.SHARED_LINK_FOLDER
    }

    /**
     * 새 아이콘 표시 여부 설정
     * @param fetcher
     * @param position
     */
    protected fun applyNewIconVisibility(
        vNewIcon: View,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        position: Int
    ) {
        vNewIcon.visibility =
            if (shouldShowNewBadge(
                    fetcher,
                    position
                )
            ) View.VISIBLE else View.GONE
    }

    /**
     * 아이템 초대 수락,거절 버튼 설정
     *
     * @param imgInviteAccept
     * @param imgInviteDecline
     * @param position
     */
    protected fun bindInviteButtons(
        imgInviteAccept: View,
        imgInviteDecline: View,
        position: Int
    ) {
        // Both invite buttons get a button role for accessibility and forward the bound position
        // to the matching handler callback.
        ViewCompat.setAccessibilityDelegate(
            imgInviteAccept,
            ShareAcceptAccessibilityDelegate(null)
        )
        imgInviteAccept.setOnClickListener {
            itemClickHandler.onInviteAcceptClick(position)
        }
        ViewCompat.setAccessibilityDelegate(
            imgInviteDecline,
            ShareDeclineAccessibilityDelegate(null)
        )
        imgInviteDecline.setOnClickListener {
            itemClickHandler.onInviteDeclineClick(position)
        }
    }

    /**
     * 섬네일을 설정하고, 실패시 확장자 별 타입 아이콘을 설정한다.
     *
     * @param imgLayout
     * @param imgThumbnail
     * @param imgTypeIconView
     * @param activity
     * @param propStat
     * @param extension
     */
    protected fun bindThumbnail(
        imgLayout: View,
        imgThumbnail: ImageView,
        imgTypeIconView: ImageView,
        activity: Activity?,
        propStat: PropStat?,
        extension: String,
        thumbnailType: ThumbnailType
    ) {
        // Encrypted link root files always show the type icon, even when thumbnail data exists.
        // Other items load a real thumbnail only if one is recorded.
        if (isLinkRootEncrypted(propStat)) {
            showIconThumbnail(imgThumbnail, imgTypeIconView, imgLayout, extension)
        } else if (hasThumbnail(propStat)) {
            loadThumbnail(imgThumbnail, activity, propStat, thumbnailType, imgLayout)
        } else {
            showIconThumbnail(imgThumbnail, imgTypeIconView, imgLayout, extension)
        }

        // Runs on every branch, so the thumbnail's description always reflects the file category.
        // Types other than image, video, audio and document are read as unknown.
        imgThumbnail.contentDescription = ResourceUtils.getString(
            when (FileType.from(extension)) {
                FileType.IMAGE -> R.string.accessibility_image_file
                FileType.VIDEO -> R.string.accessibility_video_file
                FileType.AUDIO -> R.string.accessibility_audio_file
                FileType.DOCUMENT -> R.string.accessibility_document_file
                else -> R.string.accessibility_unknown_file
            }
        )
    }

    /**
     * moreMenu visibility
     * @param itemMoreView
     * @param fetcher
     * @param item
     * @param listMode
     */
    protected fun applyMoreMenuVisibility(
        itemMoreView: View,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        item: PropStat,
        listMode: ListMode
    ){
        // Download-blocked, link-shared, read-only items hide the more button, except in a
        // shared-link root folder. INVISIBLE rather than GONE keeps the row layout from shifting.
        if (item.isLinkShared() && fetcher.isBlockedDownload() && fetcher.type != ItemType.SHARED_LINK_ROOT_FOLDER && DriveConstants.Ownership.isReadOnly(item.ownership)) {
            itemMoreView.visibility = View.INVISIBLE
        } else {
            itemMoreView.visibility = if (listMode.isNormalMode()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 썸네일을 확장자 별 타입 아이콘으로 설정한다.
     *
     * @param imgThumbnail
     * @param extension
     */
    private fun showIconThumbnail(
        imgThumbnail: ImageView,
        imgThumbnailIcon: ImageView,
        imgLayout: View,
        extension: String
    ) {
        // Switches the cell to icon mode: the thumbnail image and its container are hidden and
        // only the type icon remains.
        imgThumbnail.visibility = View.GONE
        imgThumbnailIcon.visibility = View.VISIBLE
        imgThumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imgLayout.visibility = View.GONE
        imgThumbnailIcon.setImageResource(getThumbnailExtensionIconId(extension))
    }

    /**
     * 아이템에 썸네일이 있는지 체크
     *
     * @param item
     * @return 아이템에 썸네일 정보가 있는지
     */
    private fun hasThumbnail(item: PropStat?): Boolean {
        // Either the thumbnail flag or the thumbnail path field can mark a thumbnail as available.
        return ItemProperties.ThumbnailYN.hasThumbnail(item?.thumbnail) || ItemProperties.ThumbnailYN.hasThumbnail(item?.thumbnailPath)
    }

    /**
     * 실제 아이템 썸네일 설정
     *
     * @param imgThumbnail
     * @param activity
     * @param item
     */
    private fun loadThumbnail(
        imgThumbnail: ImageView,
        activity: Activity?, item: PropStat?,
        thumbnailType: ThumbnailType,
        imgLayout: View
    ) {
        // 썸네일이 있을 경우 imgThumbnail 을 보이게 처리
        imgThumbnail.visibility = View.VISIBLE
        // The container is made visible after the load starts. The extension icon passed to
        // Thumbnail.load serves as the placeholder, with an empty extension when the item has
        // none.
        imgThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
        Thumbnail.load(activity, item, imgThumbnail, getThumbnailExtensionIconId(item?.extension ?: ""), thumbnailType)
        imgLayout.visibility = View.VISIBLE
    }

    /**
     * 암호화된 링크 루트 파일인지 체크
     *
     * @param propStat
     */
    private fun isLinkRootEncrypted(propStat: PropStat?): Boolean {
        // Requires both the link root flag and the encrypted state; a null item never qualifies.
        return propStat != null && propStat.linkRootFile && propStat.isEncrypted()
    }

    private fun shouldShowNewBadge(
        fetcher: PropStatBaseItemFetcher<PropStat>,
        position: Int
    ): Boolean {
        val item = fetcher.getItem(position) ?: return false
        // The condition is negated: a true result means the list is neither the shared root nor
        // the sharing root, and then no badge shows. The item's own new flag is consulted only in
        // those two root lists.
        return when (!(fetcher.type == ItemType.SHARED_ROOT_FOLDER || fetcher.type == ItemType.SHARING_ROOT_FOLDER)) {
            true -> false
            false -> DriveConstants.NewBadge.hasNewBadge(item.isNew)
        }
    }

    /**
     * Bundles of resource ids let each layout supply its own drawables and strings while the
     * shared helpers decide which one applies.
     */
    data class FolderIconResId(val loadingFolderIconId: Int, val shareFolderIconId: Int, val folderIconId: Int)

    data class BlockStringResId(val blockUploadingStringId: Int, val blockVirusStringId: Int, val blockProtectedStringId: Int, val blockInstallApkStringId: Int, val blockCopyRightStringId: Int)

    data class BlockIconResId(val blockUploadIconId: Int, val blockProtectedIconId: Int, val blockIconId: Int)

    /**
     * 접근성 역할(클래스명)과 설명을 지정하는 델리게이트
     */
    private open class RoleAccessibilityDelegate(
        private val roleClassName: String,
        private val description: String?
    ) : AccessibilityDelegateCompat() {
        /**
         * Overriding the class name changes the role screen readers announce. The content
         * description is replaced only when one was supplied.
         */
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = roleClassName
            if (description != null) {
                info.contentDescription = description
            }
        }
    }

    /**
     * Each subclass fixes the role: this one uses the CheckBox role, and the others below use the
     * Button role.
     */
    private class CheckViewAccessibilityDelegate(description: String?) :
        RoleAccessibilityDelegate(CheckBox::class.java.name, description)

    private class ClickHandlerAccessibilityDelegate(description: String?) :
        RoleAccessibilityDelegate(Button::class.java.name, description)

    private class MoreMenuAccessibilityDelegate(description: String?) :
        RoleAccessibilityDelegate(Button::class.java.name, description)

    private class ShareAcceptAccessibilityDelegate(description: String?) :
        RoleAccessibilityDelegate(Button::class.java.name, description)

    private class ShareDeclineAccessibilityDelegate(description: String?) :
        RoleAccessibilityDelegate(Button::class.java.name, description)

}

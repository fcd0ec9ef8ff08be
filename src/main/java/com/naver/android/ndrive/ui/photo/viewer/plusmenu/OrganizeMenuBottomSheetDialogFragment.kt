/*
 * Builds and shows a bottom sheet menu for a single item, with a header that shows the item's name
 * and thumbnail. Callers pass the item through setItem and the menu types through
 * setVisibleMenuList and setDisabledMenuList before the sheet is shown. initMenuTitle reads the
 * stored item to fill the header. The dialog opens fully expanded by forcing the sheet's behavior
 * state when it is shown.
 */
package com.naver.android.ndrive.ui.photo.viewer.plusmenu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.nhn.android.ndrive.R

/**
 * The enabled constructor argument is only stored; nothing shown here reads it.
 */
class OrganizeMenuBottomSheetDialogFragment(private val enabled: Boolean = false) :
    BaseListBottomSheetDialogFragment() {
    private var item: Any? = null

    fun setItem(item: Any?) {
        this.item = item
    }

    /**
     * Rebuilds bottomListMenuList from the given order and drops NONE entries, so a list from
     * OrganizeMenuCreateHelper.getMenuList can be passed as is.
     */
    fun setVisibleMenuList(bottomListMenuType: List<BottomListMenuType>) {
        this.bottomListMenuList.clear()
        // A divider line is skipped (and the count restarted) until at least two menus precede it
        var count = 0
        bottomListMenuType.forEach {
            if (it == BottomListMenuType.LINE && count < 2) {
                count = 0
                return@forEach
            }
            if (it != BottomListMenuType.NONE) {
                bottomListMenuList.add(it)
                count++
            }
        }
    }

    /**
     * Replaces, rather than merges, the disabled set, so each call fully defines which entries are
     * disabled.
     */
    fun setDisabledMenuList(disableBottomListMenuList: List<BottomListMenuType>) {
        this.disabledBottomListMenuSet.clear()
        this.disabledBottomListMenuSet.addAll(disableBottomListMenuList)
    }


    /**
     * The link property section is always hidden here. The title header appears only when an item
     * was set and, for items that are not DeviceMediaData, only when ModelConverter can turn it
     * into a PropStat; otherwise the header is hidden.
     */
    override fun initMenuTitle() {
        this.binding.linkPropertyView.root.visibility = View.GONE
        val item = this.item
        if (item != null) {
            this.binding.titleLayout.root.visibility = View.VISIBLE
            when (item) {
                is DeviceMediaData -> {
                    this.binding.titleLayout.titleView.text = item.name
                    // Device media is loaded from its local file path through a file URI instead
                    // of a server thumbnail.
                    val uri = ThumbnailUrl.buildFileUri(item.data)
                    Glide.with(this)
                        .load(uri)
                        .signature(NdriveSignature(context, uri.toString()))
                        .centerInside()
                        .into(this.binding.titleLayout.thumbnailView)
                }
                else -> {
                    ModelConverter.toPropStat(item)?.let {
                        this.binding.titleLayout.titleView.text = it.name
                        // A hidden folder shows the detail row with empty text; only a hidden
                        // media file gets the hide label.
                        if(it.isHiddenTarget()) {
                            this.binding.titleLayout.detailView.text = if (it.isHidden && it.isMediaFile()) getString(
                                R.string.file_info_hide
                            ) else ""
                            this.binding.titleLayout.detailView.visibility = View.VISIBLE
                        }
                        // Only items that report a thumbnail get the 640 resize URL; the rest fall
                        // through to the empty-image placeholder below.
                        val uri =
                            if (it.hasThumbnail()) it.let {
                                ThumbnailUrl.build(
                                    it,
                                    ThumbnailType.TYPE_RESIZE_640
                                )
                            } else null
                        if (uri != null) {
                            Glide.with(this)
                                .load(uri)
                                .signature(NdriveSignature(context, uri.toString()))
                                .centerInside()
                                .into(this.binding.titleLayout.thumbnailView) ?: let {
                                this.binding.titleLayout.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_emptyimg)
                                Unit
                            }
                        } else {
                            this.binding.titleLayout.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_emptyimg)
                        }
                    } ?: let {
                        this.binding.titleLayout.root.visibility = View.GONE
                    }
                }
            }

        } else {
            this.binding.titleLayout.root.visibility = View.GONE
        }
    }

    /**
     * True only for hidden items that are folders or media files, so a hidden non-media file gets
     * no detail row.
     */
    private fun PropStat.isHiddenTarget(): Boolean {
        return this.isHidden && (this.isFolder() || (this.isFile() && this.isMediaFile()))
    }

    /**
     * The show listener is attached here because the sheet's container view can be looked up only
     * after the dialog is shown.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener {
                expandBottomSheet(it)
            }
        }
    }

    /**
     * Looks up the Material bottom sheet container by its library id; if it isn't found, the sheet
     * keeps its default state.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }
}

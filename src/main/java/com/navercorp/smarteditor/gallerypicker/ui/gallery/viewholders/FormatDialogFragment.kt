/*
 * Shows a dialog with two choices for a video item's generation format, default or 360, and writes
 * the choice back on confirm. onViewCreated reads the item from the fragment arguments, maps
 * generationFormat 1 to the 360 choice and wires the two option views, and updateSelectionState
 * keeps their selected states mutually exclusive. Confirm updates the item and the activity-scoped
 * GalleryPickerViewModel, which is the same instance the grid holders reach, then notifies the
 * optional listener and dismisses. The companion also supplies a data-binding adapter that turns a
 * Boolean into view visibility.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.BindingAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.navercorp.android.smarteditor.commons.extfunc.getPx
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class FormatDialogFragment : DialogFragment() {
    companion object {
        @BindingAdapter("android:visibility")
        @JvmStatic
        fun setVisibility(view: View, isVisible: Boolean) {
            // false maps to GONE rather than INVISIBLE, so a hidden view gives up its space.
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        private const val dialogWidth = 295
    }

    private val viewModel: GalleryPickerViewModel by activityViewModels()
    private lateinit var defaultFormatView: View
    private lateinit var format360View: View
    private var is360Format = false
    private var updateListener: GeneratedFormatUpdateListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_No_Border)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gp_video_format_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The width is dialogWidth passed through getPx, and the height wraps the content.
        dialog?.window?.setLayout(getPx(dialogWidth), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = requireArguments().getParcelable<GalleryViewItem>("com.navercorp.gallerypicker.gallery.item")

        // Without the item argument no listeners are set and the lateinit option views are never
        // assigned, so only the bare layout shows.
        item?.let {
            defaultFormatView = view.findViewById<View>(R.id.format_default)!!
            format360View = view.findViewById<View>(R.id.format_360)!!
            is360Format = item.generationFormat == 1
            updateSelectionState()

            defaultFormatView.setOnClickListener {
                selectFormat(it)
            }
            format360View.setOnClickListener {
                selectFormat(it)
            }

            view.findViewById<View>(R.id.confirm)!!.setOnClickListener {
                confirmFormat(item)
            }
            view.findViewById<View>(R.id.cancel)!!.setOnClickListener {
                // Cancel leaves both the item and the view model untouched.
                dismissAllowingStateLoss()
            }
        }
    }

    fun setGeneratedFormatUpdateListener(generatedFormatUpdateListener: GeneratedFormatUpdateListener) {
        updateListener = generatedFormatUpdateListener
    }

    private fun confirmFormat(item: GalleryViewItem) {
        val newFormat = if (is360Format) {
            1
        } else {
            0
        }
        // The comparison runs before the overwrite: an item at 0 confirmed as 360 counts as
        // changed, while confirming its current format does not.
        val formatChanged = item.generationFormat != newFormat
        item.generationFormat = newFormat

        // A changed format on an unselected item calls toggleItem, so picking a new format also
        // toggles that item in the view model.
        if (formatChanged && !item.isSelected) {
            viewModel.toggleItem(item)
        }

        if (is360Format) {
            viewModel.updateVRVideoItemList(item)
        } else {
            viewModel.updateVRVideoItemList(item, true)
        }
        updateListener?.onGeneratedUpdated(item)
        dismissAllowingStateLoss()
    }

    private fun selectFormat(v: View) {
        is360Format = v == format360View
        updateSelectionState()
    }

    private fun updateSelectionState() {
        format360View.isSelected = is360Format
        defaultFormatView.isSelected = !is360Format
    }

    interface GeneratedFormatUpdateListener {
        fun onGeneratedUpdated(galleryViewItem: GalleryViewItem)
    }
}

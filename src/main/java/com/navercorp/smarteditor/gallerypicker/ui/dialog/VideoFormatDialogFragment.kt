/*
 * Dialog that lets the user mark a video as regular or 360-degree. The item is read from the
 * fragment arguments under VIDEO_ITEM, and the picked format lives only in the binding until the
 * positive button is pressed. That button writes the format to the media, updates the
 * activity-scoped view model's VR-formatted id collection, and toggles the item into selection if
 * needed. The binding exists only between onInflateContent and onDestroyView.
 */
package com.navercorp.smarteditor.gallerypicker.ui.dialog

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.navercorp.android.smarteditor.commons.dialog.SEDialogEventListener
import com.navercorp.android.smarteditor.commons.dialog.SEDialogFragment
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpDialogVideoItemFormatBinding
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

/**
 * 비디오 포맷 지정용 Optional Dialog
 */
class VideoFormatDialogFragment : SEDialogFragment(),
    SEDialogEventListener {

    companion object {
        const val VIDEO_ITEM = "video_item"
    }

    private var _binding: SeGpDialogVideoItemFormatBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView.
     */
    private val binding: SeGpDialogVideoItemFormatBinding
        get() = _binding!!

    /**
     * Read once, on first use; throws if the argument is absent.
     */
    private val item by lazy {
        requireArguments().getParcelable<MediaItem>(VIDEO_ITEM)!!
    }

    private val contentViewModel: GalleryPickerViewModel by activityViewModels()

    override fun onContentInflated() {
        super.onContentInflated()

        // Starts from the media's current format. Tapping an option changes only the binding, so
        // nothing is stored until the dialog is confirmed.
        binding.format = item.media.format

        binding.formatDefault.setOnClickListener {
            binding.format = Format.OTHER
        }
        binding.format360.setOnClickListener {
            binding.format = Format.PANORAMIC
        }

        setListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onInflateContent(container: FrameLayout) {
        _binding = SeGpDialogVideoItemFormatBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            true
        )
    }

    override fun onNegativeButtonClicked() {
        super.onNegativeButtonClicked()
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()

        // Confirming the format the media already has changes nothing; a null binding format is
        // stored as OTHER.
        if (binding.format != item.media.format) {
            item.media.updateFormat(binding.format ?: Format.OTHER)

            if (binding.format == Format.PANORAMIC) {
                contentViewModel.vrFormattedVideoIds.add(item.media.id)
            } else if (binding.format == Format.OTHER) {
                contentViewModel.vrFormattedVideoIds.remove(item.media.id)
            }

            // A changed format also selects the item through the normal toggle path if it was not
            // selected.
            if (item.media.isSelected == false) {
                contentViewModel.onItemToggled(item)
            }
        }
    }

}

/*
 * Shows a horizontal list of background colours for the title or ending cover and previews each
 * tap on the activity-wide PreviewViewModel. onViewCreated reads the cover type from the
 * arguments, builds a CoverColorViewModel on the global editor view model, fills the adapter from
 * a colour array resource, and adds the list to the inflated root. confirm and cancel go to the
 * view model. The lambda given to it handles the outcome: true writes the adapter's selected
 * colour through updateCoverBg, false restores the preview from the stored cover, and both refresh
 * the cover segment.
 */
package com.navercorp.android.videoeditor.menu.covermenu.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

/**
 * Lists the cover background colours; a tap previews the colour, confirm sets it as the cover's
 * background (in place of a background clip).
 */
class CoverColorFragment : Fragment(), MenuBaseFragment {
    /**
     * Set in onViewCreated; calling getOriginalSegment, confirm or cancel before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CoverColorViewModel
    private lateinit var colorAdapter: CoverColorAdapter
    /**
     * Scoped to the activity, so this fragment shares one preview state with the activity's other
     * fragments.
     */
    private val previewViewModel: PreviewViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
    }

    override fun getOriginalSegment(): VideoSegment = viewModel.originVideoSegment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cover_color, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or a missing key both fall back to the title cover; any other value
        // makes the view model work on the ending cover.
        val coverType = arguments?.getInt(BottomMenu.KEY_COVER_TYPE, BottomMenu.COVER_TYPE_TITLE)
            ?: BottomMenu.COVER_TYPE_TITLE
        viewModel = CoverColorViewModel(getGlobalViewModel(), coverType == BottomMenu.COVER_TYPE_TITLE) { confirmed ->
            if (confirmed) {
                viewModel.updateCoverBg(requireContext(), colorAdapter.selectedColorBg)
            } else {
                previewViewModel.updateCoverPreview(viewModel.getCover().value, true)
            }
            previewViewModel.updateCoverSegment()
        }
        viewModel.initColorItems(resources, R.array.cover_bg_color_items)
        colorAdapter = CoverColorAdapter(ContextCompat.getColor(requireContext(), R.color.color_000000)) { color ->
            viewModel.setCoverBgColor(color)
            // The preview is redrawn from getTempCoverInfo after the colour is set, so the tapped
            // colour shows before any confirm.
            previewViewModel.updateCoverPreview(viewModel.getTempCoverInfo(), true)
        }
        // Order matters: the items are read only after initColorItems has loaded
        // cover_bg_color_items, and the cover's current bgColor is then marked as selected.
        colorAdapter.setItems(viewModel.getColorItems().value)
        colorAdapter.setSelectedBgColor(viewModel.getCover().value.bgColor, requireContext())
        (view as ViewGroup).addView(
            RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = colorAdapter
            },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun confirm() {
        viewModel.confirm()
    }

    override fun cancel() {
        viewModel.cancel()
    }
}

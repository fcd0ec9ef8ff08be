/*
 * Shows a horizontal list of cover styles for the title or ending cover and tries each tapped
 * style on the preview. The view model keeps a copy of the cover. A tap maps the tapped name
 * resource to a CoverStyleType, applies it to that copy and redraws the preview from the copy. On
 * confirm the view model writes the style to the cover. The close lambda restores the preview from
 * the stored cover only on cancel, and in both cases refreshes the cover segment.
 */
package com.navercorp.android.videoeditor.menu.covermenu.style

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * Lists the title or ending cover styles; a tap previews the style, confirm keeps it.
 */
class CoverStyleFragment : Fragment(), MenuBaseFragment {
    /**
     * Set in onViewCreated; getOriginalSegment, confirm or cancel before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CoverStyleViewModel
    private val previewViewModel: PreviewViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
    }

    override fun getOriginalSegment(): VideoSegment = viewModel.originVideoSegment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cover_style, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key falls back to the title cover; any other value selects the
        // ending cover.
        val coverType = arguments?.getInt(BottomMenu.KEY_COVER_TYPE, BottomMenu.COVER_TYPE_TITLE)
            ?: BottomMenu.COVER_TYPE_TITLE
        viewModel = CoverStyleViewModel(getGlobalViewModel(), coverType == BottomMenu.COVER_TYPE_TITLE) { confirmed ->
            if (!confirmed) {
                previewViewModel.updateCoverPreview(viewModel.cover.value, true)
            }
            previewViewModel.updateCoverSegment()
        }
        // A name resource that matches no style resolves to EMPTY_STYLE through fromNameResId. An
        // untouched cover also takes that style's default main text in selectStyle.
        val styleAdapter = CoverStyleAdapter(requireContext(), viewModel, coverType) { nameResId ->
            viewModel.selectStyle(CoverStyleType.fromNameResId(nameResId), requireContext())
            previewViewModel.updateCoverPreview(viewModel.tempCoverInfo, true)
        }
        // Marks the cover's current style in the list before the list is shown.
        styleAdapter.setSelectedCoverStyle(viewModel.cover.value.style)
        (view as ViewGroup).addView(
            RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = styleAdapter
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

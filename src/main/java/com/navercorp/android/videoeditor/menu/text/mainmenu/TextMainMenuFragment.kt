/*
 * Shows the text editing menu and binds its layout to a TextMainMenuViewModel, which receives the
 * shared editor view model the first time it is accessed. The alignment of the selected segment is
 * copied into the view model's currentAlignment, and that value then drives the align button icon.
 * The fragment also forwards color-menu events to the preview view model and shows a toast when
 * the view model rejects a copy. Observers are registered in onViewCreated, after onCreateView has
 * assigned the binding that updateAlignButton writes to.
 */
package com.navercorp.android.videoeditor.menu.text.mainmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.common.VideoEditorToast
import com.navercorp.android.videoeditor.databinding.FragmentTextmenuBinding
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe

class TextMainMenuFragment : Fragment() {
    /**
     * Lazy, so initViewModel runs exactly once, on first access, giving the view model the shared
     * editor view model before the layout can deliver any click to it.
     */
    private val viewModel: TextMainMenuViewModel by lazy {
        ViewModelProvider(this).get(TextMainMenuViewModel::class.java).apply {
            initViewModel(globalViewModel)
        }
    }
    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }
    private val previewViewModel: PreviewViewModel by lazy {
        // Scoped to the activity, so this fragment shares one PreviewViewModel instance with
        // everything else in that activity.
        ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
    }

    private lateinit var binding: FragmentTextmenuBinding

    private fun observeViewModels() {
        observe(viewModel.currentAlignment) { align ->
            updateAlignButton(align)
        }
        observe(globalViewModel.currentTextSegment) {
            updateAlignmentFromSegment()
        }
        observe(viewModel.clickTextColor) {
            previewViewModel.textColorEdit()
        }
        observe(viewModel.showDuplicateErrorToast) {
            showDuplicateErrorToast()
        }
    }

    /**
     * Reads selectedSegment rather than the emitted currentTextSegment value, and falls back to
     * CENTER when nothing is selected or the selection is not a TextSegment.
     */
    private fun updateAlignmentFromSegment() {
        viewModel.currentAlignment.value =
                (globalViewModel.selectedSegment.value as? TextSegment)?.alignment
                        ?: TextAlignType.CENTER
    }

    private fun updateAlignButton(align: TextAlignType?) {
        // A null alignment is also treated as CENTER; selectorRes gives the drawable resource for
        // the chosen type.
        val icon = ContextCompat.getDrawable(
            requireContext(),
            (align ?: TextAlignType.CENTER).selectorRes
        )
        // Places the icon in the top slot, above the button label, and clears the other three
        // slots.
        binding.alignBtn.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
    }

    /**
     * Returns false when the toast was shown and true when it was skipped because the activity is
     * gone or finishing; the observer ignores the result.
     */
    private fun showDuplicateErrorToast(): Boolean {
        if (activity != null && activity?.isFinishing != true) {
            VideoEditorToast.show(
                requireContext(),
                requireContext().getString(R.string.text_duplicate_error)
            )
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentTextmenuBinding>(
            inflater,
            R.layout.fragment_textmenu,
            container,
            false
        ).apply {
            // Hands the view model to the layout's data-binding expressions.
            viewModel = this@TextMainMenuFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        // Sets the alignment once right away from the current selection, so it does not depend on
        // currentTextSegment emitting first.
        updateAlignmentFromSegment()
    }
}

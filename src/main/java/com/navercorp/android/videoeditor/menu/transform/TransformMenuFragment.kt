/*
 * Hosts the transform menu: it inflates a data-bound layout tied to a fragment-scoped
 * TransformMenuViewModel and starts that model with the shared editor model once the view exists.
 * It copies the model's updatePreviewLayout flag into isVisibleTransformGuideText on the
 * activity-scoped PreviewViewModel. Cancel and confirm from the menu host go straight to the view
 * model.
 */
package com.navercorp.android.videoeditor.menu.transform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentMenuTransformBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

class TransformMenuFragment : Fragment(), MenuBaseFragment {
    private val globalViewModel: VideoEditorViewModel by lazy { getGlobalViewModel() }
    /**
     * Scoped to this fragment, so the menu's state lives as long as the fragment does.
     */
    private val transformViewModel: TransformMenuViewModel by lazy {
        ViewModelProvider(this).get(TransformMenuViewModel::class.java)
    }

    override fun getOriginalSegment(): Segment =
        transformViewModel.originVideoSegment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentMenuTransformBinding>(
            inflater, R.layout.fragment_menu_transform, container, false
        )
        binding.viewModel = transformViewModel
        return binding.root
    }

    private fun observeUpdatePreviewLayout() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed; null
        // values are ignored.
        transformViewModel.updatePreviewLayout.observe(viewLifecycleOwner) { update ->
            update?.let { setTransformGuideTextVisible(update) }
        }
    }

    private fun setTransformGuideTextVisible(visible: Boolean) {
        // Looked up on the activity, so this is the same instance that other fragments of that
        // activity get.
        ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
            .isVisibleTransformGuideText.value = visible
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViewModel sets updatePreviewLayout to true before the observer is
        // added, and the observer then receives that latest value and shows the guide text.
        transformViewModel.initViewModel(globalViewModel)
        observeUpdatePreviewLayout()
    }

    override fun cancel() {
        transformViewModel.cancel()
    }

    override fun confirm() {
        transformViewModel.confirm()
    }
}

/*
 * Hosts the speed menu: it inflates the data-bound layout, binds an activity-scoped
 * SpeedMenuViewModel, and once the view exists it initializes that model from the shared editor
 * model, shows the speed as text, positions the seek bar and hands the model the text track's
 * segment list. Cancel, confirm and the original segment are all delegated to the view model.
 */
package com.navercorp.android.videoeditor.menu.speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentMenuSpeedBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextTrack
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

class SpeedMenuFragment : Fragment(), MenuBaseFragment {

    private lateinit var binding: FragmentMenuSpeedBinding
    private val globalViewModelDelegate = lazy { getGlobalViewModel() }
    private val globalViewModel: VideoEditorViewModel by globalViewModelDelegate
    /**
     * Scoped to the activity, so fragments of that activity using this provider share one
     * instance, and it outlives this fragment's view.
     */
    private val speedViewModelDelegate = lazy { ViewModelProvider(requireActivity())[SpeedMenuViewModel::class.java] }
    private val speedViewModel: SpeedMenuViewModel by speedViewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu_speed, container, false)
        binding.viewModel = speedViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: it loads the speed from the focused segment, which the label and the
        // seek bar position read right after.
        speedViewModel.initViewModel(globalViewModel)
        observeSpeed()
        syncSeekBarProgress()
        initOriginTextSegmentList()
    }

    private fun observeSpeed() {
        // Tied to the view lifecycle so updates stop when the view is destroyed; a null speed
        // leaves the label unchanged.
        speedViewModel.speed.observe(viewLifecycleOwner) { speed ->
            speed?.let {
                binding.speedText.text = String.format(resources.getString(R.string.speed_postfix), speed)
            }
        }
    }

    private fun syncSeekBarProgress() {
        val progress = speedViewModel.getProgressFromSpeed()
        binding.speedSeekbar.progress = progress
    }

    private fun initOriginTextSegmentList() {
        // Passes null to copyOriginTextList when the text track LiveData holds no value.
        speedViewModel.originTextSegmentList = SubordinateSegmentModifier
                .copyOriginTextList((globalViewModel.textTrackLiveData.value as TextTrack?)?.segmentList)
    }

    override fun cancel() {
        speedViewModel.cancel()
    }

    override fun confirm() {
        speedViewModel.confirm()
    }

    override fun getOriginalSegment(): Segment {
        return speedViewModel.originVideoSegment
    }
}

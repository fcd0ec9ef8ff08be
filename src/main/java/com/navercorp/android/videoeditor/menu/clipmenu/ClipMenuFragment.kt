/*
 * ClipMenuFragment inflates the clip menu layout, binds it to a ClipMenuViewModel scoped to this
 * fragment, and hands that view model the shared editor view model once the view exists. It then
 * observes three streams. Selection changes show or hide the speed and volume buttons, and
 * playhead changes enable or dim the division button. Scroll capture and restore requests from the
 * menu view model are forwarded to the activity's TimelineViewModel. Observers are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.navercorp.android.videoeditor.menu.clipmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentClipmenuBinding
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.timeline.TimelineViewModel
import com.navercorp.android.videoeditor.utils.globalViewModel as fragmentGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe

class ClipMenuFragment : Fragment() {
    /**
     * Creation is deferred until first access, which happens in onCreateView when the binding
     * receives the view model.
     */
    private val clipMenuViewModelLazy = lazy {
        ViewModelProvider(this)[ClipMenuViewModel::class.java]
    }
    private val clipMenuViewModel: ClipMenuViewModel
        get() = clipMenuViewModelLazy.value

    private val globalViewModelLazy = lazy { fragmentGlobalViewModel }
    private val globalViewModel: VideoEditorViewModel
        get() = globalViewModelLazy.value

    private lateinit var binding: FragmentClipmenuBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_clipmenu, container, false
        )

        binding.viewModel = clipMenuViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any button click reaches the view model, because its lateinit
        // globalViewModel is read on every click.
        clipMenuViewModel.initViewModel(globalViewModel)

        initObserver()
    }

    private fun initObserver() {
        // A null selection is ignored, so the buttons keep whatever visibility they had last.
        globalViewModel.selectedSegment.observe(viewLifecycleOwner) {
            t -> t?.let { updateButtonVisibility(it) }
        }
        globalViewModel.currentFrame.observe(viewLifecycleOwner) {
            t -> t?.let { updateDivisionButton(it) }
        }
        // The capture flag emitted by the view model is routed here: true, then false, then null
        // around a copy or delete.
        observe(clipMenuViewModel.requestCaptureScroll, ::requestScrollToCurrentFrame)
    }

    /**
     * true면 타임라인 스크롤 위치를 저장하고, false면 저장한 위치로 복원함
     */
    internal fun requestScrollToCurrentFrame(isCapture: Boolean?) {
        // Null is the reset value the view model emits after a restore, so it triggers nothing.
        if (isCapture == null) return

        // Because the provider uses the activity as owner, this is the same TimelineViewModel
        // instance the activity's other fragments share, so it is the one holding the saved
        // scroll.
        val timelineViewModel = ViewModelProvider(requireActivity())[TimelineViewModel::class.java]
        when (isCapture) {
            true -> timelineViewModel.captureTimelineScroll()
            else -> timelineViewModel.restoreTimelineScroll()
        }
    }

    /**
     * 이미지 클립이 선택되면 속도, 볼륨 버튼을 숨기고 그 외의 클립이면 표시함
     */
    private fun updateButtonVisibility(segment: Segment) {
        if (segment is ImageSegment) {
            binding.speedBtn.visibility = View.GONE
            binding.volumeBtn.visibility = View.GONE
        } else {
            binding.speedBtn.visibility = View.VISIBLE
            binding.volumeBtn.visibility = View.VISIBLE
        }
    }

    /**
     * 현재 재생 라인이 클립의 최대 분할 가능 범위를 초과하였을
     * 때 나누기 버튼 비활성화해줌
     */
    private fun updateDivisionButton(playbackTime: Long) {
        // This assumes a segment is selected whenever the frame changes; the non-null cast
        // requires a value.
        val segment = globalViewModel.selectedSegment.value as Segment
        val startTime = segment.playbackStartTime
        val endTime = segment.playbackStartTime + segment.timeRange.duration

        // A 500 margin is kept from each edge. For example, with a start of 1000 and a duration of
        // 3000, the end is 4000 and division is allowed for playback times from 1500 to 3500
        // inclusive. A time of 1400 or 3600 disables the button.
        val isDividable = playbackTime >= startTime + 500 && playbackTime <= endTime - 500
        binding.divisionBtn.apply {
            isEnabled = isDividable
            // Disabled buttons are drawn at half opacity.
            alpha = if (isDividable) 1f else .5f
        }
    }
}

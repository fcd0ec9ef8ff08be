/*
 * Runs the video player screen on a view model shared with its activity, so the player and play
 * list outlive a recreated view. When the view is created it fills the view model from the
 * fragment arguments only if no player exists yet, binds the video view and a new UI controller to
 * it, subscribes to its LiveData and then either starts playing or leaves that to the network
 * dialog. Observers turn view model events into controller updates and dialogs. Dialog clicks and
 * cancels reach the dialog helper first and go to the base fragment only when the helper does not
 * take them.
 */
package com.naver.android.ndrive.ui.video

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager
import com.naver.android.ndrive.core.databinding.FragmentVideoPlayerBinding
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.video.controller.VideoPlayerUiController
import com.naver.android.ndrive.ui.video.playlist.VideoPlayListBottomSheetDialogFragment

/**
 * 동영상 플레이어 화면.
 * 재생은 액티비티와 함께 쓰는 [VideoPlayerViewModel]이 하고, 조작 UI는 [VideoPlayerUiController]가, 오류와 네트워크
 * 안내는 [VideoPlayerDialogHelper]가 맡는다.
 */
class VideoPlayerFragment : NDriveBaseFragment() {

    /**
     * Set in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var binding: FragmentVideoPlayerBinding

    /**
     * The activity's instance, so it survives this fragment's view being destroyed and rebuilt;
     * that is why onViewCreated checks for an existing player.
     */
    private val viewModel: VideoPlayerViewModel by activityViewModels()

    /**
     * Non-null only between onViewCreated and onDestroyView, so every use goes through a safe
     * call.
     */
    private var uiController: VideoPlayerUiController? = null

    /**
     * Built on first use; requireActivity needs the fragment attached, and the cast fails unless
     * the host is an NDriveBaseActivity.
     */
    private val dialogHelper: VideoPlayerDialogHelper by lazy {
        VideoPlayerDialogHelper(requireActivity() as NDriveBaseActivity, viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated screen keeps the play list and player the view model already holds.
        if (viewModel.player == null) {
            viewModel.initViewModel(requireContext(), getPlayItems())
        }
        // The controller is assigned before observeViewModel, so values the observers receive once
        // the view lifecycle starts find a controller to update.
        binding.videoView.initViewModel(viewModel)
        uiController = VideoPlayerUiController(binding, viewModel)
        observeViewModel()

        // Off Wi-Fi the user is asked first; the dialog's answer starts the play.
        if (!dialogHelper.showChangeNetworkDialog()) {
            viewModel.setVideoInfoAndPlay()
        }
    }

    /**
     * Returns null when there are no arguments or no array under the key; elements that are not
     * VideoPlayerItem are dropped, so an array of three with one foreign element gives a list of
     * two.
     */
    private fun getPlayItems(): ArrayList<VideoPlayerItem>? {
        @Suppress("DEPRECATION")
        val items = arguments?.getParcelableArray(EXTRA_STREAMING_VIDEO_INFO) ?: return null
        return items.filterIsInstanceTo(ArrayList())
    }

    private fun observeViewModel() {
        viewModel.speedRate.observe(viewLifecycleOwner) { uiController?.updateSpeedRate(it) }
        viewModel.adjustBrightness.observe(viewLifecycleOwner) { uiController?.updateBrightness(it) }
        viewModel.adjustVolume.observe(viewLifecycleOwner) { uiController?.updateVolume(it) }
        // Any state change hides the error view; only PLAY also marks the video as played and
        // hides the animation view.
        viewModel.playerState.observe(viewLifecycleOwner) { state ->
            uiController?.setVisibleErrorView(false)
            if (state == VideoPlayerState.PLAY) {
                viewModel.haveBeenPlayed = true
                uiController?.hideAnimationView()
            }
        }
        viewModel.streamingSuccess.observe(viewLifecycleOwner) { viewModel.sendPlayNdsEvent() }
        // The error dialog needs a current item; with none, the failure shows nothing here.
        viewModel.streamingFailException.observe(viewLifecycleOwner) { error ->
            VideoPlayerItemManager.currentItem?.let { dialogHelper.showErrorDialog(it, error) }
        }
        viewModel.playerException.observe(viewLifecycleOwner) {
            // One re-prepare is tried before the failure is shown.
            if (!viewModel.retryStartPlayer()) {
                uiController?.setVisibleErrorView(true)
                dialogHelper.showFailedPlayDialog()
            }
        }
        viewModel.localVideoOverResolution.observe(viewLifecycleOwner) { dialogHelper.showResolutionOverAlertDialog() }
        viewModel.showPlayList.observe(viewLifecycleOwner) {
            // A new bottom sheet is shown on each emission, tagged with its class name.
            VideoPlayListBottomSheetDialogFragment().show(childFragmentManager, VideoPlayListBottomSheetDialogFragment::class.java.name)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumePlayer()
    }

    override fun onPause() {
        // In picture-in-picture the video keeps playing in its window.
        if (!viewModel.isPIPMode) {
            viewModel.hidePlayers()
        }
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The controller relays out for the new orientation; this runs only for changes the
        // activity handles itself instead of being recreated.
        uiController?.changeScreenSize(newConfig.orientation)
    }

    override fun onDestroyView() {
        // Before the controller is dropped, its pending hide action is removed and brightness and
        // volume are handed back through it, so none of these outlasts the view.
        uiController?.removeControllerHideAction()
        uiController?.returnToStartBrightness()
        uiController?.returnToStartVolume()
        uiController = null
        super.onDestroyView()
    }

    override fun onDialogClick(type: DialogType?, buttonId: Int) {
        // The helper returns true for dialogs it handled; the base fragment sees only the rest.
        if (!dialogHelper.onDialogClick(type, buttonId)) {
            super.onDialogClick(type, buttonId)
        }
    }

    override fun onDialogCancel(type: DialogType?) {
        if (!dialogHelper.onDialogCancel(type)) {
            super.onDialogCancel(type)
        }
    }

    companion object {
        private const val EXTRA_STREAMING_VIDEO_INFO = "STREAMING_VIDEO_INFO"

        @JvmStatic
        fun newInstance(videoInfo: Bundle?): VideoPlayerFragment = VideoPlayerFragment().apply {
            // A null bundle becomes an empty one, so arguments is never null and getPlayItems
            // returns null.
            arguments = videoInfo ?: Bundle()
        }
    }
}

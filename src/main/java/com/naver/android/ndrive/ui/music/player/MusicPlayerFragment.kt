package com.naver.android.ndrive.ui.music.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.core.databinding.FragmentMusicPlayerBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.music.service.ExoMusicPlayService
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

/**
 * 음악 플레이어 화면: 재생 중인 곡의 정보와 재생 조작(재생/일시정지, 이전/다음, 반복, 셔플, 탐색), 가사, 받기/삭제.
 * 재생은 [ExoMusicPlayService]가 하고, 이 화면은 서비스에 명령을 보내고 서비스가 알려주는 상태를 그린다.
 */
class MusicPlayerFragment : NDriveBaseFragment() {

    internal lateinit var binding: FragmentMusicPlayerBinding

    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy<ViewModelStoreOwner> { FragmentProvider(this).invoke() }

    internal val viewModel: MusicPlayerViewModel by ViewModelLazy(
        MusicPlayerViewModel::class,
        { viewModelOwner.value.viewModelStore },
        { defaultViewModelProviderFactory },
        CreationExtrasProvider(null, viewModelOwner),
    )

    private val isForTheFirstTime: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_FOR_THE_FIRST_TIME, true) ?: true

    private var isSeeking = false

    /**
     * Every state the service reports goes through the view model first, so the screen and the
     * item manager agree on what is playing.
     */
    private val musicStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.updateMusicPlayState(intent)
            when (intent.action) {
                ExoMusicPlayService.ACTION_PREPARED,
                ExoMusicPlayService.ACTION_UPDATE_MUSIC,
                ExoMusicPlayService.ACTION_GET_MUSIC_INFO,
                -> loadMusicInfo()
            }
            updatePlayState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMusicPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
        if (!isForTheFirstTime) {
            sendCommand(ExoMusicPlayService.SERVICE_GET_MUSIC_INFO)
        }
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter().apply {
            addAction(ExoMusicPlayService.ACTION_GET_MUSIC_INFO)
            addAction(ExoMusicPlayService.ACTION_PAUSE)
            addAction(ExoMusicPlayService.ACTION_PREPARED)
            addAction(ExoMusicPlayService.ACTION_UPDATE_MUSIC)
            addAction(ExoMusicPlayService.ACTION_COMPLETION)
            addAction(ExoMusicPlayService.ACTION_UPDATE_PROGRESS)
            addAction(ExoMusicPlayService.ACTION_ERROR)
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(musicStateReceiver, filter)
        updatePlayState()
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(musicStateReceiver)
        super.onStop()
    }

    private fun initViews() {
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { FinishAction(this).invoke() }

        binding.musicPlayerPlayButton.setOnClickListener { onPlayClick() }
        binding.musicPlayerNextButton.setOnClickListener { checkNetwork(CheckNetworkNextMusic(this), null) }
        binding.musicPlayerPreviousButton.setOnClickListener { checkNetwork(CheckNetworkPreviousMusic(this), null) }
        binding.musicPlayerRepeatButton.setOnClickListener {
            MusicPlayItemManager.setNextRepeatMode()
            updateModeButtons()
        }
        binding.musicPlayerShuffleButton.setOnClickListener {
            viewModel.setShuffleMode(!viewModel.isShuffleMode())
            updateModeButtons()
        }
        binding.musicPlayerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) binding.musicPlayerPlayTimeText.text = viewModel.getAudioDuration(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isSeeking = false
                sendCommand(ExoMusicPlayService.SERVICE_SEEK_TO) { putExtra(ExoMusicPlayService.EXTRA_SEEK_TO, seekBar.progress.toLong()) }
            }
        })

        binding.musicPlayerCoverImage.setOnClickListener { binding.lyricLayout.root.visibility = View.VISIBLE }
        binding.lyricLayout.musicPlayerLyricCloseButton.setOnClickListener { binding.lyricLayout.root.visibility = View.GONE }
        binding.lyricLayout.root.visibility = View.GONE

        addEditMenu(R.string.download) { viewModel.doDownload(requireActivity() as BaseActivity) }
        addEditMenu(R.string.delete) { viewModel.doDelete(requireActivity() as BaseActivity) }
        updateModeButtons()
    }

    private fun addEditMenu(titleResId: Int, onClick: () -> Unit) {
        val menu = TextView(requireContext()).apply {
            setText(titleResId)
            gravity = android.view.Gravity.CENTER
            minHeight = (48 * resources.displayMetrics.density).toInt()
            setOnClickListener { onClick() }
        }
        // Each entry takes an equal share of the bar.
        binding.editModeLayout.editMenuContainer.addView(menu, android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun observeViewModel() {
        viewModel.musicTitle.observe(viewLifecycleOwner, LifecycleObserverAdapter<String?> { binding.musicPlayerTitleText.text = it })
        viewModel.musicArtist.observe(viewLifecycleOwner, LifecycleObserverAdapter<String?> { binding.musicPlayerArtistText.text = it })
        viewModel.musicLyrics.observe(viewLifecycleOwner, LifecycleObserverAdapter<String?> { binding.lyricLayout.musicPlayerLyricText.text = it })
        viewModel.musicLyricTitle.observe(viewLifecycleOwner, LifecycleObserverAdapter<String?> { binding.lyricLayout.musicPlayerLyricTitleText.text = it })
        viewModel.musicLyricArtist.observe(viewLifecycleOwner, LifecycleObserverAdapter<String?> { binding.lyricLayout.musicPlayerLyricArtistText.text = it })
        viewModel.distinctDuration.observe(viewLifecycleOwner, LifecycleObserverAdapter<Long?> { duration ->
            val value = duration ?: 0L
            binding.musicPlayerSeekBar.max = value.toInt()
            binding.musicPlayerMusicTimeText.text = viewModel.getAudioDuration(value)
        })

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectProgress(this@MusicPlayerFragment) }
                launch { collectShowShortToast(this@MusicPlayerFragment) }
                launch { collectShowErrorDialog(this@MusicPlayerFragment) }
                launch { collectAlreadyDownloadedSnackbar(this@MusicPlayerFragment) }
                launch { collectDeleteComplete(this@MusicPlayerFragment) }
                launch { collectDeleteResultSnackbar() }
                launch { collectShowSpaceShortageDialog() }
                launch { collectShowSpaceShortageDialogFor2TBUser() }
            }
        }
    }

    private fun loadMusicInfo() {
        MusicPlayItemManager.currentItem?.let { viewModel.getMusicDataInfo(requireContext(), it) }
    }

    private fun updatePlayState() {
        if (!::binding.isInitialized) return
        binding.musicPlayerPlayButton.isSelected = viewModel.isPlaying
        if (!isSeeking) {
            binding.musicPlayerSeekBar.progress = viewModel.currentProgress.toInt()
            binding.musicPlayerPlayTimeText.text = viewModel.getAudioDuration(viewModel.currentProgress)
        }
        updateModeButtons()
    }

    private fun updateModeButtons() {
        binding.musicPlayerShuffleButton.setImageResource(
            if (viewModel.isShuffleMode()) R.drawable.mobile_icon_24_crosplay else R.drawable.mobile_icon_24_crosplay_off,
        )
        binding.musicPlayerRepeatButton.setImageResource(
            when (MusicPlayItemManager.repeatType) {
                MediaPlayItemManager.RepeatType.REPEAT_ONE -> R.drawable.mobile_icon_24_repeplay_one_more
                MediaPlayItemManager.RepeatType.REPEAT_ALL -> R.drawable.mobile_icon_24_repeplay
                else -> R.drawable.mobile_icon_24_repeplay_off
            },
        )
    }

    /**
     * Playing, it pauses; paused, it resumes the same song; stopped, it starts the list again
     * after the network check.
     */
    private fun onPlayClick() {
        when {
            viewModel.isPlaying -> sendCommand(ExoMusicPlayService.SERVICE_PAUSE_MUSIC)
            viewModel.isPause -> PlayMusicAction(this).invoke()
            else -> checkNetwork(CheckNetworkPlayStart(this), CheckNetworkPlayStartFinish(this))
        }
    }

    /**
     * A local file or an allowed network plays at once; otherwise the user is asked first, and a
     * refusal runs [onDenied].
     */
    private fun checkNetwork(onAllowed: () -> Unit, onDenied: (() -> Unit)?) {
        if (viewModel.isLocalFile() || SettingsUtils.isNetworkAvailable(requireContext())) {
            onAllowed()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), true, onAllowed, onDenied)
        }
    }

    private fun sendCommand(action: String, extras: Intent.() -> Unit = {}) {
        val context = context ?: return
        context.startService(Intent(context, ExoMusicPlayService::class.java).setAction(action).apply(extras))
    }

    /**
     * Opened for a new play list, the player starts it once the base work (sign-in) is done.
     */
    fun autoStartMusicIfNeed() {
        if (isForTheFirstTime) {
            checkNetwork(AutoStartMusicPlayStart(this), AutoStartMusicFinish(this))
        }
    }

    fun playStart() {
        sendCommand(ExoMusicPlayService.SERVICE_PLAY_START)
    }

    fun playMusic() {
        sendCommand(ExoMusicPlayService.SERVICE_PLAY_MUSIC)
    }

    fun nextMusic() {
        sendCommand(ExoMusicPlayService.SERVICE_PLAY_NEXT)
    }

    fun previousMusic() {
        sendCommand(ExoMusicPlayService.SERVICE_PLAY_PREVIOUS)
    }

    fun finish() {
        activity?.finish()
    }

    /**
     * With the deleted song gone, the next one plays; with none left the player closes.
     */
    fun handleDeleteComplete() {
        if (MusicPlayItemManager.playItemCount == 0) {
            sendCommand(ExoMusicPlayService.SERVICE_STOP_MUSIC)
            finish()
        } else {
            checkNetwork(CheckNetworkPlayMusic(this), CheckNetworkPlayMusicFinish(this))
        }
    }

    override fun showProgress(dimmed: Boolean) {
        showProgressDelayed(dimmed)
    }

    fun showSpaceShortageDialog() {
        TaskBlockedDialogOpener.showTaskNotice(activity, SCREEN)
    }

    fun showSpaceShortageDialogFor2TBUser() {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setMessage(HtmlCompat.fromHtml(getString(R.string.together_space_shortage_title), HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        private const val SCREEN = "MusicPlayer"
        private const val EXTRA_IS_FOR_THE_FIRST_TIME = "is_for_the_first_time"

        @JvmStatic
        fun newInstance(extras: Bundle?): MusicPlayerFragment = MusicPlayerFragment().apply {
            arguments = extras ?: Bundle()
        }
    }
}

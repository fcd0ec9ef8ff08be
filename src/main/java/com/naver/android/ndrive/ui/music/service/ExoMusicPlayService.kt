/*
 * Runs music playback as an Android lifecycle service that other components drive by starting it
 * with intents whose actions are the SERVICE_ constants, each of which is mapped to a call on an
 * ExoMusicPlayer. Player state changes, progress ticks, playback errors and headset events go back
 * out as local broadcasts, each carrying a player snapshot built by createStateIntent. Every start
 * command first refreshes the media notification and then dispatches its action on the main
 * thread. A headset receiver and a network-loss callback are registered in onCreate and removed in
 * onDestroy.
 */
package com.naver.android.ndrive.ui.music.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.naver.android.ndrive.R
import com.naver.android.ndrive.common.support.utils.AppUtils as AppState
import com.naver.android.ndrive.prefs.SettingsPreferences as NdrivePrefs
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.ui.music.MusicMediaNotification
import com.naver.android.ndrive.ui.music.MusicNotifications
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.NetworkUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.ReceiverUtils
import com.naver.android.ndrive.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("ForegroundServiceType")
@OptIn(UnstableApi::class)
class ExoMusicPlayService : LifecycleService() {
    /**
     * Holds the id of the most recent start command, or -1 before any arrives; stopServiceIfIdle
     * passes it to stopSelfResult, which stops the service only if the id matches the latest
     * start.
     */
    private var lastStartId = -1
    private val musicMediaNotification: MusicMediaNotification by lazy { MusicMediaNotification(this) }

    /**
     * Set by CANCEL_MUSIC and read only by playMusic; handleIntent clears it for every other
     * command.
     */
    private var cancelled = false

    /**
     * Built with the service instance, registered in onCreate and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private val headSetReceiver: BroadcastReceiver = createHeadSetReceiver()

    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(applicationContext)
    }

    /**
     * Only losing a network triggers a check; gaining one does nothing here.
     */
    private val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                super.onLost(network)
                checkMobileNetworkUse()
            }
        }

    /**
     * Lazy, but observePlayer in onCreate touches it, so in practice the player and its error
     * listener are created when the service is created.
     */
    private val exoMusicPlayer: ExoMusicPlayer by lazy {
        ExoMusicPlayer(this).apply {
            resetExoMusicPlayer(
                object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        Timber.w(error)

                        // Example mappings: a connection failure while no network is available
                        // gives ERROR_CODE_NETWORK_UNAVAILABLE, and the same failure with a
                        // network reported available gives -1. The literal -6 and the two
                        // unsupported-parsing codes give ERROR_CODE_PLAY_FAIL, and every other
                        // code gives -1.
                        val errorCode =
                            when (error.errorCode) {
                                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                                    if (!NetworkUtils.isNetworkAvailable(this@ExoMusicPlayService)) {
                                        ERROR_CODE_NETWORK_UNAVAILABLE
                                    } else {
                                        -1
                                    }
                                }

                                -6,
                                PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
                                PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED,
                                -> ERROR_CODE_PLAY_FAIL

                                else -> -1
                            }

                        // For a network outage this shows the network toast and broadcasts
                        // ACTION_ERROR carrying 2132, and the player stays on the failed track.
                        notifyError(errorCode)

                        // Every code except the network one, including -1 and PLAY_FAIL, tries to
                        // advance through playNextTrack.
                        if (errorCode != ERROR_CODE_NETWORK_UNAVAILABLE) {
                            playNextTrack()
                        }
                    }
                },
            )
        }
    }

    private fun createHeadSetReceiver(): BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // The "state" extra is 0 on unplug and 1 on plug; a missing extra reads as -1 and,
                // like any other value, is ignored.
                if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                    when (intent.getIntExtra("state", -1)) {
                        HEADSET_UNPLUGGED -> handleHeadsetUnplugged()
                        HEADSET_PLUGGED -> sendMusicStateChanged()
                        else -> {
                        }
                    }
                }
            }
        }

    /**
     * Builds the snapshot sent with most outgoing broadcasts. When the player is not prepared,
     * duration and position are sent as 0 and pause as false instead of being read from the
     * player.
     */
    private fun createStateIntent(action: String): Intent =
        Intent(action).apply {
            putExtra(EXTRA_IS_PLAYING, exoMusicPlayer.isPlaying())
            putExtra(EXTRA_IS_SERVER_FILE, exoMusicPlayer.isServiceFile())
            if (exoMusicPlayer.isPrepared()) {
                putExtra(EXTRA_DURATION, exoMusicPlayer.getDuration())
                putExtra(EXTRA_POSITION, exoMusicPlayer.getCurrentPosition())
                putExtra(EXTRA_IS_PAUSE, exoMusicPlayer.isPause())
            } else {
                putExtra(EXTRA_DURATION, 0L)
                putExtra(EXTRA_POSITION, 0L)
                putExtra(EXTRA_IS_PAUSE, false)
            }
        }

    /**
     * A null intent or either stop command leaves the notification alone, so stopping does not
     * post it again; any other command re-registers the notification receiver and re-posts the
     * notification.
     */
    private fun updateNotification(intent: Intent?) {
        if (intent == null || (intent.action == SERVICE_STOP_MUSIC || intent.action == SERVICE_STOP)) {
            return
        }
        musicMediaNotification.apply {
            registerNotificationBroadcastReceiver()
            notify(createMusicNotification())
        }
    }

    /**
     * Carries no extras; receivers only learn that the state changed.
     */
    private fun sendMusicStateChanged() {
        localBroadcastManager.sendBroadcast(Intent(ACTION_CHANGE_MUSIC_STATE))
    }

    /**
     * Pausing on unplug stops playback that would otherwise continue through the device speaker.
     */
    private fun handleHeadsetUnplugged() {
        exoMusicPlayer.pause()
        sendMusicStateChanged()
    }

    override fun onCreate() {
        super.onCreate()
        registerHeadSetReceiver()
        observePlayer()
        NetworkUtils.registerMobileAndWifiNetworkCallback(this, networkCallback)
    }

    private fun registerHeadSetReceiver() {
        val headSetFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_HEADSET_PLUG)
            }
        ReceiverUtils.registerReceiverCompat(this, headSetReceiver, headSetFilter)
    }

    /**
     * Both observers are bound to this service's lifecycle. PLAY broadcasts prepared, PAUSE
     * broadcasts paused and then a full info snapshot, END runs the stop path, and other states
     * are ignored.
     */
    private fun observePlayer() {
        exoMusicPlayer.eventProgress.observe(this) {
            sendProgressUpdated()
        }

        exoMusicPlayer.eventPlayState.observe(this) {
            when (it) {
                ExoMusicPlayer.PlayState.PLAY -> sendPrepared()
                ExoMusicPlayer.PlayState.PAUSE -> {
                    sendPaused()
                    sendMusicInfo()
                }
                ExoMusicPlayer.PlayState.END -> stopPlayback()
                else -> {}
            }
        }
    }

    /**
     * The network callback is dropped first so a late loss cannot trigger a stop. The player is
     * ended before the final info broadcast, so that snapshot reflects the ended player, and
     * stopForeground(true) also removes the foreground notification.
     */
    override fun onDestroy() {
        NetworkUtils.unregisterNetworkCallback(this, networkCallback)
        exoMusicPlayer.end()
        sendMusicInfo()
        stopForeground(true)
        musicMediaNotification.release()
        unregisterReceiver(headSetReceiver)
        super.onDestroy()
    }

    /**
     * START_NOT_STICKY means the system will not recreate the service with a null intent after
     * killing it. The super call lets LifecycleService dispatch its start event.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // Recorded before dispatch so that any later stopServiceIfIdle call uses this newest id.
        lastStartId = startId
        updateNotification(intent)
        handleIntent(intent)
        super.onStartCommand(intent, START_NOT_STICKY, startId)
        return START_NOT_STICKY
    }

    /**
     * Commands run in a main-thread coroutine after onStartCommand returns, and they are cancelled
     * if the service is destroyed first. A null intent does nothing, and actions without a branch,
     * such as SERVICE_UPDATE_NOTIFICATION, only clear the cancel flag.
     */
    private fun handleIntent(intent: Intent?) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (intent != null) {
                // Every command but PLAY_MUSIC clears the cancel flag, so a PLAY_MUSIC sent after
                // CANCEL_MUSIC, with no other command between them, stops instead of playing.
                if (intent.action != SERVICE_PLAY_MUSIC) {
                    cancelled = false
                }
                Timber.d("EXO MUSIC onHandleIntent : %s", intent.action)
                when (intent.action) {
                    SERVICE_GET_MUSIC_INFO -> sendMusicInfo()
                    SERVICE_PLAY_MUSIC -> playMusic()
                    SERVICE_PLAY_START -> startPlayback()
                    SERVICE_PAUSE_MUSIC -> exoMusicPlayer.pause()
                    SERVICE_STOP_MUSIC -> stopPlayback()
                    SERVICE_PLAY_PREVIOUS -> exoMusicPlayer.prev()
                    // Passes true here, while automatic advancing after an error calls next() with
                    // no argument.
                    SERVICE_PLAY_NEXT -> exoMusicPlayer.next(true)
                    SERVICE_SEEK_TO -> {
                        exoMusicPlayer.seekTo(intent.getLongExtra(EXTRA_SEEK_TO, 0L))
                    }
                    // Unlike STOP_MUSIC, this leaves a playing track alone and only lets the
                    // service end when nothing is playing.
                    SERVICE_STOP ->
                        if (!exoMusicPlayer.isPlaying()) {
                            stopServiceIfIdle()
                        }
                    SERVICE_CANCEL_MUSIC -> {
                        cancelled = true
                    }
                }
            }
        }
    }

    /**
     * Advances only when the app is not in the resumed state or the top activity is not the player
     * screen.
     */
    private fun playNextTrack() {
        if (!AppState.isResumeState() ||
            ActivityUtils.getTopActivityClassName(this) != MusicPlayerActivity::class.java.name
        ) {
            exoMusicPlayer.next()
        }
    }

    /**
     * Clears any MUSIC-type notification, prepares the player, then broadcasts ACTION_UPDATE_MUSIC
     * with the new snapshot.
     */
    private fun startPlayback() {
        NotificationUtils.cancelNotification(this, NotificationType.MUSIC)
        exoMusicPlayer.prepare()
        sendMusicUpdated()
    }

    /**
     * Order matters: the player is stopped before the completion snapshot is built, and the
     * service stops last.
     */
    private fun stopPlayback() {
        exoMusicPlayer.stop()
        sendCompletion()
        stopServiceIfIdle()
    }

    private fun sendCompletion() {
        localBroadcastManager.sendBroadcast(createStateIntent(ACTION_COMPLETION))
    }

    /**
     * ACTION_ERROR is broadcast for every code. Any code other than the two named ones, including
     * -1, shows the generic play-failed toast.
     */
    private fun notifyError(errorCode: Int) {
        // A playback failure is reported without a toast
        when (errorCode) {
            ERROR_CODE_PLAY_FAIL -> null
            ERROR_CODE_NETWORK_UNAVAILABLE -> R.string.error_network_unavailable
            else -> R.string.error_music_play_failed
        }?.let {
            ToastUtils.toast(it, Toast.LENGTH_SHORT)
        }

        createStateIntent(ACTION_ERROR).apply {
            putExtra(EXTRA_ERROR_CODE, errorCode)
        }.also { localBroadcastManager.sendBroadcast(it) }
    }

    private fun sendMusicInfo() {
        localBroadcastManager.sendBroadcast(createStateIntent(ACTION_GET_MUSIC_INFO))
    }

    private fun sendPaused() {
        localBroadcastManager.sendBroadcast(createStateIntent(ACTION_PAUSE))
    }

    private fun sendPrepared() {
        localBroadcastManager.sendBroadcast(createStateIntent(ACTION_PREPARED))
    }

    private fun sendMusicUpdated() {
        localBroadcastManager.sendBroadcast(createStateIntent(ACTION_UPDATE_MUSIC))
    }

    private fun sendProgressUpdated() {
        localBroadcastManager.sendBroadcast(createStateIntent(ACTION_UPDATE_PROGRESS))
    }

    /**
     * A pending cancel, or play() returning false, ends the service without starting playback.
     */
    private fun playMusic() {
        if (!cancelled) {
            if (!exoMusicPlayer.play()) {
                stopServiceIfIdle()
            }
        } else {
            stopServiceIfIdle()
        }
    }

    /**
     * Despite the name, this checks no player state; it only asks the system to stop the service
     * for lastStartId.
     */
    private fun stopServiceIfIdle() {
        stopSelfResult(lastStartId)
    }

    /**
     * Sends STOP_MUSIC back to this service, so it goes through onStartCommand and handleIntent
     * like any other command.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        sendServiceAction(this, SERVICE_STOP_MUSIC)
    }

    /**
     * Stops only when all three hold: the track is a server file, Wi-Fi is not connected, and the
     * mobile-network preference is off. The user is then shown a notification about mobile network
     * use.
     */
    private fun checkMobileNetworkUse() {
        val isMobileNetworkEnabled = NdrivePrefs.getInstance(this).useMobileNetwork
        if (exoMusicPlayer.isServiceFile() &&
            !NetworkUtils.isWifiConnected(this) && !isMobileNetworkEnabled
        ) {
            MusicNotifications.showMusicNotUseMobileNetworkNotification(this)
            stopServiceIfIdle()
        }
    }

    /**
     * SERVICE_ values are command actions this service receives, ACTION_ values are the local
     * broadcasts it sends, and EXTRA_ values are the intent keys; all share SERVICE_PREFIX.
     */
    companion object {
        private const val SERVICE_PREFIX = "com.nhn.android.ndrive."
        const val SERVICE_GET_MUSIC_INFO = SERVICE_PREFIX + "GET_MUSIC_INFO"
        const val SERVICE_UPDATE_NOTIFICATION = SERVICE_PREFIX + "UPDATE_NOTIFICATION"
        const val SERVICE_PLAY_MUSIC = SERVICE_PREFIX + "PLAY_MUSIC"
        const val SERVICE_PLAY_START = SERVICE_PREFIX + "PLAY_START"
        const val SERVICE_PAUSE_MUSIC = SERVICE_PREFIX + "PAUSE_MUSIC"
        const val SERVICE_STOP_MUSIC = SERVICE_PREFIX + "STOP_MUSIC"
        const val SERVICE_PLAY_PREVIOUS = SERVICE_PREFIX + "PLAY_PREVIOUS"
        const val SERVICE_PLAY_NEXT = SERVICE_PREFIX + "PLAY_NEXT"
        const val SERVICE_SEEK_TO = SERVICE_PREFIX + "SEEK_TO"

        const val SERVICE_STOP = SERVICE_PREFIX + "STOP"

        const val SERVICE_CANCEL_MUSIC = SERVICE_PREFIX + "CANCEL_MUSIC"

        const val ACTION_GET_MUSIC_INFO = SERVICE_PREFIX + "ACTION_GET_MUSIC_INFO"
        const val ACTION_PAUSE = SERVICE_PREFIX + "ACTION_PAUSE"
        const val ACTION_PREPARED = SERVICE_PREFIX + "ACTION_PREPARED"
        const val ACTION_UPDATE_MUSIC = SERVICE_PREFIX + "ACTION_UPDATE_MUSIC"
        const val ACTION_COMPLETION = SERVICE_PREFIX + "ACTION_COMPLETION"
        const val ACTION_UPDATE_PROGRESS = SERVICE_PREFIX + "ACTION_UPDATE_PROGRESS"
        const val ACTION_CHANGE_MUSIC_STATE = SERVICE_PREFIX + "ACTION_CHANGE_MUSIC_STATE"
        const val ACTION_ERROR = SERVICE_PREFIX + "ACTION_ERROR"

        const val EXTRA_IS_PLAYING = SERVICE_PREFIX + "IS_PLAYING"
        const val EXTRA_DURATION = SERVICE_PREFIX + "DURATION"
        const val EXTRA_POSITION = SERVICE_PREFIX + "POSITION"
        const val EXTRA_IS_PAUSE = SERVICE_PREFIX + "IS_PAUSE"
        const val EXTRA_SEEK_TO = SERVICE_PREFIX + "SEEK_TO"
        const val EXTRA_IS_SERVER_FILE = SERVICE_PREFIX + "IS_SERVER_FILE"
        const val EXTRA_ERROR_CODE = SERVICE_PREFIX + "ERROR_CODE"

        const val PREVIOUS_BUTTON_CHECK_TIME = 3000
        const val RESUME_REWIND_TIME = 3000

        const val HEADSET_UNPLUGGED = 0
        const val HEADSET_PLUGGED = 1

        const val ERROR_CODE_NETWORK_UNAVAILABLE = 2132
        /**
         * Int.MIN_VALUE keeps this code apart from -1 and the other error codes, and notifyError
         * maps it to no toast.
         */
        const val ERROR_CODE_PLAY_FAIL = Int.MIN_VALUE
        const val ERROR_CODE_IOEXCEPTION = 3213

        /**
         * A null context makes this a no-op; otherwise it sends the action to this service through
         * startService.
         */
        @JvmStatic
        private fun sendServiceAction(
            context: Context?,
            action: String,
        ) {
            context?.let {
                Intent(context, ExoMusicPlayService::class.java).run {
                    this.action = action
                    context.startService(this)
                }
            }
        }

        @JvmStatic
        fun stopMusic(context: Context?) {
            sendServiceAction(context, SERVICE_STOP_MUSIC)
        }

        /**
         * Returns false for a null context; otherwise it scans the services reported by
         * ActivityManager and compares class names with this service's.
         */
        fun isServiceRunning(context: Context?): Boolean {
            return if (context == null) {
                false
            } else {
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .getRunningServices(Integer.MAX_VALUE)
                    .any {
                        ExoMusicPlayService::class.java.name == it.service.className
                    }
            }
        }
    }
}

/*
 * Hosts one video player fragment in a screen that is restricted to enter, passes dialog callbacks
 * on to that fragment, and drives picture-in-picture. When the user leaves while a video plays,
 * the activity builds PiP params from the view model's video size and playback state, then enters
 * PiP. Tapping the Play or Pause button broadcasts an action that the receiver registered in
 * onCreate turns into a view model call, and the params are rebuilt so the button flips. The
 * companion startActivity overloads all end in the array version, which packs the items into a
 * bundle that setupFragment later reads.
 */
package com.naver.android.ndrive.ui.video

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Bundle
import android.util.Rational
import android.util.SparseArray
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.core.databinding.ActivityVideoPlayerBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.vault.VaultBaseActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.registerReceiverCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPlayerActivity : VaultBaseActivity() {

    /**
     * Inflated lazily, on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityVideoPlayerBinding by lazy {
        ActivityVideoPlayerBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped view model that the receiver and the PiP code query for play state and video
     * dimensions.
     */
    private val viewModel: VideoPlayerViewModel by viewModels()

    /**
     * Assigned in setupFragment during onCreate; a dialog callback that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentFragment: VideoPlayerFragment

    override fun isRestrictedToEnter(): Boolean = true

    private fun setupFragment() {
        // The fragment receives the inner bundle built by the array startActivity overload, not
        // the whole intent; a missing extra passes null.
        currentFragment = VideoPlayerFragment.newInstance(intent.getBundleExtra(VIDEO_INFO_BUNDLE))
        supportFragmentManager.beginTransaction().also { fragmentTransaction ->
            fragmentTransaction.replace(R.id.fragment_container, currentFragment)
            fragmentTransaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupFragment()

        // Matches exactly the two actions that the PiP RemoteAction PendingIntents broadcast.
        val filter = IntentFilter().apply {
            addAction(ACTION_PAUSE)
            addAction(ACTION_PLAY)
        }
        // Registered for the activity's whole lifetime, so the PiP buttons keep working while the
        // activity is shown in PiP.
        registerReceiverCompat(pipReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(pipReceiver)
    }

    override fun onDialogCancel(type: DialogType?) {
        // The fragment handles the dialog result first, then the base activity does.
        currentFragment.onDialogCancel(type)
        super.onDialogCancel(type)
    }

    override fun onDialogClick(type: DialogType?, buttonId: Int) {
        currentFragment.onDialogClick(type, buttonId)
        super.onDialogClick(type, buttonId)
    }

    /**
     * Left empty, so this activity does nothing when the base class calls it.
     */
    override fun sendPipFinishBroadcast() {
        // Nothing to do.
    }

    private val pipReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null or unknown action changes nothing, but the params are still rebuilt.
            when (intent?.action) {
                ACTION_PAUSE -> viewModel.pausePlayer()
                ACTION_PLAY -> viewModel.startPlayer()
            }
            // Rebuilding after the state change swaps the single button between Pause and Play.
            updatePictureInPictureParams()
        }
    }

    private fun updatePictureInPictureParams() {
        val width = viewModel.videoWidth
        val height = viewModel.videoHeight

        // Zero or negative dimensions mean the size is not known yet, so the previous params stay
        // in place.
        if (width <= 0 || height <= 0) {
            return
        }

        // Aspect Ratio가 허용 범위(0.4185 ~ 2.39)를 벗어나지 않도록 조정한다.
        var aspectRatio = Rational(width, height)
        val minAspectRatio = Rational(4185, 10000)
        val maxAspectRatio = Rational(23900, 10000)
        // Example: 1920x1080 gives about 1.78 and is kept; 1080x3000 gives 0.36, below 0.4185, so
        // the minimum ratio is used; 3000x1000 gives 3.0 and is clamped to 2.39.
        aspectRatio = when {
            aspectRatio.toFloat() < minAspectRatio.toFloat() -> {
                minAspectRatio
            }
            aspectRatio.toFloat() > maxAspectRatio.toFloat() -> {
                maxAspectRatio
            }
            else -> {
                aspectRatio
            }
        }

        // Exactly one action is offered and it reflects the current state: Pause while playing,
        // Play otherwise.
        val actions: List<RemoteAction> = if (viewModel.isPlaying()) {
            listOf(
                RemoteAction(
                    Icon.createWithResource(this, android.R.drawable.ic_media_pause),
                    "Pause",
                    "Pause",
                    PendingIntent.getBroadcast(this, 0, Intent(ACTION_PAUSE), PendingIntent.FLAG_IMMUTABLE)
                )
            )
        } else {
            listOf(
                RemoteAction(
                    Icon.createWithResource(this, android.R.drawable.ic_media_play),
                    "Play",
                    "Play",
                    PendingIntent.getBroadcast(this, 0, Intent(ACTION_PLAY), PendingIntent.FLAG_IMMUTABLE)
                )
            )
        }

        // Stored with setPictureInPictureParams, so the system also picks these params up for
        // later PiP transitions.
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .setActions(actions)
            .build()

        setPictureInPictureParams(params)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // On devices without the PiP feature, only an analytics event is logged.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            Nds.event(
                "VideoPlayer",
                "lab",
                "pip_notsupported")
            return
        }

        // PIP 기능은 동영상 재생중에만 동작한다
        if (viewModel.isPlaying()) {
            // Refreshes the stored ratio and actions before entering PiP.
            updatePictureInPictureParams()
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    companion object {
        /**
         * These strings must match between the IntentFilter and the PendingIntent intents, or the
         * buttons reach no receiver.
         */
        private const val ACTION_PAUSE = "com.nhn.android.ndrive.PIP_PAUSE"
        private const val ACTION_PLAY = "com.nhn.android.ndrive.ACTION_PIP_PLAY"
        private const val VIDEO_INFO_BUNDLE = "VIDEO_INFO_BUNDLE"

        @JvmStatic
        fun startActivity(context: Context?, resourceKey: String?, thumbnailUrl: String?, livePhotoUrl: String?) {
            // Wraps a single resource key and its URLs as a one-item playlist.
            val videoPlayerItem = VideoPlayerItem()
            videoPlayerItem.resourceKey = resourceKey
            videoPlayerItem.thumbnailUrl = thumbnailUrl
            videoPlayerItem.livePhotoUrl = livePhotoUrl
            startActivity(context, videoPlayerItem)
        }

        @JvmStatic
        fun startActivity(context: Context?, videoPlayerItem: VideoPlayerItem) {
            startActivity(context, arrayOf(videoPlayerItem), false)
        }

        @JvmStatic
        fun startActivity(context: Context?, videoPlayerItem: VideoPlayerItem, startTimerOnCreate: Boolean) {
            startActivity(context, arrayOf(videoPlayerItem), startTimerOnCreate)
        }

        @JvmStatic
        fun startActivity(
            context: Context?,
            videoPlayerItems: Array<VideoPlayerItem>,
            startTimerOnCreate: Boolean = false
        ) {
            // A null context starts nothing.
            if (context == null) return

            // info : 태스크 차단 레벨 2 처리
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                // Assumes the context resolves to a FragmentActivity; otherwise the cast throws.
                TaskBlockedDialogOpener.showTaskNotice(ActivityUtils.getActivity(context) as FragmentActivity, "Slideshow")
                return
            }

            val intent = Intent(context, VideoPlayerActivity::class.java)
            val videoPlayBundle = Bundle()
            // The items sit inside an inner bundle, and setupFragment hands that inner bundle to
            // the fragment.
            videoPlayBundle.putParcelableArray("STREAMING_VIDEO_INFO", videoPlayerItems)
            intent.putExtra(VIDEO_INFO_BUNDLE, videoPlayBundle)
            // NEW_TASK lets a non-activity context start this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Callers that are ViewPager page listeners open the player without a transition
            // animation.
            if (context is ViewPager.OnPageChangeListener) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            if (startTimerOnCreate) {
                intent.putExtra("startTimerOnCreate", true)
            }

            context.startActivity(intent)
        }

        /**
         * Filters an arbitrary item collection down to videos off the main thread, showing a
         * progress indicator meanwhile.
         */
        fun startActivity(context: Context?, anyItems: SparseArray<out Any?>, scope: CoroutineScope) {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(ActivityUtils.getActivity(context) as FragmentActivity, "Slideshow")
                return
            }
            val activity = ActivityUtils.getActivity(context)
            val activityCast = activity as? NDriveBaseActivity
            // Progress is shown only when the caller is an NDriveBaseActivity; other callers get
            // no indicator.
            activityCast?.showProgress(true)

            scope.launch(Dispatchers.IO) {
                val filesToPlay = mutableListOf<VideoPlayerItem>()

                // Indexed valueAt access ignores the keys, so order follows ascending key order;
                // for example, three items with one non-video launch a two-item playlist.
                for (i in 0 until anyItems.size()) {
                    val propStat = ModelConverter.toPropStat(anyItems.valueAt(i))
                    // Items that ModelConverter cannot convert, or that have a non-video
                    // extension, are skipped.
                    if (propStat != null && FileType.from(propStat.extension).isVideo()) {
                        val videoPlayerItem = VideoPlayerItem.Builder().setItem(context, anyItems.valueAt(i)).build()
                        filesToPlay.add(videoPlayerItem)
                    }
                }

                // Switches back to the main thread for the UI work and the activity launch.
                withContext(Dispatchers.Main) {
                    activityCast?.hideProgress()
                    if (filesToPlay.isNotEmpty()) {
                        // Uses the array overload with startTimerOnCreate left false.
                        startActivity(context, filesToPlay.toTypedArray())
                    } else {
                        // Shows a toast when no selected item is a video.
                        ToastUtils.toast(R.string.video_play_item_is_empty, Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }
}

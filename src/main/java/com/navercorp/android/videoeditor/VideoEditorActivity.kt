/*
 * Hosts the video editing fragment and passes it the launch inputs. On first creation it copies a
 * test-timeline flag, a sample directory and either a path list or a URI list from the intent into
 * the fragment's arguments, then adds the fragment to the root layout. It points FileIOHelper at a
 * cache folder under the app cache directory in onCreate and calls its cleanup in onDestroy. A
 * callback registered through setBackPressedNotifier can consume back presses, and isStopped
 * follows the onStart and onStop calls. The companion builders produce launch intents carrying
 * either list.
 */
package com.navercorp.android.videoeditor

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.tools.FileIOHelper

/**
 * 편집 기능을 수행하는 {@link VideoEditorFragment} 를 제공하는 main activity.
 */
class VideoEditorActivity : AppCompatActivity() {
    @Suppress("unused")
    private val globalViewModel: VideoEditorViewModel by lazy { ViewModelProvider(this).get(VideoEditorViewModel::class.java) }

    /**
     * True from onStop until the next onStart; other classes can read it, but only these lifecycle
     * callbacks change it.
     */
    var isStopped: Boolean = false
        private set
    private var backPressedNotifier: (() -> Boolean)? = null

    override fun onBackPressed() {
        // With no callback registered the result is null rather than true, so default back
        // handling runs.
        if (backPressedNotifier?.invoke() == true) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the first send and cleared again in onDestroy.
        VideoEditorNClicks.applicationContext = applicationContext
        VideoEditorNClicks.CODE_MAIN_START.send()

        setContentView(R.layout.activity_video_editor)
        FileIOHelper.setBaseCacheDirectory(cacheDir.path + "/MovieEditor")

        volumeControlStream = AudioManager.STREAM_MUSIC

        // fragment
        if (savedInstanceState == null) {
            // Runs only when savedInstanceState is null; on recreation the fragment manager
            // restores the existing fragment, so adding another here would duplicate it.
            val editor = VideoEditorFragment()
            val bundle = Bundle()
            bundle.putBoolean("VIDEO_EDITOR.KEY_TEST_TIMELINE", intent.getBooleanExtra("VIDEO_EDITOR.KEY_TEST_TIMELINE", false))
            bundle.putString("VIDEO_EDITOR.KEY_SAMPLE_VIDEO_DIRECTORY", intent.getStringExtra("VIDEO_EDITOR.KEY_SAMPLE_VIDEO_DIRECTORY"))

            // The path list wins: when both extras are present the URI list is ignored, and with
            // neither the fragment gets no media list.
            if (intent.hasExtra(EXTRA_PATH_LIST)) {
                val pathList = intent.getStringArrayListExtra(EXTRA_PATH_LIST)

                bundle.putStringArrayList("VIDEO_EDITOR.KEY_MEDIA_PATH_LIST", pathList)
            } else if (intent.hasExtra(EXTRA_URI_LIST)) {
                val uriList = intent.getParcelableArrayListExtra<Uri>(EXTRA_URI_LIST)

                bundle.putParcelableArrayList("VIDEO_EDITOR.KEY_MEDIA_URI_LIST", uriList)
            }

            editor.arguments = bundle
            supportFragmentManager
                .beginTransaction()
                .add(R.id.root_layout, editor)
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs on every destroy, including one caused by recreation.
        FileIOHelper.cleanupCacheFiles()
        VideoEditorNClicks.applicationContext = null
    }

    override fun onStart() {
        super.onStart()

        isStopped = false
    }

    override fun onStop() {
        super.onStop()

        isStopped = true
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setBackPressedNotifier(backPressedNotifier: (() -> Boolean)) {
        this.backPressedNotifier = backPressedNotifier
    }

    companion object {
        const val EXTRA_PATH_LIST = "com.navercorp.android.videoeditor.PATH_LIST"
        const val EXTRA_URI_LIST = "com.navercorp.android.videoeditor.URI_LIST"
        const val EXTRA_VIDEO_RESULT_PATH = "com.navercorp.android.videoeditor.VIDEO_RESULT_PATH"
        const val EXTRA_VIDEO_RESULT_URI = "com.navercorp.android.videoeditor.VIDEO_RESULT_URI"

        @Suppress("unused")
        fun getIntentWithPaths(context: Context, itemList: List<String>): Intent {
            val intent = Intent(context, VideoEditorActivity::class.java)
            // Copied into an ArrayList because the extra only accepts that type.
            intent.putStringArrayListExtra(EXTRA_PATH_LIST, ArrayList(itemList))

            return intent
        }

        @Suppress("unused")
        fun getIntentWithUris(context: Context, itemList: List<Uri>): Intent {
            val intent = Intent(context, VideoEditorActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_URI_LIST, ArrayList(itemList))

            return intent
        }
    }
}

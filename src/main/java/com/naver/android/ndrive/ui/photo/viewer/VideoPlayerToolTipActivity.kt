/*
 * Shows a tooltip screen over the video player that closes on any tap. The companion launcher
 * checks a user preference, starts the activity, then clears the flag, so each later call does
 * nothing.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.naver.android.ndrive.core.databinding.ActivityVideoPlayerToolTipBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity

class VideoPlayerToolTipActivity : NDriveBaseActivity() {

    companion object {

        fun startActivity(context: Context?) {
            if (UserPreferences.getInstance(context).shouldShowVideoPlayerTooltip()) {
                context?.startActivity(Intent(context, VideoPlayerToolTipActivity::class.java))
                UserPreferences.getInstance(context).setShowVideoPlayerTooltip(false)
            }
        }
    }

    /**
     * Inflated on first access, which setContentView in onCreate triggers.
     */
    private val binding: ActivityVideoPlayerToolTipBinding by lazy(::createBinding)

    private fun createBinding(): ActivityVideoPlayerToolTipBinding {
        return ActivityVideoPlayerToolTipBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Android applies navigationBarColor only while this flag lets the window draw the system
        // bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.BLACK
        // The root covers the screen, so a tap anywhere dismisses the tooltip.
        binding.root.setOnClickListener { onRootClick() }
    }

    private fun onRootClick() {
        finish()
    }

    /**
     * This screen starts no base work, so both callbacks are left empty.
     */
    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}
}

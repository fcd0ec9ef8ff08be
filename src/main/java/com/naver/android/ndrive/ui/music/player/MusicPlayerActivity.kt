/*
 * Hosts the music player screen as a single MusicPlayerFragment and forwards dialog clicks and
 * cancels to it before the base activity handles them. A fresh launch creates the fragment from
 * the intent extras. After a recreation, the restored fragment is reused and music is not
 * auto-started again. The companion helpers build the same intent for every launch path: clear-top
 * and single-top flags plus the is_for_the_first_time extra.
 */
package com.naver.android.ndrive.ui.music.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.core.databinding.ActivityMusicPlayerBinding
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.vault.VaultBaseActivity
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R

class MusicPlayerActivity : VaultBaseActivity() {
    private val binding by lazy { ActivityMusicPlayerBinding.inflate(layoutInflater) }
    /**
     * Kept so that dialog callbacks and auto-start can reach the player; it is null if no player
     * fragment is found after a restart.
     */
    private var currentFragment: MusicPlayerFragment? = null
    /**
     * Set only when onCreate sees the restart marker; it suppresses auto-start in onBaseWorkDone.
     */
    private var isRestarted = false

    override fun isRestrictedToEnter(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindowFlags()
        // After a restart the fragment manager restores the player fragment, so adding one again
        // would duplicate it; currentFragment then refers to the restored one.
        if(savedInstanceState?.getBoolean(STATE_RESTART) == true) {
            isRestarted = true
            currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? MusicPlayerFragment
            return
        }
        showPlayerFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Marks that the next onCreate is a restart, so the player fragment is not added again
        outState.putBoolean(STATE_RESTART, true)
        super.onSaveInstanceState(outState)
    }

    private fun showPlayerFragment() {
        // The launch intent's extras, including is_for_the_first_time, are passed to the new
        // fragment.
        MusicPlayerFragment.newInstance(intent?.extras).let {
            currentFragment = it
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, it)
                    .commit()
        }
    }

    private fun setupWindowFlags() {
        window.apply {
            // The window must draw system bar backgrounds for the black navigation bar color to
            // take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.BLACK
        }
    }

    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity?, isForTheFirstTime: Boolean = true) {
            activity?.startActivityForResult(createIntent(activity, isForTheFirstTime),
                    REQUEST_CODE_MUSIC_PLAYER)
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment?, isForTheFirstTime: Boolean = true) {
            // Does nothing when the fragment is null or not attached to a context.
            fragment?.context?.let {
                fragment.startActivityForResult(createIntent(it, isForTheFirstTime),
                        REQUEST_CODE_MUSIC_PLAYER)
            }
        }

        @JvmStatic
        fun startActivity(context: Context?, isForTheFirstTime: Boolean = true) {
            context?.startActivity(createIntent(context, isForTheFirstTime))
        }

        @JvmStatic
        fun startActivity(context: Context?) {
            context?.startActivity(createIntent(context, true))
        }

        @JvmStatic
        fun createIntent(context: Context, isForTheFirstTime: Boolean = true) =
            Intent(context, MusicPlayerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("is_for_the_first_time", isForTheFirstTime)

        /**
         * Callers match this code in onActivityResult to recognize the player's result.
         */
        const val REQUEST_CODE_MUSIC_PLAYER = 401
        const val STATE_RESTART = "restart_activity"
    }

    override fun onBaseWorkDone() {
        // Only a fresh launch asks the player to auto-start music; a restart skips it.
        if (isRestarted) return
        currentFragment?.autoStartMusicIfNeed()
    }

    override fun onBaseWorkFailed() {}

    private fun needNotificationPermissionPrompt(): Boolean {
        val needBatterySetting = AppSettingUtils.needBatterySettings()
        val isIgnoringBatterySetting = AppSettingUtils.isIgnoringBatteryOptimizations()
        if (needBatterySetting && !isIgnoringBatterySetting) {
            return NotificationUtils.checkNotificationPermission(this).not()
        }
        return true
    }

    override fun onDialogCancel(type: DialogType?) {
        // The player sees each dialog cancel and click before the base activity does.
        currentFragment?.onDialogCancel(type)
        super.onDialogCancel(type)
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        currentFragment?.onDialogClick(type, which)
        super.onDialogClick(type, which)
    }
}

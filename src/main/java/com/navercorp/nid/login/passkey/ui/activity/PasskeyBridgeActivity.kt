/*
 * Shows a screen inviting the user to enroll a passkey, loops a bundled video behind it, and asks
 * PasskeyViewModel to create a passkey when the button is tapped. initData must run before
 * initView, because initView branches on viewModel.isAfterJoin. The MediaPlayer and Surface fields
 * are shared by the texture listener, startAnimation, the pause and resume callbacks and
 * onDestroy, and each of these releases or reuses them. The observers set up in initObserver close
 * the screen: at once when a passkey is enrolled, or after a failure toast through
 * FinishActivityDelayed.
 */
package com.navercorp.nid.login.passkey.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableString
import android.view.Surface
import android.view.TextureView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.core.activity.NidBaseActivity
import com.navercorp.nid.core.ext.setHighlight
import com.navercorp.nid.core.ext.setOnThrottledClickListener
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.PasskeyBridgeActivityBinding
import com.navercorp.nid.login.passkey.domain.vo.PASSKEY_BRIDGE_PAGE_AFTER_JOIN
import com.navercorp.nid.login.passkey.domain.vo.PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_EN
import com.navercorp.nid.login.passkey.domain.vo.PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_KR
import com.navercorp.nid.login.passkey.domain.vo.PASSKEY_BRIDGE_PAGE_CLOSE
import com.navercorp.nid.login.passkey.domain.vo.PASSKEY_BRIDGE_PAGE_TRY_NOW
import com.navercorp.nid.login.passkey.ui.viewmodel.PasskeyViewModel
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import kotlinx.coroutines.launch

class PasskeyBridgeActivity : NidBaseActivity() {
    private val viewModel: PasskeyViewModel by viewModels()
    private var binding: PasskeyBridgeActivityBinding? = null
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null

    companion object {
        const val TAG = "PasskeyBridgeActivity"

        const val INTENT_IS_AFTER_JOIN = "is_after_join"
        /**
         * The boolean goes under INTENT_IS_AFTER_JOIN, and initData later hands this intent to
         * viewModel.parseIntent.
         */
        fun getIntent(context: Context, isAfterJoin: Boolean) = Intent(context, PasskeyBridgeActivity::class.java).apply {
            putExtra(INTENT_IS_AFTER_JOIN, isAfterJoin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NidLog.d(TAG, "onCreate()")

        binding = PasskeyBridgeActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        initData()
        initView()
        initObserver()
        initAccessibility()
    }

    override fun initData() {
        viewModel.parseIntent(intent)
    }


    override fun initView() {
        // Picks exactly one click code: the after-join code regardless of locale, otherwise the KR
        // code for a locale string beginning with "ko" and the EN code for any other.
        if (viewModel.isAfterJoin) {
            NidNClicks.send(NClickCode.PASSKEY_BRIDGE_PAGE_AFTER_JOIN)
        } else {
            when {
                DeviceUtil.getLocale(this).startsWith("ko") -> {
                    NidNClicks.send(NClickCode.PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_KR)
                }

                else -> {
                    NidNClicks.send(NClickCode.PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_EN)
                }
            }
        }

        binding!!.navigation.setExitClickListener {
            NidNClicks.send(NClickCode.PASSKEY_BRIDGE_PAGE_CLOSE)

            finish()
        }

        val title = binding!!.title

        title.apply {
            val text = resources.getString(R.string.passkey_bridge_title)
            val highlightText = resources.getString(R.string.passkey_bridge_title_highlight)
            val spannableString = SpannableString(text)

            // Colours the highlight string's occurrence inside the title text using the given
            // colour resource.
            spannableString.setHighlight(
                highlightSpan = highlightText,
                textColorResId = R.color.passkey_bridge_title_highlight_color
            )

            setText(spannableString)
        }

        // Covers a texture that becomes available after this point; the isAvailable check further
        // down covers one that is already ready, because the listener is not called for that.
        binding!!.animation.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Kept in a field so that onSurfaceTextureDestroyed and onDestroy can release it.
                this@PasskeyBridgeActivity.surface = Surface(surface)

                startAnimation(this@PasskeyBridgeActivity.surface)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Clearing both fields lets startAnimation build a new player if the texture comes
            // back. Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mediaPlayer?.release()
                mediaPlayer = null
                this@PasskeyBridgeActivity.surface?.release()
                this@PasskeyBridgeActivity.surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }

        if (binding!!.animation.isAvailable) {
            surface = Surface(binding!!.animation.surfaceTexture)
            startAnimation(surface)
        }

        // Tapping more than once in quick succession is filtered by the throttled listener before
        // createPasskey runs.
        binding!!.button.setOnThrottledClickListener {
            NidNClicks.send(NClickCode.PASSKEY_BRIDGE_PAGE_TRY_NOW)

            viewModel.createPasskey(this)
        }
    }

    override fun initAccessibility() {
    }

    override fun initObserver() {
        viewModel.run {
            errorCode.observe(this@PasskeyBridgeActivity) { errorCode ->
                when(errorCode) {
                    // passkey creation failed
                    1001 -> {
                        NidAppContext.toast(R.string.passkey_error_type_passkey_creation_failed)
                        // Launched in lifecycleScope, so the pending finish is cancelled if the
                        // activity is destroyed first.
                        lifecycleScope.launch { FinishActivityDelayed(this@PasskeyBridgeActivity)() }
                    }
                }
            }

            // A false value gets the same toast and delayed finish as error code 1001.
            enrolledPasskey.observe(this@PasskeyBridgeActivity) { enrolled ->
                if (enrolled) {
                    finish()
                } else {
                    NidAppContext.toast(R.string.passkey_error_type_passkey_creation_failed)
                    lifecycleScope.launch { FinishActivityDelayed(this@PasskeyBridgeActivity)() }
                }
            }
        }
    }

    private fun startAnimation(surface: Surface?) {
        // This guard means that if both start paths run, only one player is made; it also does
        // nothing when there is no surface yet.
        if (surface == null || mediaPlayer != null) return

        val player = MediaPlayer()

        player.setSurface(surface)

        // openRawResourceFd can return null; in that case no data source is set and mediaPlayer
        // stays null.
        resources.openRawResourceFd(R.raw.passkey_birdge_interaction)?.apply {
            player.setDataSource(fileDescriptor, startOffset, length)
            // The descriptor can be closed once setDataSource returns, because MediaPlayer no
            // longer needs the caller's copy.
            close()

            player.apply {
                isLooping = true

                // prepareAsync returns at once, so playback only starts in this callback once
                // preparation ends.
                setOnPreparedListener {
                    startPlayer(it)
                }

                prepareAsync()
            }

            mediaPlayer = player
        }
    }

    private fun startPlayer(player: MediaPlayer) {
        player.start()
    }

    /**
     * Releasing and nulling the player and surface frees the decoder and surface. Removing the
     * observers and clearing binding stop any late LiveData update from touching this finished
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()

        NidLog.d(TAG, "onDestroy()")

        mediaPlayer?.release()
        mediaPlayer = null
        surface?.release()
        surface = null
        viewModel.errorCode.removeObservers(this)
        viewModel.enrolledPasskey.removeObservers(this)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pauses the looping video while the screen is not visible; onResume starts it again.
        mediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer?.start()
    }
}

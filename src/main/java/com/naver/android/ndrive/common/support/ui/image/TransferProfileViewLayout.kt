/*
 * Shows the user's profile image with overlays that report file transfer activity. On construction
 * it inflates its layout, loads the profile picture through Glide and sets up the progress
 * drawable. While the view is attached to a window, it combines three transfer status flows
 * (manual upload, auto upload, download) and picks one display state in a fixed order of priority.
 * Hiding goes through a short fade-out helper, and the icon for a finished transfer fades out by
 * itself after a delay.
 */
package com.naver.android.ndrive.common.support.ui.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.core.databinding.LayoutTransferProfileBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.model.TransferUIState
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.transfer.status.DownloadTransferStatus
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class TransferProfileViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val userPreferences = UserPreferences.getInstance(context)
    /**
     * Created on first access, which happens in init. The binding is inflated without a parent, so
     * init must add its root as a child before anything else uses it.
     */
    val binding: LayoutTransferProfileBinding by lazy { createBinding(context) }
    private var transferStateJob: Job? = null

    init {
        // Must come first, because the two calls after it write into views of this binding.
        addView(binding.root)
        loadProfileImage()
        initProgressViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach launches a new collection and stores its job, so the matching detach can
        // cancel it.
        observeTransferState()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so that no view updates from the flows run once the view has left
        // the window.
        transferStateJob?.cancel()
        super.onDetachedFromWindow()
    }

    private fun createBinding(context: Context): LayoutTransferProfileBinding {
        return LayoutTransferProfileBinding.inflate(LayoutInflater.from(context))
    }

    private fun loadProfileImage() {
        val imageUrl = userPreferences.naverProfileImageUrl
        // With an empty URL, Glide is never called and the image view keeps whatever the layout
        // gives it.
        if (imageUrl.isEmpty()) return

        // The placeholder shows while the image loads, and circleCrop trims the loaded bitmap to a
        // circle.
        Glide.with(context)
            .load(imageUrl)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.mobile_icon_profile_simplified))
            .circleCrop()
            .into(binding.profileImage)
    }

    private fun initProgressViews() {
        // The same drawable instance serves both the determinate and the indeterminate modes, so
        // the spinner looks the same in either mode.
        val circularDrawable = ContextCompat.getDrawable(context, R.drawable.transfer_rotate_progress)
        binding.transferProgress.apply {
            progressDrawable = circularDrawable
            indeterminateDrawable = circularDrawable
        }
        // Default description, set before the first status arrives.
        binding.transferState.contentDescription = context.getString(R.string.scheme_uploading)
    }

    /**
     * Runs on the main dispatcher because every branch touches views. Collection runs while the
     * view is attached: it starts on attach and is cancelled on detach.
     */
    private fun observeTransferState() {
        transferStateJob = CoroutineScope(Dispatchers.Main).launch {
            // combine emits only after each of the three flows has emitted once, and then again on
            // any change. The lambda changes views and returns Unit, so the bare collect() only
            // drives it.
            combine(
                ManualUploadTransferStatus.statusInfo,
                AutoUploadTransferStatus.statusInfo,
                DownloadTransferStatus.statusInfo,
            ) { manualUpload, autoUpload, download ->
                when {
                    // The branches are checked in order: active manual upload, active download,
                    // active auto upload, any paused, any failed, upload waiting, download
                    // waiting, any complete, else hide all. For example, if the manual upload is
                    // paused while a download is processing, the download branch wins.
                    manualUpload?.isTransferProcessing == true -> {
                        // A pending transfer shows the waiting indicator instead of the spinning
                        // progress, so exactly one of the two is visible.
                        binding.transferProgressWaiting.isVisible = manualUpload.isPending
                        binding.transferProgress.isVisible = !manualUpload.isPending
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.profile_upload_ing)
                        binding.transferState.contentDescription = context.getString(R.string.scheme_uploading)
                    }
                    download?.isTransferProcessing == true -> {
                        binding.transferProgressWaiting.isVisible = download.isPending
                        binding.transferProgress.isVisible = !download.isPending
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.profiile_download_ing)
                        binding.transferState.contentDescription = context.getString(R.string.scheme_uploading)
                    }
                    autoUpload?.isTransferProcessing == true -> {
                        binding.transferProgressWaiting.isVisible = autoUpload.isPending
                        binding.transferProgress.isVisible = !autoUpload.isPending
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.profile_upload_ing)
                        binding.transferState.contentDescription = context.getString(R.string.scheme_uploading)
                    }
                    // Any paused transfer shows the alert icon, but only when none of the three is
                    // processing.
                    manualUpload?.isPaused == true || download?.isPaused == true || autoUpload?.isPaused == true -> {
                        binding.transferProgressWaiting.isVisible = false
                        binding.transferProgress.setAnimationGone()
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.profile_alert)
                        binding.transferState.contentDescription = context.getString(R.string.transfer_cancel)
                    }
                    manualUpload?.uiState == TransferUIState.FAIL || download?.uiState == TransferUIState.FAIL || autoUpload?.uiState == TransferUIState.FAIL -> {
                        binding.transferProgress.setAnimationGone()
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.icon_upload_error)
                        binding.transferState.contentDescription = context.getString(R.string.filter_failed)
                    }
                    // Manual and auto upload waiting share the upload icon. Download waiting is
                    // checked separately so it can show the download icon.
                    manualUpload?.uiState == TransferUIState.WAITING || autoUpload?.uiState == TransferUIState.WAITING -> {
                        binding.transferProgressWaiting.isVisible = true
                        binding.transferProgress.isVisible = false
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.profile_upload_ing)
                        binding.transferState.contentDescription = context.getString(R.string.upload_status_message_waiting)
                    }
                    download?.uiState == TransferUIState.WAITING -> {
                        binding.transferProgressWaiting.isVisible = true
                        binding.transferProgress.isVisible = false
                        binding.transferState.isVisible = true
                        binding.transferState.setImageResource(R.drawable.profiile_download_ing)
                        binding.transferState.contentDescription = context.getString(R.string.upload_status_message_waiting)
                    }
                    manualUpload?.uiState == TransferUIState.COMPLETE || download?.uiState == TransferUIState.COMPLETE || autoUpload?.uiState == TransferUIState.COMPLETE -> {
                        binding.transferProgressWaiting.isVisible = false
                        // The progress view being visible means a running transfer was shown, so
                        // the completed icon appears. Otherwise any state icon still showing just
                        // fades out. A repeated COMPLETE emission after the progress has faded
                        // falls into the else part.
                        if (binding.transferProgress.isVisible) {
                            binding.transferState.isVisible = true
                            binding.transferState.setImageResource(R.drawable.profile_uploard_end)
                            binding.transferState.contentDescription = context.getString(R.string.filter_uploaded)
                            binding.transferProgress.setAnimationGone()
                            // The completed icon fades out 5000 ms later.
                            binding.transferState.setAutoHide()
                        } else {
                            binding.transferState.setAnimationGone()
                        }
                    }
                    else -> {
                        binding.transferProgressWaiting.isVisible = false
                        binding.transferProgress.isVisible = false
                        binding.transferState.isVisible = false
                    }
                }
            }.collect()
        }
    }

    private fun View.setAnimationGone() {
        // A view that is already gone is left as it is, with no animation.
        if (this.isGone) {
            this.isGone = true
            return
        }

        // Cancelling the running animator drops its pending end action, since ViewPropertyAnimator
        // runs withEndAction only when an animation ends normally.
        this.animate().cancel()
        this.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                // Alpha goes back to 1 after hiding, so the next time the view is made visible it
                // is fully opaque rather than stuck at 0.
                this.isGone = true
                this.alpha = 1f
            }
    }

    private fun View.setAutoHide() {
        // Posted on the view itself, so the fade runs on the main thread 5000 ms after the call.
        this.postDelayed({ this.setAnimationGone() }, 5000)
    }

    fun setNewBadge(isVisible: Boolean) {
        // The badge is set directly by callers and does not depend on the transfer state.
        binding.newBadge.isVisible = isVisible
    }
}

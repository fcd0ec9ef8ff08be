/*
 * Hosts the GIF editor screen: it reads the rules, video path and image paths from the launching
 * intent and uses them to build SEGifEditorViewModel. The activity then follows the view model's
 * event flow, either navigating the nav host or toasting and finishing. The intent extras are read
 * lazily, so they are first read when the view model is created. The activity also keeps at most
 * one error dialog, which finishes the activity when the user confirms it.
 */
package com.navercorp.smarteditor.gifeditor

import android.os.Bundle

import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.android.smarteditor.commons.extfunc.toast
import com.navercorp.smarteditor.gifeditor.GifEditorResultContract.Companion.EXTRA_PARAM_GIF_RULES
import com.navercorp.smarteditor.gifeditor.GifEditorResultContract.Companion.EXTRA_PARAM_IMAGE_PATHS
import com.navercorp.smarteditor.gifeditor.GifEditorResultContract.Companion.EXTRA_PARAM_VIDEO_PATH
import com.navercorp.smarteditor.gifeditor.config.SEGifEditorRules
import com.navercorp.smarteditor.gifeditor.event.GifEditorEvent

import java.util.ArrayList

import kotlinx.coroutines.launch

class SEGifEditorActivity: SEAppCompatActivity() {
    private var errorDialog: AlertDialog? = null

    /**
     * This throws when the rules extra is missing, which happens the first time the view model is
     * built.
     */
    private val rules: SEGifEditorRules by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            EXTRA_PARAM_GIF_RULES,
            SEGifEditorRules::class.java
        ) ?: throw IllegalArgumentException("Required value was null.")
    }
    /**
     * This is null unless the activity was launched with the video variant. The camera variant
     * sets neither path.
     */
    private val videoPath: String? by lazy {
        intent.getStringExtra(EXTRA_PARAM_VIDEO_PATH)
    }
    private val imagePaths: ArrayList<String>? by lazy {
        intent.getStringArrayListExtra(EXTRA_PARAM_IMAGE_PATHS)
    }

    /**
     * The lookup is lazy because the navHostFragment view exists only after setContentView in
     * onCreate.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.navHostFragment)
    }

    /**
     * The initializer runs only when no view model is retained. After a configuration change the
     * existing instance is reused, and the extras are not read again.
     */
    private val viewModel: SEGifEditorViewModel by viewModels {
        viewModelFactory {
            initializer {
                SEGifEditorViewModel(
                    rules = rules,
                    videoPath = videoPath,
                    imagePaths = imagePaths,
                    color = getColor(R.color.se_gif_frame_background_color)
                )
            }
        }
    }

    /**
     * NavController.navigate throws when an action is not valid from the current destination. Here
     * that exception is swallowed, so the screen simply stays where it is.
     */
    private fun navigateIgnoringErrors(navDirections: NavDirections, navOptions: NavOptions?) {
        // Navigation failures are ignored.
        kotlin.runCatching {
            navController.navigate(navDirections, navOptions)
        }
    }

    private fun finishWithToast(@StringRes message: Int) {
        toast(message)
        finish()
    }

    /**
     * Collection runs only while the activity is at least STARTED. Navigation and finishing
     * therefore never run while it is stopped.
     */
    private fun observeEvents() = lifecycleScope.launch {
        viewModel.eventsFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    is GifEditorEvent.ChangeDestination -> navigateIgnoringErrors(
                        navDirections = event.direction,
                        navOptions = event.options
                    )
                    is GifEditorEvent.FinishingToast -> finishWithToast(event.message)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.se_gif_activity_editor)

        // lifecycleScope cancels this collector when the activity is destroyed.
        observeEvents()
    }

    override fun onDestroy() {
        // The dialog is dismissed here so that it does not outlive its window, and the field is
        // cleared so the dialog is not held after destruction.
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroy()
    }

    /**
     * An existing dialog is shown again with its first message. A later errorMessage is ignored
     * until OK has cleared the field.
     */
    fun showErrorDialog(@StringRes errorMessage: Int) {
        errorDialog?.apply {
            show()
            return
        }

        // The dialog cannot be cancelled, so OK is the only way out, and OK always finishes the
        // activity.
        errorDialog = AlertDialog
            .Builder(this)
            .setMessage(errorMessage)
            .setPositiveButton(com.navercorp.android.smarteditor.commons.R.string.se_common_ok) { dialog, _ ->
                errorDialog?.dismiss()
                errorDialog = null
                finish()
            }
            .setCancelable(false)
            .create()
        errorDialog?.show()
    }
}

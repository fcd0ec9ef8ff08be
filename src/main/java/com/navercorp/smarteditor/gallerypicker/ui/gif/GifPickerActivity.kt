/*
 * Hosts a GIF picker screen: it reads a parcelable parameter from the launching intent, builds a
 * view model from that parameter and the shared configuration, and renders Compose content that
 * forwards user actions to the view model. Events from the view model are collected while the
 * activity is at least started. Each event either starts the GIF editor through the feature
 * helper, shows a toast, or closes the screen. When the helper reports a GIF result, its path is
 * wrapped in a result intent and the activity finishes with RESULT_OK. Closing without a result
 * finishes with RESULT_CANCELED.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.android.smarteditor.commons.extfunc.toast
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerConfigurations
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.GifPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.FeatureError
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerEvent
import com.navercorp.smarteditor.gallerypicker.ui.gif.view.GifPickerContent
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerTheme
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaExceedChecker
import com.navercorp.smarteditor.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * GIF 전용 갤러리 피커 화면.
 *
 * 인자로 [GifPickerResultContract.Param] 을 받아 실행되며, 화면 콘텐츠는 Compose 로 호스팅합니다.
 */
class GifPickerActivity : SEAppCompatActivity(),
    SEGalleryPickerFeatureHelper.Listener {

    /**
     * Resolved on first access, which happens in onCreate through gifPickerParam. requireNotNull
     * throws if the intent has no extra under this key that can be read as this type, so the
     * screen cannot start without it.
     */
    private val param: GifPickerResultContract.Param by lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                "extra_param_gif_picker",
                GifPickerResultContract.Param::class.java,
            )
        )
    }

    private val gifPickerParam: GalleryPickerResultContract.Param by lazy {
        this.param.gifPickerParam
    }

    /**
     * Used only by the view model factory, so it is first fetched when the view model is created.
     */
    private val configs: GalleryPickerConfigurations by lazy {
        GalleryPickerInitializer.INSTANCE.getINSTANCE()
    }

    /**
     * The factory runs once per ViewModelStore, so the view model and its rules survive
     * configuration changes. The rules take the selectable count and file-size limits from the
     * parameter. onValidationFailResult is null when the configuration has no additional
     * validation rules.
     */
    private val viewModel: GifPickerViewModel by viewModels {
        viewModelFactory {
            initializer {
                GifPickerViewModel(
                    application = application,
                    configs = configs,
                    selectableRules = MediaSelectableRules(
                        maxSelectableCount = gifPickerParam.gifMaxImageSelectableCount,
                        maxImageFileSize = gifPickerParam.maxImageFileSize,
                        maxVideoFileSize = gifPickerParam.maxLocalVideoFileSize,
                    ),
                    param = gifPickerParam,
                    onValidationFailResult = configs.additionalMediaSelectableValidationRules
                        ?.onValidationFailResult,
                )
            }
        }
    }

    /**
     * Assigned in onCreate before events are observed, because event handling and feature
     * callbacks depend on it.
     */
    private lateinit var featureHelper: SEGalleryPickerFeatureHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before observeEvents so that a collected StartGifEditor event always finds the
        // helper initialized.
        featureHelper = SEGalleryPickerFeatureHelper(
            activity = this,
            param = gifPickerParam,
            mediaExceedChecker = MediaExceedChecker(),
            listener = this,
        )

        setContent {
            // remember keeps one lambda instance across recompositions, so GifPickerContent always
            // receives the same callback.
            val onAction: (GifPickerAction) -> Unit = remember {
                { action: GifPickerAction -> viewModel.onAction(action) }
            }

            GalleryPickerTheme(gifPickerParam.configKey) {
                GifPickerContent(
                    model = viewModel,
                    onAction = onAction,
                )
            }
        }

        // The returned Job is not kept, because lifecycleScope cancels the collection when the
        // activity is destroyed.
        observeEvents()
    }

    private fun observeEvents(): Job = lifecycleScope.launch {
        // flowWithLifecycle pauses collection below STARTED and resumes it on return.
        // collectLatest cancels a still-running handler when a newer event arrives.
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collectLatest { event ->
                when (event) {
                    is GifPickerEvent.StartGifEditor -> featureHelper.start(
                        GalleryPickerFeature.Gif(
                            kind = event.kind,
                        ),
                        event.selectedItems,
                    )
                    is GifPickerEvent.SelectionFailed -> showValidationFailure(event.result)
                    is GifPickerEvent.Close -> finish(intent = null)
                    is GifPickerEvent.Toast -> toast(event.message)
                }
            }
    }

    /**
     * Only malformed-image, malformed-video and count-overflow failures produce a message. Every
     * other result is ignored silently.
     */
    private fun showValidationFailure(result: DefaultMediaSelectableValidationFailResult) {
        when (result) {
            DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED -> {
                toast(getString(R.string.gp_popup_message_malformed_image))
            }

            DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED -> {
                toast(getString(R.string.gp_popup_message_malformed_video))
            }

            DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE -> {
                // The limit is passed as a format argument, so a maximum of 10 makes the message
                // show 10.
                toast(
                    getString(
                        R.string.gp_popup_message_image_attach_select_count_overflow,
                        gifPickerParam.gifMaxImageSelectableCount,
                    ),
                )
            }

            else -> pass
        }
    }

    /** 결과 인텐트가 있으면 RESULT_OK, 없으면 RESULT_CANCELED 로 종료합니다. */
    private fun finish(intent: Intent? = null) {
        // The intent's presence alone decides the result code. Its contents are not checked.
        if (intent != null) {
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onFeatureResult(result: GalleryPickerResultContract.Result?) {
        // A null result returns early, so the picker stays open and the superclass is not
        // notified.
        result ?: return
        super.onFeatureResult(result)

        // The cast assumes the helper only returns GifPicker results here. Any other Result
        // subtype throws ClassCastException.
        val data = GifPickerResultContract.makeResult(
            (result as GalleryPickerResultContract.Result.GifPicker).path
        )
        finish(intent = data)
    }

    /**
     * Feature errors are ignored, so the screen stays open with its current selection.
     */
    override fun onFeatureError(error: FeatureError) {
        pass
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including when the user returns from the GIF editor, so one visit
        // can log more than once.
        sendScreenViewLog(text = SCREEN_NAME)
    }

    companion object {
        const val SCREEN_NAME = "gif_picker"
        const val PAGING_ACTION_NAME = "gif_picker"
    }
}

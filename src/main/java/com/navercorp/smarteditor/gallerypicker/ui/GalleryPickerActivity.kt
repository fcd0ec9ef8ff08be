/*
 * Hosts a Compose gallery picker whose settings come from a parcelable intent extra combined with
 * globally initialized configurations, and returns the chosen media to the caller as an activity
 * result. The configs, rules, view model and exceed checker are built lazily from that extra, so
 * they exist only once first touched. onCreate creates the feature helper, sets the Compose
 * content and starts collecting view-model events. Those events become toasts, feature launches or
 * a close. The close path and the feature callback path both pass their result intent through the
 * media exceed checker before any result is set.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.viewmodel.initializer
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.android.smarteditor.commons.extfunc.toast
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerConfigurations
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeatureUsableRules
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.FeatureError
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.MediaEditorError
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerEvent
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerTheme
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaAttachRequirements
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaExceedChecker
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaExceedData
import com.navercorp.smarteditor.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.smarteditor.gallerypicker.ui.view.GalleryPickerContent
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Open activity that also receives feature outcomes from the feature helper through its listener
 * callbacks.
 */
open class GalleryPickerActivity : SEAppCompatActivity(), SEGalleryPickerFeatureHelper.Listener {

    // 1) Init Configs
    private val configsLazy by lazy {
        // Taken from the shared initializer on first access rather than at construction.
        GalleryPickerInitializer.INSTANCE.getINSTANCE()
    }

    // 2) Create UseCases
    private val featureUsableRulesLazy by lazy {
        // A feature is usable only when the param asks for it and the configs supply its result
        // contract. For example, imageEditorEnabled true with a null imageEditorResultContract
        // yields false.
        GalleryPickerFeatureUsableRules(
            imageEditorEnabled = param.imageEditorEnabled && configs.imageEditorResultContract != null,
            videoEditorEnabled = param.videoEditorEnabled && configs.videoEditorResultContract != null,
            groupImageEnabled = param.groupImageEnabled && configs.groupImageGalleryPickerResultContract != null,
        )
    }

    private val paramLazy by lazy {
        // requireNotNull throws IllegalArgumentException when the extra is missing or stored under
        // a different key. Because every other lazy value reads param, touching almost any of them
        // then crashes the activity.
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                "extra_param_gallery_picker",
                GalleryPickerResultContract.Param::class.java
            )
        )
    }

    private val attachRequirementsLazy by lazy {
        // Supplies the image and video count limits used by the exceed checker and by the exceed
        // toast text.
        param.attachRequirements
    }

    private val mediaSelectableRulesLazy by lazy {
        // Per-selection limits passed to the view model. The video size limit is the local video
        // one, matching the VIDEO_SIZE_OVERFLOW message below.
        MediaSelectableRules(
            maxSelectableCount = param.attachableCount,
            maxImageFileSize = param.maxImageFileSize,
            maxVideoFileSize = param.maxLocalVideoFileSize,
            supportedImageExtensions = param.supportedImageExtensions
        )
    }

    // 3) ViewModel
    private val viewModelLazy by viewModels<GalleryPickerViewModel> {
        // The factory lambda runs only when no retained GalleryPickerViewModel exists for this
        // activity, so a recreated activity reuses the old instance with its state.
        viewModelFactory {
            initializer {
                // The last argument is the optional fail-result handler from the additional
                // validation rules. It is null when the configs define no such rules.
                GalleryPickerViewModel(
                    application,
                    param,
                    configs,
                    featureUsableRules,
                    mediaSelectableRules,
                    configs.additionalMediaSelectableValidationRules?.onValidationFailResult
                )
            }
        }
    }

    private val mediaExceedCheckerLazy by lazy {
        // When the checker reports an exceed, the activity shows a count toast built from the same
        // attachRequirements.
        MediaExceedChecker(
            requirements = attachRequirements,
            onExceed = { mediaExceedData: MediaExceedData<*> -> this.showMediaExceedToast(mediaExceedData) }
        )
    }

    // Feature
    private lateinit var featureHelper: SEGalleryPickerFeatureHelper

    /**
     * These getters only forward to the lazy fields above. Their first call from any path triggers
     * initialization.
     */
    private val viewModel: GalleryPickerViewModel
        get() = viewModelLazy
    private val configs: GalleryPickerConfigurations
        get() = configsLazy
    private val mediaSelectableRules: MediaSelectableRules
        get() = mediaSelectableRulesLazy
    private val featureUsableRules: GalleryPickerFeatureUsableRules
        get() = featureUsableRulesLazy
    private val param: GalleryPickerResultContract.Param
        get() = paramLazy
    private val attachRequirements: MediaAttachRequirements
        get() = attachRequirementsLazy
    private val mediaExceedChecker: MediaExceedChecker
        get() = mediaExceedCheckerLazy

    /**
     * featureHelper must be assigned here before observeEvents, because events and the
     * save/restore callbacks call it. As a lateinit property it would otherwise throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. FeatureHelper 생성
        featureHelper = SEGalleryPickerFeatureHelper(
            activity = this,
            param = param,
            mediaExceedChecker = mediaExceedChecker,
            listener = this
        )

        // 2. Compose 세팅
        setContent {
            GalleryPickerTheme(param.configKey) {
                GalleryPickerContent(
                    model = viewModel,
                    onAction = { viewModel.onAction(it) }
                )
            }
        }

        // 3. ViewModel의 Event 관찰 시작
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        sendScreenViewLog(SCREEN_NAME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Feature state is written after the framework state into the same bundle, to be read back
        // in onRestoreInstanceState.
        featureHelper.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so featureHelper is already initialized when it restores its state.
        featureHelper.onRestoreSaveInstanceState(savedInstanceState)
    }

    /**
     * [GalleryPickerEvent]을 관찰해 이벤트 종류별로 처리한다.
     */
    private fun observeEvents(): Job =
        lifecycleScope.launch {
            // flowWithLifecycle pauses collection while the activity is below STARTED.
            // collectLatest cancels an unfinished handler when a newer event arrives.
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { event ->
                    when (event) {
                        is GalleryPickerEvent.Toast -> {
                            toast(event.message)
                        }
                        is GalleryPickerEvent.SelectionFailed -> {
                            showSelectionFailure(event.result)
                        }
                        is GalleryPickerEvent.StartGalleryPickerFeature -> {
                            // The attachable count from the param is passed as the limit the
                            // feature works under.
                            featureHelper.start(event.feature, event.selectedItems, param.attachableCount)
                        }
                        is GalleryPickerEvent.Close -> {
                            // A null or empty media list leads to a cancelled result, not an
                            // error.
                            finishWithMedia(event.media)
                        }
                    }
                }
        }

    /**
     * 유효성 검사 실패 결과를 사용자에게 전달한다.
     *
     * @param result 실패 메시지를 표출할 [DefaultMediaSelectableValidationFailResult]
     */
    private fun showSelectionFailure(result: DefaultMediaSelectableValidationFailResult) {
        // Maps each validation failure to a toast. Some failures are deliberately silent.
        when (result) {
            DefaultMediaSelectableValidationFailResult.IMAGE_NOT_SUPPORTED_EXTENSION -> {
                toast(getString(R.string.gp_popup_message_not_support_extension))
            }
            DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED -> {
                toast(getString(R.string.gp_popup_message_malformed_image))
            }
            DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED -> {
                toast(getString(R.string.gp_popup_message_malformed_video))
            }
            DefaultMediaSelectableValidationFailResult.UNKNOWN_TYPE_MALFORMED -> {
                // No message is shown for a malformed item of unknown type.
                pass
            }
            DefaultMediaSelectableValidationFailResult.IMAGE_SIZE_OVERFLOW -> {
                // Integer division converts bytes to whole megabytes: 20,971,520 becomes 20, and
                // any limit under 1 MiB shows as 0.
                toast(
                    getString(R.string.gp_popup_message_image_size_overflow, param.maxImageFileSize / 1024 / 1024)
                )
            }
            DefaultMediaSelectableValidationFailResult.VIDEO_SIZE_OVERFLOW -> {
                toast(
                    getString(R.string.gp_popup_message_max_video_size_overflow, param.maxLocalVideoFileSize / 1024 / 1024 / 1024)
                )
            }
            DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE -> {
                toast(
                    getString(R.string.gp_popup_message_media_attach_select_count_overflow, param.attachableCount)
                )
            }
            else -> {
                pass
            }
        }
    }

    override fun onFeatureResult(result: GalleryPickerResultContract.Result?) {
        // A null result leaves the activity open with no result set.
        if (result == null) {
            return
        }
        super.onFeatureResult(result)
        val intent = GalleryPickerResultContract.makeResult(result)
        // Here the activity finishes whether or not the media is attachable. When it is not, no
        // result is set, so the caller receives the default RESULT_CANCELED.
        mediaExceedChecker.checkMediaCountExceedAndUpdateIntent(intent, result) { isMediaAttachable: Boolean ->
            if (isMediaAttachable) {
                setResult(RESULT_OK, intent)
            }
            finish()
        }
    }

    override fun onFeatureError(e: FeatureError) {
        when (e) {
            is MediaEditorError.CorruptedFileError -> {
                toast(R.string.gp_popup_message_photo_edit_failed)
            }

            else -> pass
        }
    }

    private fun finishWithMedia(media: List<Media>?) {
        if (!media.isNullOrEmpty()) {
            val storage = GalleryPickerResultContract.Result.Storage(media)
            val intent = GalleryPickerResultContract.makeResult(storage)
            // Unlike the feature path, a non-attachable selection keeps the activity open, so the
            // user can change the selection.
            mediaExceedChecker.checkMediaCountExceedAndUpdateIntent(intent, storage) { isMediaAttachable: Boolean ->
                if (isMediaAttachable) {
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        } else {
            // Nothing was selected, so the caller receives an explicit cancel.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * 이미지/동영상 개수 초과 실패 시 결과를 사용자에게 전달한다.
     *
     * @param data 초과된 미디어 상태
     */
    private fun showMediaExceedToast(data: MediaExceedData<*>) {
        // Checks run in priority order. For example, imageExceeded true with videoExceeded false
        // picks the image-only message, filled with maxImageCount.
        val message = when {
            data.imageExceeded && data.videoExceeded -> {
                getString(
                    R.string.gp_popup_message_image_video_count_exceed,
                    attachRequirements.maxImageCount,
                    attachRequirements.maxVideoCount
                )
            }
            data.imageExceeded -> {
                getString(
                    R.string.gp_popup_message_image_count_exceed,
                    attachRequirements.maxImageCount
                )
            }
            data.videoExceeded -> {
                getString(
                    R.string.gp_popup_message_video_count_exceed,
                    attachRequirements.maxVideoCount
                )
            }
            else -> {
                // Neither count was exceeded, so message stays null and no toast is shown.
                null
            }
        }

        message?.let {
            toast(message)
        }
    }

    companion object {
        /**
         * Sent as the screen-view log name on every onResume, so it is logged again each time the
         * activity returns to the foreground.
         */
        const val SCREEN_NAME = "gallery_main"
        const val PAGING_ACTION_NAME = "gallery_main"
    }
}

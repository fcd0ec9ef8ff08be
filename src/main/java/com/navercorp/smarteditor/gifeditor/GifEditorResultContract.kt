/*
 * Packs the GIF editor's launch inputs into an Intent that opens SEGifEditorActivity, and reads
 * back the output path the editor returns. Callers get a BaseParam only from the companion
 * factories, because the subclasses are private. createIntent spreads the chosen param's
 * makePairs() into a Bundle: every variant sends the rules, and the video or images variants add
 * their path extra. The editor builds its reply with makeResult, and parseResult reads that same
 * private key.
 */
package com.navercorp.smarteditor.gifeditor

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf

import com.navercorp.smarteditor.gifeditor.config.SEGifEditorRules

import java.util.ArrayList

class GifEditorResultContract : ActivityResultContract<GifEditorResultContract.BaseParam, String?>() {
    override fun createIntent(
        context: Context,
        input: BaseParam
    ): Intent {
        return Intent(context, SEGifEditorActivity::class.java).apply {
            val bundle = bundleOf(*input.makePairs())
            this.putExtras(bundle)
        }
    }

    /**
     * resultCode is not consulted, so a missing intent or a missing extra gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return intent?.getStringExtra(EXTRA_RESULT_GIF_EDITOR)
    }

    /**
     * The class is sealed and its subclasses are private, so the factory methods below are the
     * only way to create a launch input.
     */
    sealed class BaseParam(
        private val gifEditorRules: SEGifEditorRules
    ) {
        /**
         * Subclasses append to this array instead of replacing it, so the rules pair is always
         * present. SEGifEditorActivity throws if the rules pair is absent.
         */
        open fun makePairs(): Array<Pair<String, Any?>> {
            return arrayOf(
                EXTRA_PARAM_GIF_RULES to gifEditorRules
            )
        }
    }

    private class CameraParam(
        gifEditorRules: SEGifEditorRules
    ) : BaseParam(
        gifEditorRules = gifEditorRules
    )

    private class VideoParam(
        gifEditorRules: SEGifEditorRules,
        private val videoPath: String
    ) : BaseParam(
        gifEditorRules = gifEditorRules
    ) {
        override fun makePairs(): Array<Pair<String, Any?>> {
            // Array + Pair returns a new two-element array, for example [rules, videoPath], which
            // createIntent then spreads into bundleOf.
            return super.makePairs() + (EXTRA_PARAM_VIDEO_PATH to videoPath)
        }
    }

    private class ImagesParam(
        gifEditorRules: SEGifEditorRules,
        private val imagePaths: ArrayList<String>
    ) : BaseParam(
        gifEditorRules = gifEditorRules
    ) {
        override fun makePairs(): Array<Pair<String, Any?>> {
            return super.makePairs() + (EXTRA_PARAM_IMAGE_PATHS to imagePaths)
        }
    }

    companion object {
        /**
         * This key is private, so the editor's reply must be built with makeResult for parseResult
         * to find it.
         */
        private const val EXTRA_RESULT_GIF_EDITOR = "extra_result_gif_editor"
        const val EXTRA_PARAM_GIF_RULES = "extra_param_gif_rules"
        const val EXTRA_PARAM_VIDEO_PATH = "extra_param_video_path"
        const val EXTRA_PARAM_IMAGE_PATHS = "extra_param_image_paths"

        /**
         * The camera variant sends only the rules, so the editor reads both the video path and the
         * image paths as null.
         */
        fun makeCameraParam(
            gifEditorRules: SEGifEditorRules
        ): BaseParam = CameraParam(
            gifEditorRules = gifEditorRules
        )

        fun makeVideoParam(
            gifEditorRules: SEGifEditorRules,
            videoPath: String
        ): BaseParam = VideoParam(
            gifEditorRules = gifEditorRules,
            videoPath = videoPath
        )

        fun makeImagesParam(
            gifEditorRules: SEGifEditorRules,
            imagePaths: ArrayList<String>
        ): BaseParam = ImagesParam(
            gifEditorRules = gifEditorRules,
            imagePaths = imagePaths
        )

        /**
         * outputPath may be null, and parseResult then returns null.
         */
        fun makeResult(outputPath: String?): Intent = Intent().apply {
            putExtra(EXTRA_RESULT_GIF_EDITOR, outputPath)
        }
    }
}

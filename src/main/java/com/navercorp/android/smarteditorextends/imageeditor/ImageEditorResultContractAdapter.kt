package com.navercorp.android.smarteditorextends.imageeditor

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio

import kotlinx.parcelize.Parcelize

/**
 * ActivityResultContracts 의 Contract With ActivityResultLauncher 형태 사용을 위한 Adapter
 *
 * @see SimpleImageEditorResultContract
 */
internal class ImageEditorResultContractAdapter {

    /**
     * Every field must stay Parcelable, since the whole Param crosses the activity boundary inside
     * the Bundle.
     */
    @Parcelize
    internal data class Param(
        val imagePaths: List<String>,
        val initialIndex: Int,
        val relativeSavePath: String?,
        val defaultTextSign: String?,
        val features: ArrayList<ImageEditorFeature>?,
        val ratioLimits: ArrayList<CropRatio>?,
        val squareMosaic: Boolean,
        val initialFeature: ImageEditorFeature?,
    ) : Parcelable

    companion object {
        /**
         * This key is internal because the activity reads the Param back under it; changing it
         * breaks the hand-off.
         */
        internal const val EXTRA_PARAM = "extra_param"
        private const val EXTRA_FLAGS = "extra_flags"
        private const val EXTRA_RESULT_PATH = "extra_result_path"

        /**
         * Must differ from any flag value a caller means to pass; -1 sets every bit, so it is read
         * back as "absent".
         */
        private const val NO_FLAGS = -1

        /** [ImageEditorActivity] 가 시작된 상태에서 반환틀 받기 위하여 Async 방식의 Param 을 만들어줍니다.
         *
         * @param imagePaths 에디터에서 로드할 이미지의 [File.getAbsolutePath]
         * @param initialIndex 초기 인덱스 지정 (범위를 벗어나거나 null 이면 0)
         * @param relativeSavePath ([Context.getExternalFilesDir])<[relativeSavePath]></[relativeSavePath]> 경로에 반환 파일을 생성합니다.
         * @param flags param launch 설정할 새로운 플래그 입니다. (e.g. [Intent.FLAG_ACTIVITY_SINGLE_TOP]]
         * @param defaultTextSign 텍스트 입력시 바로 노출될 기본 서명 텍스트
         * @param features 지원 에디터 목록 지정, null 은 기본 값을 사용합니다. (not empty)
         * @param ratioLimits 사용 가능 자르기 비율, null 은 기본 값을 사용합니다. (not empty)
         * @param squareMosaic 스티커 모자이크 크기 고정 여부
         * @param initialFeature 최초 진입시 초기 feature 모드
         * @return [createIntent] 의 [Intent.getExtras]에 재활용 가능
         */
        @JvmStatic
        @JvmOverloads
        fun makeParam(
            imagePaths: List<String>,
            initialIndex: Int?,
            relativeSavePath: String? = null,
            flags: Int? = null,
            defaultTextSign: String? = null,
            features: ArrayList<ImageEditorFeature>? = null,
            ratioLimits: ArrayList<CropRatio>? = null,
            squareMosaic: Boolean = true,
            initialFeature: ImageEditorFeature? = null,
        ): Bundle {
            // Out-of-range or null indices fall back to 0, e.g. index 3 with two paths gives 0; an
            // empty path list also gives 0.
            val nonNullInitialIndex = if (initialIndex != null && imagePaths.indices.contains(initialIndex))
                initialIndex
            else
                0

            return Bundle().apply {
                val param = Param(
                    imagePaths, nonNullInitialIndex, relativeSavePath,
                    defaultTextSign, features, ratioLimits, squareMosaic,
                    initialFeature,
                )
                putParcelable(EXTRA_PARAM, param)
                // The flags extra is written only when given, so createIntent can tell "not set"
                // from an explicit value.
                flags?.let {
                    putInt(EXTRA_FLAGS, it)
                }
            }
        }

        /** [ImageEditorActivity] 가 시작된 상태에서 반환틀 받기 위하여 Async 방식으로 사용할 수 있도록
         * Intent 를 만들어줍니다.
         *
         * @param context Activity Context
         * @param input [makeParam] 으로 만든 요청 파라미터 Bundle
         * @return [ImageEditorActivity] 로 이동하는 Intent
         */
        @JvmStatic
        fun createIntent(context: Context, input: Bundle): Intent {
            return Intent(context, ImageEditorActivity::class.java).apply {
                // NO_FLAGS (-1) is the sentinel for "no flags given", so a caller who passes -1 as
                // flags gets no flags set on the Intent.
                val nonNullFlags = input.getInt(EXTRA_FLAGS, NO_FLAGS).takeIf { it != NO_FLAGS }
                // Assigning flags replaces every flag the Intent had; this runs first, so the flag
                // extra rides along as an extra too.
                nonNullFlags?.let { flags = it }
                putExtras(input)
            }
        }

        /**
         * [ImageEditorActivity] 가 반환되는 Intent 를 확인합니다.<br></br>
         * 결과 코드가 [RESULT_OK] 가 아니면 `null` 이, 반환된 경로가 없으면 빈 리스트가 반환됩니다.
         *
         * @param resultCode 이미지 에디터 결과 상태 코드
         * @param intent 이미지 에디터 액티비티가 종료되며 반환된 인텐트
         * @return 저장된 이미지 파일 절대 경로 리스트
         */
        @JvmStatic
        fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                // A RESULT_OK result with no intent or no path extra yields an empty list, never
                // null; null is kept for non-OK codes.
                intent?.getStringArrayListExtra(EXTRA_RESULT_PATH) ?: listOf()
            }
        }

        /**
         * [ImageEditorActivity] 종료 후 결과에 대한 반환 Intent
         *
         * @param resultPaths `Nullable` 에디터 결과 파일의 전체 경로 리스트, 실패 시 빈 리스트 반환
         */
        @JvmStatic
        fun makeResult(resultPaths: List<String>?): Intent {
            return Intent().apply {
                // A null list stores a null extra, which parseResult then reads as an empty list.
                putStringArrayListExtra(EXTRA_RESULT_PATH, resultPaths?.toCollection(ArrayList()))
            }
        }
    }
}

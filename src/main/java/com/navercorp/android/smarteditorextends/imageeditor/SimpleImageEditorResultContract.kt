package com.navercorp.android.smarteditorextends.imageeditor

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio

/**
 * 이미지 에디터 `ActivityResultContracts` 계약 구현
 *
 * @see ImageEditorResultContractAdapter
 */
class SimpleImageEditorResultContract : ActivityResultContract<Bundle, List<String>?>() {

    /**
     * Launcher input must be a Bundle from makeParam; otherwise no Param is present under the
     * expected key.
     */
    override fun createIntent(context: Context, input: Bundle): Intent {
        return ImageEditorResultContractAdapter.createIntent(context, input)
    }

    /**
     * A null result means the editor did not return RESULT_OK; an empty list means success with no
     * saved paths.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
        return ImageEditorResultContractAdapter.parseResult(resultCode, intent)
    }

    /**
     * This companion gives Kotlin callers default arguments without the JvmStatic and JvmOverloads
     * entry points of the adapter.
     */
    companion object {
        /** [ImageEditorResultContractAdapter.makeParam] 을 `Kotlin default param` 기반으로 호출합니다.
         *
         *
         * @param imagePaths 에디터에서 로드할 이미지의 [File.getAbsolutePath]
         * @param initialIndex 초기 인덱스 지정
         * @param relativeSavePath ([Context.getExternalFilesDir])<[relativeSavePath]></[relativeSavePath]> 경로에 반환 파일을 생성합니다.
         * @param flags param launch 설정할 새로운 플래그 입니다. (e.g. [Intent.FLAG_ACTIVITY_SINGLE_TOP]]
         * @param defaultTextSign 텍스트 입력시 바로 노출될 기본 서명 텍스트
         * @param features 지원 에디터 목록 지정, null 은 기본 값을 사용합니다. (not empty)
         * @param ratioLimits 사용 가능 자르기 비율, null 은 기본 값을 사용합니다. (not empty)
         * @param squareMosaic 스티커 모자이크 크기 고정 여부
         * @param initialFeature 최초 진입시 초기 feature 모드
         * @return [createIntent] 의 [Intent.getExtras]에 재활용 가능
         *
         * @see [ImageEditorResultContractAdapter.makeParam]
         */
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
            // Named arguments keep this forwarding correct if the adapter's parameter order
            // changes; defaults here must match the adapter's.
            return ImageEditorResultContractAdapter.makeParam(
                imagePaths = imagePaths,
                initialIndex = initialIndex,
                relativeSavePath = relativeSavePath,
                flags = flags,
                defaultTextSign = defaultTextSign,
                features = features,
                ratioLimits = ratioLimits,
                squareMosaic = squareMosaic,
                initialFeature = initialFeature
            )
        }
    }
}

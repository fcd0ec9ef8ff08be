/*
 * Extension helpers on the attribute and segment-retriever model types: emptiness checks,
 * resolving a segment's source string, and deciding whether two adjacent segments belong together.
 * getSource picks a path per retriever subtype and falls back to an empty string. getSourceInfo
 * and hasVideo both pass that string through FileIOHelper.getSourceType. isIncludeSameCompositor
 * requires equal speed and contiguous time ranges before any type-specific check.
 */
package com.navercorp.android.videosdklib.tools

import com.navercorp.android.videosdklib.model.attribute.CoverType
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.AudioSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.ClipSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.ImageSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import com.navercorp.android.videosdklib.model.transition.TransitionType

fun ImageAttributeData?.isNotEmpty(): Boolean {
    return this.isNullOrEmpty().not()
}

fun ImageAttributeData?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun MediaAttributeData?.isNotEmpty(): Boolean {
    return this.isNullOrEmpty().not()
}

/**
 * A blank path, such as one of whitespace only, also counts as empty.
 */
fun MediaAttributeData?.isNullOrEmpty(): Boolean {
    return this == null || this.path.isBlank()
}

/**
 * 각 SegmentRetriever의 입력 소스 경로.
 */
fun SegmentRetriever.getSource(): String {
    // A clip returns its media path; an image returns its path or else its color as text; a cover
    // tries its media path first, then that image fallback; other subtypes and null results become
    // an empty string.
    return when (this) {
        is ClipSegmentRetriever -> {
            this.retrieveMediaAttribute().path
        }
        is ImageSegmentRetriever -> {
            this.retrieveImageAttribute()?.let { imageAttribute ->
                // path가 없으면 color 값을 사용.
                imageAttribute.path ?: imageAttribute.color.toString()
            }
        }
        is CoverSegmentRetriever -> {
            this.retrieveMediaAttribute()?.path ?: this.retrieveImageAttribute()?.let { imageAttribute ->
                // path가 없으면 color 값을 사용.
                imageAttribute.path ?: imageAttribute.color.toString()
            }
        }
        else -> {
            null
        }
    } ?: ""
}

fun SegmentRetriever.getSourceInfo(): SegmentSourceInfo {
    val source = this.getSource()
    return SegmentSourceInfo(
        source = source,
        type = FileIOHelper.getSourceType(source)
    )
}

fun SegmentRetriever.hasVideo(): Boolean {
    // True only when getSourceType classifies the resolved source as VIDEO.
    return FileIOHelper.getSourceType(this.getSource()) == FileIOHelper.SourceType.VIDEO
}

fun CoverSegmentRetriever.isCoverImageEmpty(): Boolean {
    // True when the cover image path is null or blank, when the cover type is NONE, or when both
    // the title and date text are null or blank; any one of these suffices.
    return this.retrieveCoverImagePath().isNullOrBlank()
            || retrieveCoverType() == CoverType.NONE
            || (retrieveTitleTextAttribute()?.text.isNullOrBlank() && retrieveDateTextAttribute()?.text.isNullOrBlank())
}

/**
 * 주어진 이전 SegmentRetriever과 현재 SegmentRetriever의 시작/종료 지정시간 여부 확인.
 * 이전 SegmentRetriever와 현재 SegmentRetriever가 시작/종료 시간이 연속되는 sameCompositeRetriever 인지 여부 확인.
 */
fun SegmentRetriever.isIncludeSameCompositor(retriever: SegmentRetriever?): Boolean {
    // The receiver must end exactly where the argument starts, e.g. receiver 0..1000 and argument
    // 1000..2000 at equal speed; a null argument returns false.
    if (retriever != null && this.retrieveSpeed() == retriever.retrieveSpeed()
        && this.retrieveTimeRange().end == retriever.retrieveTimeRange().start) {
        when (this) {
            // 전환 효과와 경로를 비교하여 동일한 클립인지 여부 검사
            is ClipSegmentRetriever -> {
                // Clips match only when the receiver has no transition and both media paths are
                // equal ignoring case; the argument's transition is not checked.
                if (retriever !is ClipSegmentRetriever) {
                    return false
                } else if (this.retrieveTransition().transitionType != TransitionType.NONE) {
                    return false
                } else if (this.retrieveMediaAttribute().path.equals(retriever.retrieveMediaAttribute().path, ignoreCase = true).not()) {
                    return false
                } else {
                    return true
                }
            }
            is ImageSegmentRetriever -> {
                // Images compare their whole attribute objects with equals rather than their
                // paths.
                if (retriever !is ImageSegmentRetriever) {
                    return false
                } else if (this.retrieveTransition().transitionType != TransitionType.NONE) {
                    return false
                } else if (this.retrieveImageAttribute() != retriever.retrieveImageAttribute ()) {
                    return false
                } else {
                    return true
                }
            }
            is AudioSegmentWrapperRetriever -> {
                // Audio wrappers skip the transition check and match on a case-insensitive media
                // path alone.
                if (retriever !is AudioSegmentWrapperRetriever) {
                    return false
                } else if (this.retrieveMediaAttribute().path.equals(retriever.retrieveMediaAttribute().path, ignoreCase = true).not()) {
                    return false
                } else {
                    return true
                }
            }
            else -> return false
        }
    } else {
        return false
    }
}

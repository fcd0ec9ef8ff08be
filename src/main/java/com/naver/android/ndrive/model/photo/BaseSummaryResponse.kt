package com.naver.android.ndrive.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.photo.my.SummaryAdapter
import com.naver.android.ndrive.utils.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Month / Year 조회에서 Summary List 데이터를 처리하기 위한 Model
 */
abstract class BaseSummaryResponse(
    open val resultValue: ResultValue
) : BaseNPhotoResult() {
    data class Summary(
        val dateKey: String,
        val addition: SummaryAddition?
    ) {
        /**
         * [dateKey]를 기반으로 날짜 - [Long] 값 변환
         * 만일, [dateKey] 길이가 4/6/8 자리가 아닌 경우, [Date()] 내부 값을 반환.
         */
        private fun parseDateKeyToMillis(): Long {
            // The key length picks the pattern: "2023" gives yyyy, "202305" gives yyyyMM and
            // "20230517" gives yyyyMMdd. Any other length returns the current time.
            val pattern = when (dateKey.length) {
                KEY_LENGTH_YEAR -> "yyyy"
                KEY_LENGTH_MONTH -> "yyyyMM"
                KEY_LENGTH_DAY -> "yyyyMMdd"
                else -> null
            } ?: return Date().time

            // The parse uses the default locale, and a null result from parse is not handled here.
            return SimpleDateFormat(pattern, Locale.getDefault()).parse(dateKey).time
        }

        /**
         * Summary 정보 기반, [SummaryItem] 형태로 정보 변환.
         * @param reverse 아이템 역순 정렬 여부
         * @param showHeader [SummaryAdapter.Type.HEADER] 노출 여부
         */
        fun toSummaryItems(reverse: Boolean = false, showHeader: Boolean = true): List<SummaryItem> {
            val list = arrayListOf<SummaryItem>().apply {
                // The extra slot is reserved for the header row.
                ensureCapacity((addition?.summary?.size ?: 0) + 1)
            }

            val dateMillis = parseDateKeyToMillis()
            when (reverse) {
                // map is used only for its side effect of adding each photo to the list.
                true -> addition?.summary?.reversed()?.map { list.add(SummaryItem(SummaryAdapter.Type.PHOTO, it, dateMillis)) }
                else -> addition?.summary?.map { list.add(SummaryItem(SummaryAdapter.Type.PHOTO, it, dateMillis)) }
            }

            // The header is inserted at index 0 after the photos are added, so list[0] here is
            // still the first photo after any reversal. With showHeader true and no photos, list
            // is empty and the header date is parsed from a null exifDate.
            if (showHeader) list.add(0, SummaryItem(SummaryAdapter.Type.HEADER, null, dateMillis, addition?.summary?.size ?: 0, DateTimeUtils.parsePhotoString(list.firstOrNull()?.item?.exifDate, false).time))
            return list
        }

        companion object {
            private const val KEY_LENGTH_YEAR = 4
            private const val KEY_LENGTH_MONTH = 6
            private const val KEY_LENGTH_DAY = 8
        }
    }

    data class SummaryAddition(
        val summary: List<MyPhoto>?
    )

    data class Addition(
        val albums: List<Album>
    )

    abstract class ResultValue(
        open val summaryList: List<Summary>
    )
}

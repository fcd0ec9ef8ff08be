/*
 * Pages date-grouped summary items from a server, keyed by epoch milliseconds. load turns the key
 * into a Calendar and formats it with the subclass's timeFormat into a range string that differs
 * for refresh, append and prepend. It passes that string to the subclass's requestServer.
 * Successful summaries are flattened into one SummaryItem list. The previous key comes from the
 * first item and the next key from the last HEADER item's requestKey, while failures become
 * LoadResult.Error.
 */
package com.naver.android.ndrive.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.model.photo.BaseSummaryResponse
import com.naver.android.ndrive.model.photo.SummaryItem
import com.naver.android.ndrive.ui.notification.ErrorCodeThrowable
import com.naver.android.ndrive.ui.photo.my.SummaryAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

abstract class BaseSummaryDataSource<T : BaseSummaryResponse> : PagingSource<Long, SummaryItem>() {

    /**
     * Subclasses fetch one page here; the sort passed in is ASC for prepend and DESC for refresh
     * and append.
     */
    abstract suspend fun requestServer(
        requestDateString: String,
        loadSize: Int,
        sort: SortOrderType,
    ): ResultWrapper<T>

    // 날짜 포멧
    abstract val timeFormat: String

    // 조회 단위가 되는 Calendar 필드
    abstract val calendarField: Int

    /**
     * Lazy so that timeFormat, which a subclass overrides, is read on first use rather than while
     * the base class is being constructed.
     */
    val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(timeFormat, Locale.getDefault())
    }

    // datasource 재사용 지원
    override val keyReuseSupported = true

    override val jumpingSupported = true

    fun convert(calendar: Calendar): String = dateFormat.format(calendar.time)

    fun convert(time: Long?): String {
        // This overload only feeds the log lines in load, where a null key, as on a first load,
        // prints as this placeholder.
        if (time == null) return "NO KEY"
        return convert(Calendar.getInstance().apply { timeInMillis = time })
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, SummaryItem> {
        Timber.d("load() called with: params = (${params::class.java.simpleName} - ${params.key} -> ${convert(params.key)})")
        val key = params.key
        // With no key the current time becomes the reference date.
        val cal = Calendar.getInstance().apply { if (key != null) timeInMillis = key }
        val toBefore = params is LoadParams.Prepend<Long>
        // 요청 종류에 따라 기준 날짜의 범위 표기를 달리한다
        val requestDate: String = when (params) {
            is LoadParams.Prepend<Long> -> "{" + convert(cal) + "-]"
            is LoadParams.Append<Long> -> "[-" + convert(cal) + "}"
            is LoadParams.Refresh<*> -> "[-" + convert(cal) + "]"
        }
        when (val result =
            requestServer(requestDate, params.loadSize, if (toBefore) SortOrderType.ASC else SortOrderType.DESC)) {
            is ResultWrapper.Success -> {
                val datas = mutableListOf<SummaryItem>()
                if (toBefore) {
                    // Prepend pages come back ascending, so they are reversed to match the order
                    // of descending pages, and toSummaryItems is told so with true.
                    for (data in result.result.resultValue.summaryList.asReversed()) {
                        datas.addAll(data.toSummaryItems(true))
                    }
                } else {
                    for (data in result.result.resultValue.summaryList) {
                        datas.addAll(data.toSummaryItems())
                    }
                }
                if (params is LoadParams.Refresh) {
                    // 첫 아이템에 요청 기준 시각을 key로 저장
                    datas.firstOrNull()?.requestKey = cal.timeInMillis
                }

                val first = datas.firstOrNull()
                // The cast is only reached when toBefore is true. The size compared is the number
                // of summaries, not flattened items, so a prepend returning fewer summaries than
                // loadSize stops further prepends.
                val prevKey = if (!toBefore || result.result.resultValue.summaryList.size >= (params as LoadParams.Prepend).loadSize) {
                    first?.requestKey
                } else {
                    // 받은 개수가 load 사이즈보다 적으면 키를 null로 두어 더이상 Prepend 하지 않는다.
                    null
                }

                // Append follows the same rule; refresh and prepend always take the last HEADER's
                // key, or null when the page has no HEADER.
                val appendKey = if (params !is LoadParams.Append<*> || result.result.resultValue.summaryList.size >= params.loadSize) {
                    // key: 가장 마지막 HEADER 값
                    datas.lastOrNull { it.type == SummaryAdapter.Type.HEADER }?.requestKey
                } else {
                    null
                }

                val loadResult = LoadResult.Page(datas, prevKey, appendKey)

                Timber.d(
                    "${params::class.java.simpleName} REQ exifDate : $requestDate" +
                            "\nLoadResult.Page : prev, next (${convert(datas.firstOrNull()?.requestKey)}" +
                            ", ${convert(datas.findLast { it.type == SummaryAdapter.Type.HEADER }?.requestKey)})"
                )
                return loadResult
            }
            is ResultWrapper.HttpError -> {
                return LoadResult.Error(ErrorCodeThrowable(result.code))
            }
            is ResultWrapper.ApiError -> {
                return LoadResult.Error(ErrorCodeThrowable(result.result.resultCode))
            }
            is ResultWrapper.NetworkError -> {
                // Network failures carry the fixed code -100 instead of a server code.
                return LoadResult.Error(ErrorCodeThrowable(-100))
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Long, SummaryItem>): Long? {
        // Ignores state, so every refresh restarts from the current time rather than from the
        // visible position.
        return Calendar.getInstance().timeInMillis
    }
}

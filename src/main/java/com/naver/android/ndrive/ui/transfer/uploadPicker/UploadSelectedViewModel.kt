/*
 * Keeps the device media list and an optional search regex in LiveData and merges them into
 * filteredDataList, which is rebuilt whenever either one changes. loadData runs UploadMediaLoader
 * once and stores its result. setFilter turns the typed text into a regex via HangulRegex. While a
 * filter is active, entries with a negative count are dropped, and matched parts of each name are
 * colored with the brand color.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.loader.content.Loader
import com.naver.android.ndrive.data.loader.UploadMediaLoader
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.utils.HangulRegex
import com.nhn.android.ndrive.R
import kotlin.text.Regex

class UploadSelectedViewModel(application: Application) : AndroidViewModel(application) {

    private val dataList = MutableLiveData<List<DeviceMediaData>>()
    private val filterKeyword = MutableLiveData<Regex?>()
    /**
     * Used only as a source of the color. A new span is created for every range, because setting
     * the same span object again on a Spannable moves it instead of adding a second one.
     */
    private val foregroundColorSpan = ForegroundColorSpan(application.getColor(R.color.cloud_brand_color))

    val filteredDataList: MediatorLiveData<List<UploadSelectedAdapter.Data>> = MediatorLiveData()

    init {
        filteredDataList.addSource(dataList) {
            onDataListChanged(it)
        }
        filteredDataList.addSource(filterKeyword) {
            onFilterKeywordChanged(it)
        }
    }

    private fun onDataListChanged(list: List<DeviceMediaData>?) {
        filteredDataList.value = filterData(list, filterKeyword.value)
    }

    private fun onFilterKeywordChanged(regex: Regex?) {
        filteredDataList.value = filterData(dataList.value, regex)
    }

    private fun filterData(list: List<DeviceMediaData>?, regex: Regex?): List<UploadSelectedAdapter.Data>? {
        // Until the loader delivers, observers receive null rather than an empty list.
        if (list == null) return null
        // With no pattern, every entry is kept, including those with a negative count, and the
        // plain name is its title.
        return if (regex == null || regex.pattern.isEmpty()) {
            list.map {
                UploadSelectedAdapter.Data(it, it.name)
            }
        } else {
            list.mapNotNull mapNotNull@{
                if (it.count < 0) return@mapNotNull null

                return@mapNotNull regex.find(it.name)?.let { matchResult ->
                    val title = SpannableString(it.name)
                    // Only the first match is used. Its groups include the whole match (group 0)
                    // plus any capture groups, and groups that did not take part are null and
                    // skipped.
                    matchResult.groups.forEach { group ->
                        group?.also {
                            // range.last is inclusive, so adding 1 gives setSpan's exclusive end;
                            // a match covering 2..4 is colored over [2, 5).
                            title.setSpan(ForegroundColorSpan(foregroundColorSpan.foregroundColor), it.range.first, it.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    UploadSelectedAdapter.Data(it, title)
                }
            }
        }
    }

    fun loadData(fileType: Int) {
        UploadMediaLoader(getApplication(), fileType, null).also { loader ->
            @Suppress("NAME_SHADOWING")
            loader.registerListener(0, object : Loader.OnLoadCompleteListener<List<DeviceMediaData>> {
                override fun onLoadComplete(loader: Loader<List<DeviceMediaData>>, data: List<DeviceMediaData>?) {
                    // Unregistering makes the callback fire once. Each loadData call creates a
                    // fresh loader rather than reusing one.
                    loader.unregisterListener(this)
                    dataList.value = data
                }
            })
            loader.forceLoad()
        }
    }

    fun setFilter(filter: String?) {
        // Null or empty text clears the filter, so the full unfiltered list comes back.
        filterKeyword.value = if (filter.isNullOrEmpty()) null else HangulRegex.getRegex(filter, true, true)
    }
}

/*
 * Holds a search screen's filter state (keyword, file type, date range, folder scope) in LiveData
 * and turns it into request values. Filter names map to enum values and back; unknown names fall
 * back to ALL or ALL_DAY. Start and end strings are built on demand from dateType, and for
 * CUSTOM_DAY from the lastStartDate and lastEndDate millis, so those must be set before the dates
 * are read. A remote config flag, read once, decides whether body search is allowed inside a
 * folder.
 */
package com.naver.android.ndrive.ui.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.DriveConstants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SearchFilterViewModel(application: Application) : AndroidViewModel(application) {
    var folderResourceKey: String? = null
    var inputKeyword = MutableLiveData("")
    var folderRootType: String = "rootAllTypeFolder"
    /**
     * Read once when the view model is constructed, so later remote config updates are not seen by
     * this instance.
     */
    private val supportSubFolderBodySearch = FirebaseRemoteConfig
        .getInstance()
        .getBoolean("supportSubfolderBodySearch")
    var fileType = MutableLiveData(SearchFilterBottomView.FileType.ALL)
    var dateType = MutableLiveData(SearchFilterBottomView.DateType.ALL_DAY)
    /**
     * Epoch milliseconds of the custom range; they stay -1 until a custom date is chosen.
     */
    var lastStartDate = MutableLiveData<Long>(-1)
    var lastEndDate = MutableLiveData<Long>(-1)
    var onSearch = MutableLiveData<String>()
    var onFilterChange = MutableLiveData<Unit>()
    var onFolderChange = MutableLiveData<Unit>()
    var onRootSearchChange = MutableLiveData<Unit>()
    var href: String = ""

    fun getInputKeyword(): String = inputKeyword.value ?: ""

    /**
     * A null keyword is stored as an empty string, so the getter never has to handle null.
     */
    fun setInputKeyword(keyword: String?) {
        inputKeyword.value = keyword ?: ""
    }

    fun getSearchKeyword(): String = onSearch.value ?: ""

    /**
     * Setting onSearch notifies its observers; getSearchKeyword reads this posted value, not the
     * text held in inputKeyword.
     */
    fun setSearchKeyword(keyword: String?) {
        onSearch.value = keyword ?: ""
    }

    // Body search inside a specific folder is only allowed when remote config enables it
    fun shouldNotSupportBodySearch(): Boolean {
        // For example, with the flag off and folderResourceKey "abc" this returns true; with the
        // flag off and a null or empty key it returns false; with the flag on it is always false.
        return if (supportSubFolderBodySearch) {
            false
        } else {
            !folderResourceKey.isNullOrEmpty()
        }
    }

    fun getSupportSubFolder() = supportSubFolderBodySearch

    private fun getEndDateTime(): String {
        return "${formatDate(lastEndDate.value)}${getEndTimeSuffix()}"
    }

    private fun getTodayEndDateTime(): String {
        return "${formatDateOffset(0)}${getEndTimeSuffix()}"
    }

    private fun getStartDateTime(offsetDate: Int): String {
        return "${formatDateOffset(offsetDate)}${getStartTimeSuffix()}"
    }

    private fun getOffsetStartDateTime(): String {
        return "${formatDate(lastStartDate.value)}${getStartTimeSuffix()}"
    }

    private fun formatDate(date: Long?): String {
        val simpleDateFormat = SimpleDateFormat(getDatePattern(), Locale.getDefault())
        // A null value is replaced by -1L and formatted like any other millisecond value.
        return simpleDateFormat.format(date ?: -1L)
    }

    private fun formatDateOffset(offsetDays: Int): String {
        val simpleDateFormat = SimpleDateFormat(getDatePattern(), Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Calendar.add carries across month and year boundaries, so going back 30 days early in a
        // month lands in an earlier month.
        calendar.add(Calendar.DATE, offsetDays)
        return simpleDateFormat.format(calendar.timeInMillis)
    }

    /**
     * The day is taken in the device's default time zone, but the offset appended here is always
     * +09:00.
     */
    private fun getEndTimeSuffix(): String = "T23:59:59+09:00"

    private fun getStartTimeSuffix(): String = "T00:00:00+09:00"

    private fun getDatePattern(): String = "yyyy-MM-dd"

    fun getEndDate(): String? {
        with(dateType) {
            // SEVEN_DAY and THIRTY_DAY end at today 23:59:59. CUSTOM_DAY ends at lastEndDate. Any
            // other value, including null, gives null.
            return when (value) {
                SearchFilterBottomView.DateType.SEVEN_DAY, SearchFilterBottomView.DateType.THIRTY_DAY ->
                    getTodayEndDateTime()
                SearchFilterBottomView.DateType.CUSTOM_DAY ->
                    getEndDateTime()
                else -> null
            }
        }
    }

    fun getStartDate(): String? {
        with(dateType) {
            return when (value) {
                // With today's end at 23:59:59, SEVEN_DAY starts at 00:00:00 seven days back, so
                // the range covers eight calendar days.
                SearchFilterBottomView.DateType.SEVEN_DAY ->
                    getStartDateTime(-7)
                SearchFilterBottomView.DateType.THIRTY_DAY ->
                    getStartDateTime(-30)
                SearchFilterBottomView.DateType.CUSTOM_DAY ->
                    getOffsetStartDateTime()
                else -> null
            }
        }
    }

    fun getFileOption(): DriveConstants.FileOption {
        with(fileType) {
            // A null or unmapped file type falls back to FileOption.ALL.
            return when (value) {
                SearchFilterBottomView.FileType.ALL -> DriveConstants.FileOption.ALL
                SearchFilterBottomView.FileType.DOC -> DriveConstants.FileOption.DOCUMENT
                SearchFilterBottomView.FileType.PHOTO -> DriveConstants.FileOption.IMAGE
                SearchFilterBottomView.FileType.VIDEO -> DriveConstants.FileOption.VIDEO
                SearchFilterBottomView.FileType.ZIP -> DriveConstants.FileOption.ZIP
                SearchFilterBottomView.FileType.MUSIC -> DriveConstants.FileOption.AUDIO
                else -> DriveConstants.FileOption.ALL
            }
        }
    }

    fun getSearchArea(): DriveConstants.SearchArea {
        // The default "rootAllTypeFolder" and any unrecognised string both map to SearchArea.ALL.
        return when (folderRootType) {
            "rootShareTypeFolder" -> DriveConstants.SearchArea.SHARED
            "rootMyTypeFolder" -> DriveConstants.SearchArea.MY
            else -> DriveConstants.SearchArea.ALL
        }
    }

    fun setFilterFileType(fileTypeName: String) {
        // The first enum value whose name matches wins. If nothing matches, the type is reset to
        // ALL rather than left unchanged.
        for (type in SearchFilterBottomView.FileType.values()) {
            if (fileTypeName == type.fileTypeName) {
                fileType.value = type
                return
            }
        }
        fileType.value = SearchFilterBottomView.FileType.ALL
    }

    fun setFilterDateType(dateTypeName: String) {
        for (type in SearchFilterBottomView.DateType.values()) {
            if (dateTypeName == type.dateTypeName) {
                dateType.value = type
                return
            }
        }
        dateType.value = SearchFilterBottomView.DateType.ALL_DAY
    }

    /**
     * This is the inverse of setFilterFileType, so a name read here and passed back selects the
     * same type.
     */
    val fileTypeName: String
        get() = fileType.value?.fileTypeName ?: SearchFilterBottomView.FileType.ALL.fileTypeName

    val dateTypeName: String
        get() = dateType.value?.dateTypeName ?: SearchFilterBottomView.DateType.ALL_DAY.dateTypeName
}

/*
 * Immutable data classes that describe one page of notices: a list of notice items plus paging
 * details, with each item carrying its own category.
 */
package com.naver.android.ndrive.data.model.unsnotice

data class NoticeResponse(
    val item: List<NoticeItem>,
    val pageInfo: PageInfo
) {
    data class NoticeItem(
        val id: Long,
        val serviceCode: String,
        val category: Category,
        val sectionIds: List<Int>,
        val isTicker: Boolean,
        val isPinned: Boolean,
        val isEmergency: Boolean,
        val hasAttachment: Boolean,
        val title: String,
        val readCount: Int,
        val regDate: String,
        val modDate: String,
        val isNew: Boolean,
        val viewUrl: String
    )

    /**
     * Every category field is nullable, so readers must handle a missing id, name, order or size.
     */
    data class Category(
        val id: Long?,
        val categoryName: String?,
        val categoryOrder: Int?,
        val noticeSize: Int?
    )

    /**
     * The paging numbers are stored as given, and nothing here checks that pageNum falls within
     * totalPageSize.
     */
    data class PageInfo(
        val pageNum: Int,
        val pageSize: Int,
        val totalSize: Int,
        val totalPageSize: Int,
        val startPageNum: Int
    )
}

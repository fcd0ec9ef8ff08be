/*
 * Holds one notice and its neighbours as plain data classes with no logic of their own. The detail
 * type nests category and section types and links to the previous and next notices through a
 * lighter summary type.
 */
package com.naver.android.ndrive.data.model.unsnotice

/**
 * The previous and next notice fields are nullable, so callers must handle a notice with no
 * neighbour on either side.
 */
data class NoticeDetailResponse(
    val id: Long,
    val category: Category?,
    val sections: List<Section>?,
    val isTicker: Boolean,
    val isPinned: Boolean,
    val isEmergency: Boolean,
    val documentData: String?,
    val title: String,
    val contents: String,
    val renderHtml: String?,
    val readCount: Int,
    val regDate: String,
    val modDate: String,
    val prevNotice: NoticeSummary?,
    val nextNotice: NoticeSummary?,
    val appNoticeCode: String?,
    val appOsCode: String?,
    val appPopupDisplay: Boolean,
    val appPopupContent: String,
    val appLink: String,
    val appUpdateForce: Boolean,
    val appUpdateStore: Boolean,
    val appUpdateVersionCode: String,
    val appUpdateVersionName: String,
    val isNew: Boolean
) {
    /**
     * Every field here is nullable, so a category may arrive only partly filled, unlike a Section,
     * whose id and name are always set.
     */
    data class Category(
        val id: Long?,
        val categoryName: String?,
        val categoryOrder: Int?,
        val noticeSize: Int?
    )

    data class Section(
        val id: Long,
        val sectionName: String,
        val noticeSize: Int?
    )

    /**
     * Repeats most of the detail's fields, but points to sections by sectionIds rather than
     * Section objects. It adds serviceCode and hasAttachment and drops the rendered HTML, document
     * data and neighbour links.
     */
    data class NoticeSummary(
        val id: Long,
        val serviceCode: String,
        val category: Category?,
        val sectionIds: List<Long>?,
        val isTicker: Boolean,
        val isPinned: Boolean,
        val isEmergency: Boolean,
        val hasAttachment: Boolean,
        val title: String,
        val contents: String,
        val readCount: Int,
        val regDate: String,
        val modDate: String,
        val appNoticeCode: String?,
        val appOsCode: String?,
        val appPopupDisplay: Boolean,
        val appPopupContent: String,
        val appLink: String,
        val appUpdateForce: Boolean,
        val appUpdateStore: Boolean,
        val appUpdateVersionCode: String,
        val appUpdateVersionName: String,
        val isNew: Boolean
    )
}

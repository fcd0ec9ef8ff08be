/*
 * Models trace records as a sealed hierarchy in which each subclass maps its own fields onto the
 * shared dimension, kpi and span slots.
 */
package com.navercorp.smarteditor.logging.nlog.model

/**
 * actionType is not open, so a subclass can set it only through this constructor.
 */
sealed class TraceMetric(
    // dimension
    open val screenName: String,
    open val actionName: String,
    val actionType: String,
    open val dimension1: String? = null,
    open val dimension2: String? = null,
    open val dimension3: String? = null,
    open val dimension4: String? = null,
    open val dimension5: String? = null,
    // kpi
    open val kpi1: Double? = null,
    open val kpi2: Double? = null,
    open val kpi3: Double? = null,
    open val kpi4: Double? = null,
    open val kpi5: Double? = null,
    // span
    open val spans: List<Span>
) {

    /**
     * Maps the query to dimension1 and the page number and page count to kpi1 and kpi2 as doubles,
     * so page 3 of 10 gives 3.0 and 10.0.
     */
    data class Paging(
        override val screenName: String,
        override val actionName: String,
        val pageNo: Int,
        val pageCount: Int,
        val query: String? = null,
        override val spans: List<Span> = emptyList()
    ) : TraceMetric(
        screenName = screenName,
        actionName = actionName,
        actionType = TYPE_PAGING,
        dimension1 = query,
        kpi1 = pageNo.toDouble(),
        kpi2 = pageCount.toDouble(),
        spans = spans
    )

    data class Span(
        val name: String,
        val start: Long,
        val end: Long
    )

    companion object {
        /**
         * Action type that every Paging record carries.
         */
        private const val TYPE_PAGING = "paging"
    }
}

/*
 * Builds and sends a filter search request. The source keys are flattened into one comma-separated
 * string and a KO or EN locale is chosen. The repository formats the interest id and the generator
 * and concept arrays into their query forms. Everything is then forwarded, mostly unchanged, to
 * the API call.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.common.support.utils.LocaleUtils
import com.naver.android.ndrive.model.search.FiltersResponse

suspend fun getFilters(
    source: Array<String>,
    repository: PhotoCommonRepository,
    interestId: Int?,
    generator: Array<String>,
    concept: Array<String>,
    includeItems: Array<String>,
    excludeItems: Array<String>,
    classification: Array<String>,
    platform: List<String>,
    moduleType: List<String>,
    filterId: List<Long>,
    contentIndex: List<Long>,
    objectIndex: List<Long>,
    designatedCategoryId: String?,
    simpleFameDisabled: Boolean?,
    startWriteDatetime: String?,
    endWriteDatetime: String?,
    lastId: Int?,
    writeType: String?,
    sortOrder: String?,
    objectClass: String?,
    hasConcept: Boolean,
    persons: Array<Long>,
    category: String?,
    categoryType: String?,
    contentsCount: Int?
): FiltersResponse {
    // For example, ["photo","video"] becomes "photo,video".
    val sourceString = source.joinToString(",")
    // Locales other than Korean are sent as EN.
    val localeCode = if (LocaleUtils.isKorean()) {
        "KO"
    } else {
        "EN"
    }

    // interestId stays nullable here, and its formatting is left to the repository.
    val rangeCutOffQuery = repository.formatIntRange(interestId)
    val generatorToQueryInfo = repository.formatPairRange(generator)
    // The API takes the concept result before the generator result. Both come from
    // formatPairRange, so swapping them below would still compile but mix up the filters.
    val conceptToQueryInfo = repository.formatPairRange(concept)

    // Arguments are passed in the API's declared parameter order
    return repository.api.getFilters(
        sourceString,
        includeItems,
        excludeItems,
        classification,
        conceptToQueryInfo,
        generatorToQueryInfo,
        platform,
        moduleType,
        filterId,
        contentIndex,
        objectIndex,
        rangeCutOffQuery,
        designatedCategoryId,
        simpleFameDisabled,
        startWriteDatetime,
        endWriteDatetime,
        lastId,
        writeType,
        sortOrder,
        objectClass,
        localeCode,
        hasConcept,
        persons,
        category,
        categoryType,
        contentsCount
    )
}

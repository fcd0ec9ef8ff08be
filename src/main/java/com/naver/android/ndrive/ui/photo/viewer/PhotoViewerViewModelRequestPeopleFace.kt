/*
 * Fetches cover thumbnails for the people in the given faces and merges them into peopleCoverMap,
 * requesting only people who are not already mapped.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.Face
import com.naver.android.ndrive.utils.PhotoUrls
import java.util.LinkedHashMap

internal suspend fun PhotoViewerViewModel.loadPeopleCovers(faces: List<Face>) {
    val map = peopleCoverMap.value
    val ids = faces.filter { map?.containsKey(it.personIdx) != true }
        .map { it.personIdx }.toTypedArray()
    if (ids.isEmpty()) {
        return
    }

    when (val wrapper = api.getPersons(resourceKey = ids)) {
        is ResultWrapper.Success -> {
            // Builds a fresh copy of the current entries and assigns it whole. Persons without a
            // cover face get no entry, and a failed call leaves the map unchanged.
            val coverMap = LinkedHashMap(peopleCoverMap.value ?: emptyMap())
            wrapper.result.resultvalue.persons.forEach { person ->
                person.coverFace?.let { face ->
                    coverMap[person.personIdx] = PhotoUrls.getFaceCropThumbnail(face)
                }
            }
            peopleCoverMap.value = coverMap
        }
        else -> {}
    }
}

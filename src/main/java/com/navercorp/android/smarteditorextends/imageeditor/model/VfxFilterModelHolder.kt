/*
 * Holds at most one VFX filter model per filter type and announces changes through two subjects:
 * the apply subject for models to show and the clear subject for models to take off. Removal takes
 * two steps: a model is first only marked for deletion and stays in the map until a commit drops
 * it or a rollback restores or removes it. A model's cached value is what rollback returns to, and
 * commit discards it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxCorrectionFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class VfxFilterModelHolder {
    private val appliedFilters = HashMap<FilterType, VfxFilterModel>()
    private val applyFilterSubject: PublishSubject<VfxFilterModel> = PublishSubject.create()
    private val removeFilterSubject: PublishSubject<VfxFilterModel> = PublishSubject.create()

    val vfxFilterApplySubject: PublishSubject<VfxFilterModel>
        get() = applyFilterSubject
    val vfxFilterClearSubject: PublishSubject<VfxFilterModel>
        get() = removeFilterSubject

    // Removes every matching filter; the returned iterator has already been fully consumed.
    private fun removeMatchingFilters(predicate: (VfxFilterModel) -> Boolean): MutableIterator<MutableMap.MutableEntry<FilterType, VfxFilterModel>> {
        val iterator = appliedFilters.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (predicate(entry.value)) {
                entry.value.clearState()
                iterator.remove()
            }
        }
        return iterator
    }

    private fun Int.hasFlag(flag: Int) = this and flag != 0

    private fun Observable<VfxFilterModel>.invokeApplyCallback(callback: (VfxFilterModel) -> Unit) = this.subscribe(callback)
    private fun Observable<MutableMap.MutableEntry<FilterType, VfxFilterModel>>.invokeCommitCallback(callback: (MutableMap.MutableEntry<FilterType, VfxFilterModel>) -> Unit) = this.subscribe(callback)

    val appliedFiltersAsList: List<VfxFilterModel>
        get() = appliedFilters.values.toList()

    fun applyAllFilters() {
        Observable.fromIterable(appliedFilters.values)
            .invokeApplyCallback { applyFilterSubject.onNext(it) }
    }

    /**
     * Stores the model under its type, replacing any earlier one, and sets its deletion mark to
     * the given flag; when asked, the clear event goes out before the apply event.
     */
    fun applyVfxFilter(filterModel: VfxFilterModel, shouldBeDeleted: Boolean = false, notifyRemoval: Boolean = false) {
        filterModel.shouldBeDeletedBeforeCommit = shouldBeDeleted
        appliedFilters[filterModel.filterType] = filterModel
        if (notifyRemoval) {
            removeFilterSubject.onNext(filterModel)
        }
        applyFilterSubject.onNext(filterModel)
    }

    fun hasCache(filterType: FilterType): Boolean {
        return appliedFilters[filterType]?.hasCache ?: false
    }

    fun cacheAppliedValue(filterType: FilterType) {
        (appliedFilters[filterType])?.takeIf {
            // Caching happens only when the filter counts as applied, so a model that is marked
            // for deletion, or an idle correction model, keeps its old cache.
            isFilterApplied(filterType)
        }?.cacheAppliedValue()
    }

    fun clearCache(filterType: FilterType) {
        appliedFilters[filterType]?.clearCache()
    }

    fun clearRecentCache(filterType: FilterType) {
        appliedFilters[filterType]?.clearRecentCache()
    }

    fun commitVfxFilters() {
        // Subscribing makes fromIterable run this block once: marked models are cleared and
        // dropped first, and only then are the remaining entries copied into a list.
        Observable.fromIterable(Iterable {
            removeMatchingFilters {
                it.shouldBeDeletedBeforeCommit
            }
            appliedFilters.entries.toList().iterator()
        })
            .invokeCommitCallback {
                // Each remaining model loses its cache and state and is applied again, which also
                // sets its deletion mark back to false and emits an apply event.
                it.value.clearCache()
                it.value.clearState()
                applyVfxFilter(it.value)
            }
    }

    fun isFilterApplied(filterType: FilterType): Boolean {
        return appliedFilters[filterType]
            .takeIf { it?.shouldBeDeletedBeforeCommit?.not() ?: false }
            ?.let { filterModel ->
                if (filterModel is VfxCorrectionFilterModel) {
                    // A correction model counts only if bit 1 is set in its flags or its viewing
                    // intensity is non-zero; for example, flags 2 with intensity 0 gives false.
                    val hasFirstFlag = filterModel.flags.hasFlag(1)
                    hasFirstFlag || filterModel.viewingIntensity != 0
                } else {
                    true
                }
            } ?: false
    }

    fun of(filterType: FilterType): VfxFilterModel {
        // On the first request for a type, a new model is created and stored, so it then shows up
        // in the list and in applyAllFilters.
        return appliedFilters[filterType] ?: appliedFilters.getOrPut(filterType) { filterType.filterModel() }
    }

    fun removeVfxFilter(filterType: FilterType) {
        appliedFilters[filterType]?.let {
            // Only marks the model: it stays in the map, and isFilterApplied returns false, until
            // a commit removes it or a rollback brings it back.
            it.shouldBeDeletedBeforeCommit = true
            removeFilterSubject.onNext(it)
        }
    }

    fun rollbackFilter(filterType: FilterType) {
        appliedFilters[filterType]?.let {
            // With a cache, the model is unmarked, reset to the cached value and applied again;
            // without one, it is dropped from the map and a clear event is sent.
            if (it.hasCache) {
                it.shouldBeDeletedBeforeCommit = false
                it.resetToCachedValue()
                applyVfxFilter(it)
            } else {
                appliedFilters.remove(filterType)?.clearState()
                removeFilterSubject.onNext(it)
            }

            if (it is VfxCorrectionFilterModel) {
                it.clearRecentIntensity()
            }
        }
    }
}

/*
 * Loads the files of one duplicate bundle, chosen by bundleId, and keeps their check states in
 * step with the parent DuplicateBundleFetcher. The bundle's info is taken from the parent when the
 * fetcher is built. After every fetched page, syncCheckedState resets each position's check state
 * from the parent's unchecked list and from this screen's own unchecks. setChecked records the
 * local unchecks and forwards the states of positions 0 and 1 to the parent. Instances are cached
 * in FetcherStore under a key built from the bundleId.
 */
package com.naver.android.ndrive.data.fetcher.cleanup

import android.content.Context

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.fetcher.BaseFetcher
import com.naver.android.ndrive.data.fetcher.FetcherStore
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo
import com.naver.android.ndrive.repository.ApiDuplicateRepository

@Suppress("LeakingThis")
class DuplicateBundleDetailFetcher(
    private val applicationContext: Context,
    bundleId: Int
) : BaseFetcher<DuplicateFileInfo>() {

    val repository = ApiDuplicateRepository()

    /**
     * Resolved once at construction, so the parent fetcher must already hold this bundleId or the
     * !! throws.
     */
    val bundleInfo: DuplicateFileBundleInfo =
        DuplicateBundleFetcher.getInstance(applicationContext).getBundleInfoFromBundleId(bundleId)!!

    // 이 화면에서 체크 해제된 항목의 resourceKey를 별도로 보관한다.
    private val tempUncheckedResourceKeySet = hashSetOf<String>()

    override fun addExtraInfo(item: DuplicateFileInfo) {
        // Tags each item with its bundle's id as groupId.
        item.groupId = bundleInfo.bundleId
    }

    override fun addPhotoItem(position: Int, item: DuplicateFileInfo) {
        // Stores a viewer model for the item under its list position.
        photoItems.put(position, ViewerModel.from(item))
    }

    /**
     * Sets every position's check state again; for example, if the parent lists key A as unchecked
     * and the user unchecked B here, A and B end up unchecked and all others checked.
     */
    private fun syncCheckedState() {
        val bundleUncheckedList = DuplicateBundleFetcher.getInstance(applicationContext)
            .getBundleUncheckedList(bundleInfo.bundleId)
        val uncheckedResourceKeySet = bundleUncheckedList.map { it.resourceKey }.toSet()
        for (index in 0 until itemCount) {
            val item = getItem(index)
            if (item != null) {
                setChecked(
                    index,
                    !uncheckedResourceKeySet.contains(item.resourceKey)
                            && !tempUncheckedResourceKeySet.contains(item.resourceKey)
                )
            } else {
                // Positions with no loaded item default to checked.
                setChecked(index, true)
            }
        }
    }

    override fun addFetchedItems(position: Int, items: List<DuplicateFileInfo>) {
        super.addFetchedItems(position, items)
        // Runs after super so the new items exist when check states are set again; it covers all
        // positions, not only the new page.
        syncCheckedState()
    }

    override suspend fun fetchItems(start: Int): List<DuplicateFileInfo>? {
        // Asks for the bundle's files by extension, size, modify date and file type, sizing the
        // request to the bundle's file count.
        val wrapper = repository.getDuplicateFileList(
            bundleInfo.extension,
            bundleInfo.resourceSize,
            bundleInfo.modifyDate,
            bundleInfo.fileType,
            start,
            bundleInfo.count
        )
        if (wrapper is ResultWrapper.Success) {
            // totalCount sets the count, so no separate count request is made.
            setItemCountAndNotify(wrapper.result.result.totalCount)
            return wrapper.result.result.list
        } else {
            // On failure, the error is handled and null is returned.
            handleFetchError(wrapper)
        }
        return null
    }

    // 중복제거 번들 상세정보는 count 별도 요청 하지 않음
    override suspend fun fetchCount() {
    }

    override fun setChecked(position: Int, isChecked: Boolean): Boolean {
        // Uses the base result as the new state: checking removes the key from the local set, and
        // unchecking adds it when the key is non-null.
        val result = super.setChecked(position, isChecked)
        // getItem(position)가 null이면 처리하지 않음
        getItem(position)?.let {
            if (result) { // 체크 되었다면 set 에서 제거
                tempUncheckedResourceKeySet.remove(it.resourceKey)
            } else { // 체크 해제면 set 에 추가
                it.resourceKey?.let { resourceKey ->
                    tempUncheckedResourceKeySet.add(resourceKey)
                }
            }
        }
        // 앞의 두 항목의 체크 상태는 번들 목록에도 전달
        if (position <= 1) {
            // Only positions 0 and 1 are passed to the parent, along with the resulting state.
            DuplicateBundleFetcher.getInstance(applicationContext).setBundleChecked(bundleInfo.bundleId, position, result)
        }
        return result
    }

    companion object {
        /**
         * The key combines the detail type with the bundle id as a string, so each bundle gets its
         * own cached fetcher.
         */
        private fun createKey(bundleId: Int): FetcherStore.Key {
            return FetcherStore.Key(
                FetcherStore.Type.CLEANUP_DUPLICATE_BUNDLE_DETAIL,
                0,
                null,
                bundleId.toString()
            )
        }

        private fun createFetcher(context: Context, bundleId: Int): BaseFetcher<DuplicateFileInfo> {
            return DuplicateBundleDetailFetcher(context, bundleId)
        }

        fun getInstance(context: Context, bundleId: Int): DuplicateBundleDetailFetcher {
            // Returns the cached fetcher for this bundle, building one through createFetcher if
            // none exists.
            return FetcherStore.getInstance(createKey(bundleId)) {
                createFetcher(context, bundleId)
            } as DuplicateBundleDetailFetcher
        }

        fun getInstanceOrNull(bundleId: Int): DuplicateBundleDetailFetcher? {
            // Looks up the cached fetcher without creating one.
            return FetcherStore.getInstanceOrNull(createKey(bundleId)) as DuplicateBundleDetailFetcher?
        }

        fun hasInstance(bundleId: Int): Boolean {
            return FetcherStore.hasInstance(createKey(bundleId))
        }
    }
}

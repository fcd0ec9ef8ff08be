/*
 * Loads duplicate-file bundles page by page and flattens each bundle's files into one list, so
 * every position holds a single file tagged with its bundle ID. fetchItems records each position's
 * bundle in bundleIdAtPositionList and keeps one DuplicateFileBundleInfo per bundle ID in
 * bundleInfoList. The removeItem override keeps that position list shifting along with the item
 * list. After each page is added, every file except the first in a run with the same group is
 * marked checked. Changing sortOption resets the fetcher, and clearAll empties both structures
 * before clearing the base state.
 */
package com.naver.android.ndrive.data.fetcher.cleanup

import android.content.Context
import android.util.SparseArray
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.fetcher.BaseFetcher
import com.naver.android.ndrive.data.fetcher.FetcherStore
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo
import com.naver.android.ndrive.repository.ApiDuplicateRepository
import java.util.concurrent.atomic.AtomicInteger

class DuplicateBundleFetcher : BaseFetcher<DuplicateFileInfo>() {
    val repository = ApiDuplicateRepository()

    enum class DuplicateSortOption(val value: String) {
        FILE_TYPE("fileType"),
        BUNDLE_VOLUME("size"),
        COUNT_OF_FILE("count")
    }

    /**
     * Resets only when the value actually changes, so assigning the current option again keeps
     * loaded pages and check states.
     */
    var sortOption: DuplicateSortOption = DuplicateSortOption.FILE_TYPE
        set(value) {
            if (field != value) {
                field = value
                reset()
            }
        }

    // 각 position에 해당하는 번들 ID 정보를 담고 있음
    var bundleIdAtPositionList = arrayListOf<Int>()
    var bundleInfoList = SparseArray<DuplicateFileBundleInfo>()

    /**
     * Pads with -1 so a position past the current end can be written: size 3 and position 5 adds
     * two -1 entries before the write. If a bundle ID already has stored info, that first info is
     * kept.
     */
    private fun registerBundleAtPosition(position: Int, bundleInfo: DuplicateFileBundleInfo) {
        // BundleIdPosition 정보도 같이 저장 (제거 갯수 계산을 위해서)
        while (bundleIdAtPositionList.size <= position) {
            bundleIdAtPositionList.add(-1)
        }

        bundleIdAtPositionList[position] = bundleInfo.bundleId

        // 번들 정보 저장 - 번들 제거시 전체 번들 갯수에 해당 갯수를 감안하기 위함
        if (bundleInfoList.get(bundleInfo.bundleId) == null) {
            bundleInfoList.put(bundleInfo.bundleId, bundleInfo)
        }
    }

    /**
     * prevGroupId starts at -1 on each call, so the first file of every run stays unchecked;
     * groups [7,7,9] at offset 200 mark only position 201.
     */
    private fun markCheckedGroupItems(offset: Int, items: List<DuplicateFileInfo>) {
        var prevGroupId = -1
        items.forEachIndexed { index, item ->
            if (prevGroupId == item.groupId) {
                setChecked(index + offset, true)
            }
            prevGroupId = item.groupId
        }
    }

    override fun addFetchedItems(offset: Int, items: List<DuplicateFileInfo>) {
        super.addFetchedItems(offset, items)
        // Runs after the base call so the check marks apply to items already stored at those
        // positions.
        markCheckedGroupItems(offset, items)
    }

    override fun clearAll() {
        bundleIdAtPositionList.clear()
        bundleInfoList.clear()

        super.clearAll()
    }

    override suspend fun fetchCount() {
        // itemCount를 가져오는 API가 없으므로, fetchList에서 itemCount를 갱신한다.
    }

    override suspend fun fetchItems(offset: Int): List<DuplicateFileInfo>? {
        // The page size is BUNDLE_COUNT, while FILE_COUNT and DETAIL_LIST_COUNT are passed as
        // separate request parameters.
        val wrapper = repository.getDuplicateBundleList(sortOption.value, ORDER, offset, itemsPerRequestCount(), FILE_COUNT, DETAIL_LIST_COUNT)
        if (wrapper is ResultWrapper.Success) {
            val bundleList = wrapper.result.result.list
            // Bundles with fewer than DETAIL_LIST_COUNT files are dropped before any position is
            // registered, so they never reach the list or the bundle count.
            val validBundleList: List<DuplicateFileBundleInfo> = bundleList.filter {
                it.fileList.size >= DETAIL_LIST_COUNT
            }

            // bundle에 해당하는 각 리스트마다 번들 정보를 각 파일에 저장한다.
            val fileList = validBundleList.fold(mutableListOf<DuplicateFileInfo>()) { acc, bundle ->
                val fileInfoList: List<DuplicateFileInfo> = bundle.fileList.mapIndexed { fileIndex, fileItem ->
                    registerBundleAtPosition(maxOf(offset, 0) + acc.size + fileIndex, bundle)

                    fileItem.apply {
                        groupId = bundle.bundleId
                        setUpdateDate(bundle.modifyDate)
                    }
                }
                acc.addAll(fileInfoList)
                acc
            }

            // Uses the real size (offset included) on the last page; otherwise reports a further
            // page past the loaded items so another fetch is triggered.
            val loadedCount = maxOf(offset, 0) + fileList.size
            // Offset 200 with 350 files and more pages gives 550 + 200 = 750; on the last page the
            // count is 550.
            val itemCount = if (!wrapper.result.result.isHasMore) {
                loadedCount
            } else {
                loadedCount + itemsPerRequestCount()
            }
            setItemCountAndNotify(itemCount)
            return fileList
        } else {
            handleFetchError(wrapper)
            return null
        }
    }

    fun getBundleInfoFromBundleId(bundleId: Int): DuplicateFileBundleInfo? {
        return bundleInfoList.get(bundleId)
    }

    /**
     * Returns null for an out-of-range position; a padded -1 entry looks up bundle ID -1.
     */
    fun getBundleInfoFromPosition(position: Int): DuplicateFileBundleInfo? {
        return bundleIdAtPositionList.getOrNull(position)?.let {
            bundleInfoList.get(it)
        }
    }

    val bundleCount: Int
        get() {
            // Counts the distinct bundle IDs registered and not yet dropped by removeBundle.
            return bundleInfoList.size()
        }

    fun getGroupStartIndex(bundleId: Int): Int {
        // Gives the bundle's first position, or -1 when no position holds it.
        return bundleIdAtPositionList.indexOf(bundleId)
    }

    /**
     * Scans positions in order and stops at the first position after the bundle's run whose ID
     * differs. It returns at most DETAIL_LIST_COUNT unchecked files from that run.
     */
    fun getBundleUncheckedList(bundleId: Int): List<DuplicateFileInfo> {
        val iconCount = DETAIL_LIST_COUNT
        var found = false

        val iconList = ArrayList<DuplicateFileInfo>(iconCount)

        loop@ for (i in bundleIdAtPositionList.indices) {
            if (found && bundleIdAtPositionList[i] != bundleId) {
                break
            }

            if (bundleIdAtPositionList[i] == bundleId) {
                if (!isChecked(i)) {
                    getItem(i)?.let {
                        iconList.add(it)
                    }

                    // icon count 충족되면 loop 종료
                    if (iconList.size >= iconCount) {
                        break@loop
                    }
                }
                found = true
            }
        }

        return iconList
    }

    /**
     * Without a detail instance, a bundle of count 5 whose shown files include one unchecked gives
     * 5 - 1 = 4. An unknown bundle uses DETAIL_LIST_COUNT as its count.
     */
    fun getBundleDetailCheckedCount(bundleId: Int): Int {
        // 상세리스트가 있을 경우 해당 상세에 저장된 checkedCount를 반환
        return DuplicateBundleDetailFetcher.getInstanceOrNull(bundleId)?.checkedCount ?: run {
            // 상세정보가 로딩되지 않으면 unchecked로 계산한다.
            (getBundleInfoFromBundleId(bundleId)?.count ?: DETAIL_LIST_COUNT) - getBundleUncheckedList(bundleId).size
        }
    }

    /**
     * Changes at most one position: the first of index, index+2, and so on that holds bundleId.
     * Nothing changes when none does.
     */
    fun setBundleChecked(bundleId: Int, index: Int, checked: Boolean) {
        for (i in index until bundleIdAtPositionList.size step 2) { // 한 번들당 2개만 저장되어 있으므로 2개씩 건너뛰며 찾는다
            if (bundleIdAtPositionList[i] == bundleId) {
                setChecked(i, checked)
                break
            }
        }
    }

    fun modifyRepresentativeFileOfGroup(
        bundleId: Int,
        left: Pair<DuplicateFileInfo, Boolean>,
        right: Pair<DuplicateFileInfo, Boolean>
    ) {
        // 번들 그룹 내 상위 정보 갱신
        var startIndex = getGroupStartIndex(bundleId)
        // Expects the bundle's second file right after its first. bundleIdAtPositionList is not
        // touched, so both positions keep bundleId.
        if (startIndex < 0) return

        items[startIndex] = left.first
        setChecked(startIndex, left.second)

        startIndex++
        items[startIndex] = right.first
        setChecked(startIndex, right.second)
    }

    /**
     * Indices are collected first so the position list is not changed while it is being iterated;
     * [4,5] becomes removeItem(4) twice.
     */
    fun removeBundle(bundleId: Int) {
        val removeIndexList = ArrayList<Int>()
        bundleIdAtPositionList.forEachIndexed { index, id ->
            if (id == bundleId) {
                removeIndexList.add(index)
            }
        }

        // remove할 때마다 뒤의 index가 하나씩 당겨지므로 이미 지운 개수만큼 빼서 제거한다
        for (removeIndex in removeIndexList.indices) {
            removeItem(removeIndexList[removeIndex] - removeIndex)
        }

        // Dropping the info lowers bundleCount.
        bundleInfoList.remove(bundleId)
    }

    fun removeFileAndManageBundle(filePosition: Int) {
        val bundleInfo = getBundleInfoFromPosition(filePosition)
        if (bundleInfo != null) {
            // At a count of 2 or less, the whole bundle is removed; otherwise its count drops by
            // one and only this file goes. Positions without registered info are ignored.
            if (bundleInfo.count < 3) {
                removeBundle(bundleInfo.bundleId)
            } else {
                bundleInfo.count = bundleInfo.count - 1
                removeItem(filePosition)
            }
        }
    }

    override fun removeItem(index: Int) {
        // Removes the bundle-ID entry at the same index as the item, so both lists stay aligned
        // for later position lookups.
        bundleIdAtPositionList.removeAt(index)
        super.removeItem(index)
    }

    companion object {
        @JvmStatic
        val groupIdSeed = AtomicInteger(0)

        // 중복파일 썸네일은 두개만 내려받아 레이아웃 처리를 합니다.
        const val DETAIL_LIST_COUNT = 2

        // 중복 번들 단위로 보여주기 위해서 번들은 200개, 파일은 400개 단위로 요청한다.
        const val BUNDLE_COUNT = 200
        const val FILE_COUNT = 400

        const val ORDER = "desc"

        @JvmStatic
        fun getInstance(context: Context): DuplicateBundleFetcher {
            // Returns the instance held by FetcherStore, so its callers share positions, check
            // states and bundle info.
            return FetcherStore.getInstance(context, FetcherStore.Type.CLEANUP_DUPLICATE_BUNDLE) as DuplicateBundleFetcher
        }
    }

    override fun itemsPerRequestCount(): Int {
        // The same value is both the request size and the extra count reported while more pages
        // exist.
        return BUNDLE_COUNT
    }
}

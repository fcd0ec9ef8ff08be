/*
 * Handles a successful hide of saved GIFs: clears the checked items, removes the items whose file
 * ids the server returned from the MOMENT_SAVE_GIF fetcher, then closes progress, shows a snackbar
 * and returns the list to normal mode. Filtering runs on the Default dispatcher, while each
 * removal and all UI work run on Main.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.dialog.MessageProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * photo hide 요청이 성공한 경우
 *
 * 숨김 처리된 항목을 목록에서 제거하고 결과를 스낵바로 보여준다.
 */
internal suspend fun SavedGifListFragment.photoHideSuccess(result: Pair<Int, List<Long>>) {
    val hiddenIds = result.second
    withContext(Dispatchers.Default) {
        viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).clearCheckedItems()
        val hiddenItems = viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).items
            .filter { it is MyPhoto && hiddenIds.contains(it.fileIdx) }
        val fetcher = viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF)
        // For any other fetcher type nothing is removed, but the main-thread block below still
        // runs.
        if (fetcher !is MyPhotoItemFetcher) {
            return@withContext
        }
        hiddenItems.forEach { item ->
            if (item is MyPhoto) {
                // 목록 변경은 메인 스레드에서 수행
                withContext(Dispatchers.Main) {
                    fetcher.removeItem(item)
                }
            }
        }
    }
    withContext(Dispatchers.Main) {
        hideProgress()
        MessageProgress.hide()
        // The count is the number of returned ids; for example, three ids give 3 even if fewer of
        // them matched loaded items.
        HiddenSnackBarUtil.showHide(binding.root, result.first, hiddenIds.size)
        changeListMode.value = ListMode.NORMAL
        // A full refresh is used because removals may touch many scattered positions.
        adapter.notifyDataSetChanged()
    }
}

/*
 * Lists a vault folder page by page through ApiVaultRepository, inside a coroutine on the UI
 * dispatcher. requestFetch prepares the fetch and then calls fetchItemsAt. On success,
 * fetchItemsAt adopts the parent key from the response, and for the "root" key also the real
 * resource key. It then sets itemCount from the server total and stores the page. Errors of each
 * ResultWrapper kind are passed to onFetchError.
 */
package com.naver.android.ndrive.data.fetcher.folder

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.repository.ApiVaultRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

class VaultFolderItemFetcher(resourceKey: String = "root") : FileItemFetcher(resourceKey) {

    private val repository = ApiVaultRepository()

    init {
        // Marks this fetcher as vault-backed before any fetch runs.
        isVault = true
    }

    override fun requestFetch(offset: Int) {
        prepareFetch(max(offset, 0))
        fetchItemsAt(offset)
    }

    override fun fetchItemsAt(offset: Int) {
        // 0 보다 작은 값은 처리하지 않는다.
        val count = max(offset, 0)
        CoroutineScope(DefaultDispatcher.INSTANCE.ui).launch {
            val result = repository.list(
                resourceKey = resourceKey,
                resourceOption = (if (folderOnly) DriveConstants.ResourceOption.FOLDER else DriveConstants.ResourceOption.ALL).value,
                fileOption = DriveConstants.FileOption.ALL.value,
                sort = DriveConstants.Sort.convert(sort),
                order = order ?: FetchConstants.SortType.NameAsc.order,
                offset = count,
                limit = itemsPerRequestCount,
                field = "totalCount"
            )

            fun onError(code: Int, message: String?) {
                onFetchError(code, message)
            }

            when (result) {
                is ResultWrapper.Success -> {
                    with(result.result.result) {
                        // 먼저 부모, 리소스를 재설정
                        parentKey?.let { this@VaultFolderItemFetcher.parentKey = it }
                        // A fetcher created with the default "root" key takes the key returned by
                        // the server, so later pages ask for that key instead of "root".
                        if (this@VaultFolderItemFetcher.resourceKey == "root") {
                            this@VaultFolderItemFetcher.resourceKey = this.resourceKey
                        }

                        itemCount = totalCount.toInt()
                        val list = ModelConverter.toPropStats(this.list)!!
                        // Every listed item is marked as having a thumbnail before it is stored.
                        list.forEach { it.thumbnail = "Y" }
                        if (list.isNullOrEmpty()) {
                            // An empty page cuts itemCount to the requested offset, which ends the
                            // list there.
                            itemCount = offset
                        } else {
                            addFetchedItems(offset, list)
                        }

                        finishFetch()
                    }
                }
                is ResultWrapper.ApiError -> onError(result.code, result.result.message)
                is ResultWrapper.HttpError -> onError(result.code, result.message)
                is ResultWrapper.NetworkError -> onError(-100, null)
            }
        }
    }
}

/*
 * Shows a paged list of transfer rows in a LazyColumn, with a header row drawn on top of the list
 * that follows the first visible row. TransferList sets up the scroll state and hands row building
 * to buildTransferList, which creates one keyed slot per paged item. TransferListItemContent draws
 * each slot as a header or a file row. Header and file rows get their header text and icon from
 * TransferItemHeader, and each row forwards its entity to the caller's callbacks.
 */
package com.naver.android.ndrive.ui.transfer.screen

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.paging.compose.LazyPagingItems
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.transfer.model.TransferUiModel
import com.naver.android.ndrive.ui.transfer.utils.TransferItemUtils
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils

/**
 * Recomposes when any argument changes. The progress map is keyed by entity id and holds the value
 * shown on each file row.
 */
@Composable
fun TransferList(
    items: LazyPagingItems<TransferUiModel>,
    transferMode: TransferMode,
    transferProgressMap: Map<Long, Int>,
    scrollToTop: Boolean,
    isSelectMode: Boolean,
    errorMessage: (TransferEntity) -> String,
    onClickHeader: (TransferEntity) -> Unit,
    onClickItem: (TransferEntity) -> Unit,
    onClickRetry: (TransferEntity) -> Unit,
    onClickCancel: (TransferEntity) -> Unit,
    onCheckNeedToShowSeverOverDialog: (TransferEntity) -> Unit
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // derivedStateOf recomputes only when the scroll state it reads changes, and remember keeps
    // one instance per listState, so scrolling within the same first row does not recompose the
    // overlay.
    val firstVisibleItem by remember(listState) {
        derivedStateOf { listState.getFirstVisibleItem(items) }
    }

    // scrollToTop이 true일 때 스크롤을 맨 위로 이동
    LaunchedEffect(scrollToTop) {
        // The effect restarts only when scrollToTop changes value. A value that stays true does
        // not scroll again, and false does nothing.
        if (scrollToTop) {
            listState.scrollToItem(0)
        }
    }

    // The Box stacks its children, so the header drawn after the LazyColumn sits over the top-left
    // corner of the list.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            buildTransferList(
                items,
                context,
                transferMode,
                onClickHeader,
                onCheckNeedToShowSeverOverDialog,
                transferProgressMap,
                isSelectMode,
                errorMessage,
                onClickItem,
                onClickRetry,
                onClickCancel
            )
        }

        // The overlay is drawn for both Header and File rows and uses the entity of the first
        // visible row. A null (empty list or unloaded slot) or any other model type draws nothing.
        when (val item = firstVisibleItem) {
            is TransferUiModel.Header -> TransferItemHeader(
                context, transferMode, item.entity, onClickHeader
            )

            is TransferUiModel.File -> TransferItemHeader(
                context, transferMode, item.entity, onClickHeader
            )

            else -> Unit
        }
    }
}

/**
 * Converts a TransferEntity into the icon, name and date that the lower-level TransferItemHeader
 * overload takes.
 */
@Composable
fun TransferItemHeader(
    context: Context,
    transferMode: TransferMode,
    item: TransferEntity,
    onClickHeader: (TransferEntity) -> Unit,
) {
    val iconResId = TransferItemUtils.getFolderIconDrawableId(transferMode.ordinal, item.displayFolder, item.isShared())
    val headerName = TransferItemUtils.getHeaderName(context, transferMode.ordinal, item.displayFolder)
    // A null dateAdded is passed as 0L.
    val dateText = TransferItemUtils.getDateText(item.dateAdded ?: 0L)
    TransferItemHeader(iconResId, headerName, dateText) {
        onHeaderViewClick(transferMode, onClickHeader, item)
    }
}

/**
 * The NDS event is sent before onClickHeader runs, so it is recorded even if the callback
 * navigates away.
 */
private fun onHeaderViewClick(
    transferMode: TransferMode,
    onClickHeader: (TransferEntity) -> Unit,
    item: TransferEntity
) {
    TransferNdsUtils.sendNdsEvent(transferMode.ordinal, "viewfolder")
    onClickHeader(item)
}

/**
 * Example: with 10 items, index 3 returns items[3], while index 0 on an empty list fails the range
 * check and returns null. A slot that is not loaded yet can also return null.
 */
private fun LazyListState.getFirstVisibleItem(items: LazyPagingItems<TransferUiModel>): TransferUiModel? {
    val index = firstVisibleItemIndex
    // Boundary check: 데이터가 없거나 인덱스가 범위를 벗어난 경우 null 반환
    return if (index in 0..<items.itemCount) {
        items[index]
    } else {
        null
    }
}

/**
 * Each slot passes its own index to TransferListItemContent, which looks up the item again rather
 * than receiving it.
 */
private fun LazyListScope.buildTransferList(
    items: LazyPagingItems<TransferUiModel>,
    context: Context,
    transferMode: TransferMode,
    onClickHeader: (TransferEntity) -> Unit,
    onCheckNeedToShowSeverOverDialog: (TransferEntity) -> Unit,
    transferProgress: Map<Long, Int>,
    isSelectMode: Boolean,
    getErrorMessage: (TransferEntity) -> String,
    onClickItem: (TransferEntity) -> Unit,
    onClickRetry: (TransferEntity) -> Unit,
    onClickCancel: (TransferEntity) -> Unit
) {
    // Keys let the LazyColumn keep each row's state when rows are inserted or removed above it.
    items(
        count = items.itemCount,
        key = { index -> getItemKey(items, index) }
    ) { index ->
        TransferListItemContent(
            items,
            context,
            transferMode,
            onClickHeader,
            onCheckNeedToShowSeverOverDialog,
            transferProgress,
            isSelectMode,
            getErrorMessage,
            onClickItem,
            onClickRetry,
            onClickCancel,
            index
        )
    }
}

/**
 * Falls back to the index when the item at that slot is still null. For example, an unloaded slot
 * 5 gets key 5.
 */
private fun getItemKey(items: LazyPagingItems<TransferUiModel>, index: Int): Any {
    return items[index]?.key ?: index
}

/**
 * Reading items[index] here, unlike peek, also tells the pager which position is being shown.
 */
@Composable
private fun LazyItemScope.TransferListItemContent(
    items: LazyPagingItems<TransferUiModel>,
    context: Context,
    transferMode: TransferMode,
    onClickHeader: (TransferEntity) -> Unit,
    onCheckNeedToShowSeverOverDialog: (TransferEntity) -> Unit,
    transferProgress: Map<Long, Int>,
    isSelectMode: Boolean,
    getErrorMessage: (TransferEntity) -> String,
    onClickItem: (TransferEntity) -> Unit,
    onClickRetry: (TransferEntity) -> Unit,
    onClickCancel: (TransferEntity) -> Unit,
    index: Int
) {
    // Missing progress entries show as 0. The three trailing lambdas pass this row's entity, in
    // order, to onClickItem, onClickRetry and onClickCancel.
    when (val item = items[index]) {
        is TransferUiModel.Header -> TransferItemHeader(
            context, transferMode, item.entity, onClickHeader
        )

        is TransferUiModel.File -> {
            // Runs on every composition of a file row, before the row is drawn.
            onCheckNeedToShowSeverOverDialog(item.entity)
            TransferItem(
                item.entity,
                isSelectMode,
                transferProgress[item.entity.id] ?: 0,
                getErrorMessage,
                { onRetryItemClick(onClickItem, item) },
                { onCancelItemClick(onClickRetry, item) },
                { onServerOverDialogCheck(onClickCancel, item) },
            )
        }

        else -> Unit
    }
}

/**
 * Each of these helpers casts to File. The cast holds because they are only created inside the
 * File branch above.
 */
private fun onRetryItemClick(onClickItem: (TransferEntity) -> Unit, item: TransferUiModel) {
    onClickItem((item as TransferUiModel.File).entity)
}

private fun onCancelItemClick(onClickRetry: (TransferEntity) -> Unit, item: TransferUiModel) {
    onClickRetry((item as TransferUiModel.File).entity)
}

private fun onServerOverDialogCheck(onClickCancel: (TransferEntity) -> Unit, item: TransferUiModel) {
    onClickCancel((item as TransferUiModel.File).entity)
}

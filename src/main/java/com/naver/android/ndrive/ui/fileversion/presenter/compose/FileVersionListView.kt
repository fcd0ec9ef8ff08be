/*
 * Renders a paged list of a file's versions, with an optional thumbnail header and an overflow
 * menu on each row that offers restore, viewer and download. FileVersionListView collects the
 * paging flow into lazy items and remembers which row is selected. It passes selection and menu
 * visibility down to FileVersionItemView, which holds no state and reports taps back through
 * lambdas. A row tap toggles selection and calls the version's onSelected; a menu tap maps the
 * chosen index to onRestore, onPreview or onDownload. The preview functions feed fixed or randomly
 * sized sample data into these composables.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import com.naver.android.ndrive.design.components.DropdownMenuView
import com.naver.android.ndrive.design.components.TextBadge
import com.naver.android.ndrive.design.debug.AppDayItemPreview
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.debug._PreviewTools
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState
import com.naver.android.ndrive.utils.toDateTimeString
import com.rennedex.mybox.base.common.util.toExt
import com.nhn.android.ndrive.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Declared on ColumnScope so the list can call weight and share its parent column's height with
 * sibling content.
 */
@Composable
fun ColumnScope.FileVersionListView(
    pagingData: Flow<PagingData<FileVersionState.FileVersion>>,
    fileInfo: FileVersionState.FileInfo,
    showThumbnail: Boolean
) {
    val lazyPagingItems = pagingData.collectAsLazyPagingItems()
    // Minus one means no row is selected. The state is keyed on lazyPagingItems, so a new items
    // object starts with nothing selected. Selection is stored by position, not by version id.
    val selectedPosition = remember(lazyPagingItems) { mutableIntStateOf(-1) }

    // weight(1f, fill = false) lets the list shrink to its content but never grow past the space
    // the parent column has left.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fill = false)
            .padding(vertical = 10.dp)
    ) {
        // The thumbnail is one extra item ahead of the versions. The index passed to items()
        // counts versions only, so index 0 is still the newest version.
        if (showThumbnail) {
            item {
                ThumbnailView(fileInfo)

                HorizontalDivider(
                    color = AppTheme.colorScheme.componentSub,
                    thickness = 8.dp
                )
            }
        }
        // Items are keyed by version id. An index whose item is not loaded yet gives null and
        // renders nothing.
        items(
            count = lazyPagingItems.itemCount,
            key = lazyPagingItems.itemKey { it.id }
        ) { index ->
            lazyPagingItems[index]?.let { version: FileVersionState.FileVersion ->
                val menuExpanded = remember { mutableStateOf(true) }
                // menuExpanded starts true, so tapping a row opens its menu at once. Choosing an
                // entry sets it to false, which hides the menu while the row stays highlighted.
                // Example: tap row 2 and selection becomes 2 with the menu shown. Choose entry 1
                // and onPreview runs while the row stays selected. Tap row 2 again and selection
                // returns to minus one. onSelected runs on both the select and the deselect tap.
                FileVersionItemView(
                    title = version.date,
                    name = version.nickname,
                    selected = selectedPosition.intValue == index,
                    isLatest = index == 0,
                    menuExpanded = selectedPosition.intValue == index && menuExpanded.value,
                    onClick = {
                        selectedPosition.intValue = if (selectedPosition.intValue == index) -1 else index
                        menuExpanded.value = true
                        version.onSelected()
                    },
                    onMenuClick = { menuIndex ->
                        menuExpanded.value = false
                        // Menu order: restore, viewer, download
                        when (menuIndex) {
                            // These indices must stay aligned with the options list built in
                            // FileVersionItemView. Any other index matches no branch and does
                            // nothing.
                            0 -> version.onRestore()
                            1 -> version.onPreview()
                            2 -> version.onDownload()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws one row from plain values. title is a Long that toDateTimeString formats, and all
 * interaction goes out through onClick and onMenuClick.
 */
@Composable
fun FileVersionItemView(
    title: Long,
    name: String,
    selected: Boolean = false,
    isLatest: Boolean = false,
    menuExpanded: Boolean = false,
    onClick: () -> Unit = {},
    onMenuClick: (Int) -> Unit = {}
) {
    // The background comes before clickable and padding, so the highlight (brand color at 12%
    // alpha) and the touch area both cover the padded bounds.
    Row(
        modifier = Modifier
            .background(if (selected) AppTheme.colorScheme.fontBrand.copy(alpha = 0.12f) else Color.Transparent)
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 11.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = toDateTimeString(title),
                    color = AppTheme.colorScheme.fontMain,
                    style = AppTheme.typography.subtitle2
                )
                if (isLatest) {
                    TextBadge(R.string.file_version_latest_icon)
                }
            }
            Text(
                text = name,
                style = AppTheme.typography.info1.copy(color = AppTheme.colorScheme.font3rd)
            )
        }
        // The latest version gets a badge and no menu, so it cannot be restored, viewed or
        // downloaded from this row. The Spacer pushes the icon to the row's end.
        if (!isLatest) {
            Spacer(modifier = Modifier.weight(1f))
            // The Box anchors the dropdown to the icon's position.
            Box(contentAlignment = Alignment.TopStart) {
                if (selected) {
                    Image(
                        painter = painterResource(id = R.drawable.mobile_icon_24_more_on),
                        contentDescription = stringResource(R.string.more)
                    )
                    val options = listOf(
                        R.string.file_version_restore,
                        R.string.file_version_viewer,
                        R.string.file_version_download
                    )
                    // The dropdown is composed only inside the selected branch. So even when
                    // menuExpanded is true, the menu can appear only on the selected row.
                    DropdownMenuView(
                        options,
                        menuExpanded,
                        false,
                        onMenuClick,
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.mobile_icon_24_more),
                        contentDescription = stringResource(R.string.more)
                    )
                }
            }
        }
    }
}

@AppDayItemPreview
@Composable
fun PreviewFileVersionCurrentItemView() {
    AppTheme {
        // Shows the latest-version look, with a badge and no overflow icon.
        FileVersionItemView(_PreviewTools._date, _PreviewTools._nickname, isLatest = true)
    }
}

@AppItemPreview
@Composable
fun PreviewFileVersionListView() {
    // Builds either 3 or 10 sample versions, chosen at random. Their ids are the strings "0", "1"
    // and so on, so the list keys stay unique. The data comes as a single static page.
    val pagingData = (0 until listOf(3, 10).random())
        .map { FileVersionState.FileVersion(it.toString(), _PreviewTools._nickname, _PreviewTools._date) }
        .let { MutableStateFlow(PagingData.from(it)) }

    val filename = _PreviewTools._filename

    AppTheme {
        Surface {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val ext = filename.toExt()
                // The thumbnail header is shown, with a no-op lambda for the file info's callback.
                FileVersionListView(
                    pagingData = pagingData,
                    fileInfo = FileVersionState.FileInfo(
                        filename,
                        ext,
                        { }
                    ),
                    showThumbnail = true
                )
            }
        }
    }
}

@AppItemPreview
@Composable
fun PreviewFileVersionItemView() {
    AppTheme {
        Surface {
            // Shows an older, unselected version with the plain overflow icon.
            FileVersionItemView(_PreviewTools._date, _PreviewTools._nickname)
        }
    }
}

@AppDayItemPreview
@Composable
fun PreviewFileVersionVersionItemView() {
    AppTheme {
        // Shows a selected row with its menu open, without any list state.
        FileVersionItemView(_PreviewTools._date, _PreviewTools._nickname, selected = true, menuExpanded = true)
    }
}

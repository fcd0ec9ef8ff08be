/*
 * Shows a confirm dialog for a transfer whose name matches a file that already exists, with
 * cancel, neutral and positive buttons whose labels come from string resources.
 * TransferOverwriteDialog passes the dismiss and button callbacks to ConfirmDialog and supplies
 * OverwriteDialogContent as the body. The body shows the existing file's name, last-modified date
 * and size, read from the entity's errorDuplicated fields, beside a thumbnail from
 * OverwriteDialogThumbnail. That thumbnail is loaded with Coil and falls back to an icon chosen by
 * extension. An "apply to other files" checkbox row appears only when hasAllCheckBox is non-null,
 * and the caller holds its state.
 */
package com.naver.android.ndrive.ui.transfer.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import coil3.video.VideoFrameDecoder
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.SimpleThumbnailData
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.design.components.dialog.ConfirmDialog
import com.naver.android.ndrive.design.debug.AppPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.transfer.utils.TransferThumbnailUtils
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.noRippleClickable
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

/**
 * hasAllCheckBox has three states: null hides the checkbox row, true shows the checked icon and
 * false the unchecked one. The dialog never changes it, so onClickCheckAll must update the
 * caller's value for the icon to change.
 */
@Composable
fun TransferOverwriteDialog(
    item: TransferEntity,
    hasAllCheckBox: Boolean? = null,
    onClickCheckAll: () -> Unit,
    onDismissRequest: () -> Unit,
    onClickNegative: () -> Unit,
    onClickNeutral: () -> Unit,
    onClickPositive: () -> Unit
) {
    ConfirmDialog(
        onDismissRequest = onDismissRequest,
        onClickNegative = onClickNegative,
        onClickNeutral = onClickNeutral,
        onClickPositive = onClickPositive,
        negativeTextRes = R.string.dialog_button_cancel,
        neutralTextRes = R.string.dialog_button_single_overwrite_confirm_neutral,
        positiveTextRes = R.string.dialog_button_single_overwrite_confirm_possitive,
        content = { OverwriteDialogContent(hasAllCheckBox, item, onClickCheckAll) }
    )
}

/**
 * Uses a default TransferEntity and leaves hasAllCheckBox null, so the preview has no checkbox
 * row.
 */
@AppPreview
@Composable
fun TransferOverwriteDialogPreview() {
    AppTheme {
        TransferOverwriteDialog(
            item = TransferEntity(),
            onClickCheckAll = {},
            onDismissRequest = {},
            onClickNegative = {},
            onClickNeutral = {},
            onClickPositive = {}
        )
    }
}

@Composable
private fun OverwriteDialogContent(
    hasAllCheckBox: Boolean?,
    item: TransferEntity,
    onClickCheckAll: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.67.dp)
            .fillMaxWidth()
    ) {
        // Padding on an empty Spacer acts as a fixed vertical gap; the later Spacers work the same
        // way.
        Spacer(modifier = Modifier.padding(top = 20.dp))
        Text(
            text = stringResource(R.string.dialog_title_duplicate_file_overwrite_confirm),
            color = AppTheme.colorScheme.fontMain,
            style = AppTheme.typography.title3.merge(fontWeight = FontWeight.Bold),
        )
        Spacer(modifier = Modifier.padding(top = 15.dp))
        Text(
            text = stringResource(R.string.uploaddialog_duplicated_file),
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.body,
        )
        Spacer(modifier = Modifier.padding(top = 18.dp))

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(AppTheme.colorScheme.componentSub)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OverwriteDialogThumbnail(item)
                Spacer(modifier = Modifier.padding(start = 10.dp))
                Column {
                    Text(
                        text = item.fileName ?: "",
                        color = AppTheme.colorScheme.fontMain,
                        style = AppTheme.typography.info1
                    )
                    Spacer(modifier = Modifier.padding(top = 6.dp))
                    // The date comes from errorDuplicatedLastModified, the timestamp of the
                    // existing file, not of the item being transferred.
                    val date = DateTimeUtils.parseDriveString(item.errorDuplicatedLastModified).toDateTimeString()
                    // A null errorDuplicatedContentLength falls back to 0.0, so the line still
                    // reads as "<date> · <size>" with a zero size.
                    val formattedFileSize = SpaceUtils.getReadableFileSize(item.errorDuplicatedContentLength?.toDouble() ?: 0.0)
                    val infoMessage = "$date · $formattedFileSize"
                    Text(
                        text = infoMessage,
                        color = AppTheme.colorScheme.fontSub,
                        style = AppTheme.typography.info2
                    )
                }
            }
        }
        Spacer(modifier = Modifier.padding(top = 18.dp))
        // A null value skips the whole row, including its click handler.
        if (hasAllCheckBox != null) {
            Row(
                modifier = Modifier
                    .noRippleClickable(onClick = onClickCheckAll),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(if (hasAllCheckBox) R.drawable.mobile_icon_24_check_sel else R.drawable.mobile_icon_24_check_unsel),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.padding(start = 7.dp))
                Text(
                    text = stringResource(R.string.uploaddialog_apply_otherfiles),
                    color = AppTheme.colorScheme.fontMain,
                    style = AppTheme.typography.info1
                )
            }
        }
    }
}

@Composable
fun OverwriteDialogThumbnail(item: TransferEntity) {
    val fileName = item.fileName
    // FilenameUtils returns the text after the last dot without the dot, so "clip.gif" gives
    // "gif"; that value drives the icon, the video check and the GIF check below.
    val ext = FilenameUtils.getExtension(fileName)
    // Images and videos share the album_empty placeholder; every other type gets an icon looked up
    // from the extension through FileIconList.
    val defaultIcon = if (FileType.from(ext).isImageOrVideo()) {
        R.drawable.album_empty
    } else {
        FileIconList.valueOf(ext)
    }
    val isVideo = FileType.from(ext) == FileType.VIDEO
    // Exact string equality, so the extension's case must match the constant.
    val isGif = ext == PhotoConstants.MediaType.GIF.value
    // Null identifiers become "" or 0 so the builder always gets values. The resource key and
    // number refer to the existing file, while href uses this item's fullPath.
    val imageUrl = ThumbnailUrl.build(
        item = SimpleThumbnailData(
            resourceKey = item.errorDuplicatedResourceKey ?: "",
            href = item.fullPath ?: "",
            resourceNo = item.errorDuplicatedResourceNo ?: 0,
            fileSize = item.size ?: 0,
            authToken = item.authToken,
            isShared = item.isShared(),
            shareNo = item.shareNo ?: 0,
            ownerId = item.ownerId,
            ownerIdx = item.ownerIdx ?: 0,
            ownerIdc = item.ownerIdcNum ?: 0,
            isVault = item.isVault()
        ),
        type = ThumbnailType.TYPE_CROP_200
    )
    // Mixes the URL with the item size into one cache key, so the same URL with a different size
    // gets its own cache entry. A null size becomes the text "null".
    val hashCode = TransferThumbnailUtils.getHashCode(imageUrl.toString(), item.size.toString())
    val context = LocalContext.current
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .apply {
            // Memory and disk caches share the same key, so both cache layers look up the same
            // entry.
            memoryCacheKey(hashCode)
            diskCacheKey(hashCode)
            // GIF is checked before video. Any other type keeps Coil's default decoders.
            if (isGif) {
                decoderFactory(GifDecoder.Factory())
            } else if (isVideo) {
                decoderFactory(VideoFrameDecoder.Factory())
            }
        }
        .build()
    val contentDescription = stringResource(R.string.description_thumbnail)
    // The outer Box fixes the 50dp rounded frame, so the layout keeps that size while the image
    // loads or fails.
    Box(
        modifier = Modifier
            .size(50.dp)
            .clip(RoundedCornerShape(4.dp))
    ) {
        // Placeholder and error use the same icon, so a failed load looks like one that is still
        // loading. ContentScale.Inside only scales an image down to fit and never up, so smaller
        // images keep their own size.
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(defaultIcon),
            error = painterResource(defaultIcon),
            contentScale = ContentScale.Inside
        )
    }
}

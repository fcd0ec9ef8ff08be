/*
 * Renders one row of a transfer list in Jetpack Compose from a TransferEntity. The row has a
 * thumbnail on the left, a title and status line in the middle, and retry or cancel icons on the
 * right. TransferItem chooses the status line from transferStatus and the caller's progress, and
 * hands it to TransferItemDateSizeInfo, TransferItemProgress or TransferItemState, with
 * getTransferStateTextId supplying fixed texts. TransferItemThumbnail builds a Coil request keyed
 * on the thumbnail URI and item size, picking a GIF or video-frame decoder by extension.
 * TransferItemHeader draws a separate folder header, and every click is passed in as a lambda.
 */
package com.naver.android.ndrive.ui.transfer.screen

import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.video.VideoFrameDecoder
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.debug.AppColumnPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.transfer.utils.TransferThumbnailUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

/**
 * Lays out one transfer row. progress is a percentage that matters only while the status is
 * STARTED. errorMessage is invoked only for FAILED items, to supply their state text. Every
 * clickable area uses noRippleClickable, so the row and both icons react without a ripple.
 */
@Composable
fun TransferItem(
    item: TransferEntity,
    isSecret: Boolean,
    progress: Int = 0,
    errorMessage: (TransferEntity) -> String,
    onItemClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The 68dp minimum height matches the thumbnail box, so short text never makes the row shorter
    // than its image.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .heightIn(min = 68.dp)
            .padding(horizontal = 16.dp)
            .noRippleClickable { onItemClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 이미지
        TransferItemThumbnail(item, isSecret)
        // weight(1f) gives the text column whatever width the thumbnail and action icons leave, so
        // a long title is shortened instead of pushing the icons off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null fileName is shown as an empty title rather than failing.
            TransferItemTitle(item.fileName ?: "")
            Spacer(modifier = Modifier.padding(top = 6.dp))
            // The three branches exclude each other: COMPLETE shows date and size, STARTED with
            // progress above zero shows a bar, and everything else shows a state text. For
            // example, STARTED with progress 0 falls to the last branch and gets its text from
            // getTransferStateTextId.
            if (item.transferStatus == TransferEntity.TransferStatus.COMPLETE) {
                // A missing dateModified gives an empty date text, and a missing size is formatted
                // as 0.0.
                TransferItemDateSizeInfo(
                    item.dateModified?.let { toDateTimeString(it) } ?: "",
                    SpaceUtils.getReadableFileSize(item.size?.toDouble() ?: 0.0)
                )
            } else if (item.transferStatus == TransferEntity.TransferStatus.STARTED && progress > 0) {
                // This spacer adds to the 6dp one above, so the bar sits 14dp below the title.
                Spacer(modifier = Modifier.padding(top = 8.dp))
                TransferItemProgress(progress)
            } else {
                // The second argument turns the text red for FAILED and PAUSED. The third shows
                // the alert icon only for a failed upload whose errorCode is 90020 or 10001.
                // item.mode is compared with the UPLOAD ordinal, so mode holds the enum's position
                // as an Int.
                TransferItemState(
                    if (item.transferStatus == TransferEntity.TransferStatus.FAILED) {
                        errorMessage(item)
                    } else {
                        // Statuses other than FAILED use a fixed string resource rather than the
                        // caller's message.
                        stringResource(getTransferStateTextId(item.transferStatus))
                    },
                    item.transferStatus == TransferEntity.TransferStatus.FAILED ||
                        item.transferStatus == TransferEntity.TransferStatus.PAUSED,
                    item.mode == TransferEntity.TransferMode.UPLOAD.ordinal &&
                        item.transferStatus == TransferEntity.TransferStatus.FAILED &&
                        (item.errorCode == 90020 || item.errorCode == 10001)
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Retry is offered only for FAILED items.
            if (item.transferStatus == TransferEntity.TransferStatus.FAILED) {
                Spacer(modifier = Modifier.padding(start = 16.dp))
                Image(
                    painter = painterResource(id = R.drawable.mobile_icon_24_restart),
                    contentDescription = stringResource(id = R.string.description_transfer_retry),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .noRippleClickable { onRetryClick() }
                )
            }
            // Cancel appears for every status except COMPLETE, CANCELED and PAUSED, so a FAILED
            // row shows both retry and cancel.
            if (item.transferStatus
                !in listOf(
                    TransferEntity.TransferStatus.COMPLETE,
                    TransferEntity.TransferStatus.CANCELED,
                    TransferEntity.TransferStatus.PAUSED
                )
            ) {
                Spacer(modifier = Modifier.padding(start = 14.dp))
                Image(
                    painter = painterResource(id = R.drawable.mobile_icon_20_close),
                    contentDescription = stringResource(id = R.string.transfer_cancel),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .noRippleClickable { onCancelClick() }
                )
            }
        }
    }
}

/**
 * Shows the two already formatted strings on one line, separated by a middle dot with 6dp on each
 * side.
 */
@Composable
fun TransferItemDateSizeInfo(time: String, size: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = time,
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.info1,
        )
        Spacer(modifier = Modifier.padding(start = 6.dp))
        Text(
            text = "·",
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.info1,
        )
        Spacer(modifier = Modifier.padding(start = 6.dp))
        Text(
            text = size,
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.info1,
        )
    }
}

/**
 * Draws a group header. icon is a drawable resource id, followed by the folder name with a right
 * arrow and then the date. Tapping anywhere in the 45dp-minimum area calls onClick.
 */
@Composable
fun TransferItemHeader(icon: Int, folderName: String, date: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 45.dp)
            .noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(AppTheme.colorScheme.componentSub)
                .padding(horizontal = 16.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
            )
            Spacer(modifier = Modifier.padding(start = 4.dp))
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets the name shrink and ellipsize when space runs out,
                // while the arrow stays right after the name instead of being pushed to the far
                // end.
                Text(
                    text = folderName,
                    color = AppTheme.colorScheme.fontMain,
                    style = AppTheme.typography.info1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, fill = false)
                )
                Icon(
                    painter = painterResource(id = R.drawable.mobile_icon_12_arrow_right),
                    contentDescription = "",
                    tint = AppTheme.colorScheme.fontMain
                )
            }
            // The date sits outside the weighted row, so its full width is kept and only the
            // folder name is truncated.
            Text(
                text = date,
                modifier = Modifier.padding(start = 14.dp),
                color = AppTheme.colorScheme.fontSub,
                style = AppTheme.typography.info1,
            )
        }

    }
}

/**
 * Clamps the percentage and maps it to 0..1, for example 42 becomes 0.42 and 150 becomes 1.0.
 * animateFloatAsState then animates the bar toward each new target instead of jumping.
 */
@Composable
fun TransferItemProgress(progress: Int) {
    val targetProgress = progress.coerceIn(0, 100) / 100f
    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress,
    )
    // The negative gapSize and the empty drawStopIndicator lambda suppress the gap and end marker
    // that the Material 3 linear indicator otherwise draws.
    LinearProgressIndicator(
        progress = { animatedProgress },
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp),
        color = AppTheme.colorScheme.componentBrand,
        trackColor = AppTheme.colorScheme.componentSub,
        gapSize = (-5).dp,
        drawStopIndicator = {},
    )
}

/**
 * Single-line status text, red when isError and sub-colored otherwise. A 16dp red alert icon is
 * placed in front only when showImage is true.
 */
@Composable
fun TransferItemState(stateText: String, isError: Boolean, showImage: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (showImage) {
            Icon(
                painter = painterResource(id = R.drawable.mobile_icon_16_alert_r),
                contentDescription = "",
                modifier = Modifier.width(16.dp),
                tint = AppTheme.colorScheme.fontRed
            )
            Spacer(modifier = Modifier.padding(start = 3.dp))
        }
        Text(
            text = stateText,
            color = if (isError) {
                AppTheme.colorScheme.fontRed
            } else {
                AppTheme.colorScheme.fontSub
            },
            style = AppTheme.typography.info1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Maps a status to a string resource: PENDING and STARTED share the waiting text, and PAUSED and
 * CANCELED share the paused text. TransferItem calls this only for statuses other than COMPLETE
 * and FAILED. Any remaining status takes the else resource.
 */
fun getTransferStateTextId(
    transferStatus: TransferEntity.TransferStatus
): Int {
    return when (transferStatus) {
        TransferEntity.TransferStatus.PENDING,
        TransferEntity.TransferStatus.STARTED -> R.string.upload_status_message_waiting

        TransferEntity.TransferStatus.PAUSED,
        TransferEntity.TransferStatus.CANCELED -> R.string.upload_status_message_paused

        else -> R.string.settings_cache_data_check_size
    }
}

@Composable
fun TransferItemThumbnail(item: TransferEntity, isSecret: Boolean) {
    val context = LocalContext.current
    // The reserved path is preferred when it is non-null and non-empty, otherwise data is used.
    // For example, reserved "" falls back to data.
    val thumbUri = item.reserved.takeIf { !it.isNullOrEmpty() } ?: item.data
    // The extension of the chosen path drives the placeholder icon and the video and GIF checks
    // below.
    val fileExt = FilenameUtils.getExtension(thumbUri)
    // With no usable path the request model is Uri.EMPTY, so Coil shows the error painter, which
    // is the file-type icon.
    val imageUrl = thumbUri?.let { path -> TransferThumbnailUtils.getThumbnailUri(context, item, path) } ?: Uri.EMPTY

    // The returned value is used as a drawable id, both for the placeholder/error painter and for
    // the excluded-image case.
    val fileType = FileIconList.valueOf(fileExt)
    val isVideoFile = FileType.from(fileExt) == FileType.VIDEO
    val isGifFile = fileExt == PhotoConstants.MediaType.GIF.value
    // The star badge needs secret mode, an item that is not URL-shared and a favorite value above
    // zero.
    val isSharedItem = isSecret && !item.isUrlShared() && (item.favorite > 0)
    // Items with errorCode 422 skip loading entirely and show only the file-type icon.
    val isForExcludeImage = item.errorCode == 422

    // The outer box is 66 by 68dp with 9dp padding top and bottom, which leaves exactly 50dp of
    // height for the image box.
    Box(
        modifier = Modifier.size(width = 66.dp, height = 68.dp).padding(top = 9.dp, bottom = 9.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(modifier = Modifier.size(50.dp)) {
            // Both caches use a hash of the URI string and the size string, so the same path with
            // a different size misses the cache and reloads. A null size contributes the text
            // "null".
            val requestBuilder = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .memoryCacheKey(TransferThumbnailUtils.getHashCode(imageUrl.toString(), item.size.toString()))
                .diskCacheKey(TransferThumbnailUtils.getHashCode(imageUrl.toString(), item.size.toString()))
            // GIFs get an animated decoder and videos get a frame extracted by VideoFrameDecoder.
            // Other types keep Coil's default decoders, so the when needs no else.
            when {
                isGifFile -> {
                    requestBuilder.decoderFactory(GifDecoder.Factory())
                }
                isVideoFile -> {
                    requestBuilder.decoderFactory(VideoFrameDecoder.Factory())
                }
            }

            if (isForExcludeImage) {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(id = fileType),
                    contentDescription = stringResource(id = R.string.description_thumbnail)
                )
            } else {
                // ContentScale.Inside only scales images down to fit 50dp, never up. The file-type
                // icon shows while loading and on failure.
                AsyncImage(
                    model = requestBuilder.build(),
                    contentDescription = stringResource(id = R.string.description_thumbnail),
                    modifier = Modifier.size(50.dp),
                    placeholder = painterResource(fileType),
                    error = painterResource(fileType),
                    contentScale = ContentScale.Inside,
                    clipToBounds = true
                )
                // Later children of a Box draw on top, so the outline frame overlays the loaded
                // image.
                Image(
                    painter = painterResource(R.drawable.thumbnail_outline),
                    contentDescription = stringResource(id = R.string.description_thumbnail)
                )

                if (isVideoFile) {
                    Image(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(id = R.drawable.mobile_icon_20_play),
                        contentDescription = stringResource(id = R.string.description_thumbnail)
                    )
                }
                // GIFs get a centered label on a translucent black chip over the image.
                if (isGifFile) {
                    Box(
                        modifier = Modifier
                            .background(color = Color.Black.copy(alpha = 0.3f))
                            .clip(RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 3.dp)
                            .align(Alignment.Center),
                    ) {
                        Text(
                            text = stringResource(R.string.photo_moment_gif),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            style = AppTheme.typography.info3,
                        )
                    }
                }
            }
        }

        // The badge is aligned to the outer 66 by 68dp box, offset so it overlaps the thumbnail's
        // lower-right corner.
        if (isSharedItem) {
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 4.dp),
                painter = painterResource(id = R.drawable.mobile_badge_star),
                contentDescription = stringResource(id = R.string.description_protected),
            )
        }
    }
}

/**
 * MiddleEllipsis keeps both the start of the name and its extension visible on one line.
 */
@Composable
fun TransferItemTitle(title: String) {
    Text(
        text = title,
        color = AppTheme.colorScheme.fontMain,
        style = AppTheme.typography.subtitle1,
        overflow = TextOverflow.MiddleEllipsis,
        maxLines = 1,
    )
}

/**
 * Preview showing a title and a bar at 50 percent.
 */
@AppItemPreview
@Composable
fun TransferItemsPreview() {
    AppColumnPreview {
        TransferItemTitle(title = "Sample.jpg")
        TransferItemProgress(progress = 50)
    }
}

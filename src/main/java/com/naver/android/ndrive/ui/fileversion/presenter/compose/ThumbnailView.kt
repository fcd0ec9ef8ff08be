/*
 * Renders a 160dp square thumbnail with the file's name centred beneath it. ThumbnailView reads
 * filename, thumbnailInfo and onPreview from FileVersionState.FileInfo. It passes thumbnailInfo to
 * the private String.toPainter, which returns a bundled file-type icon when the string is exactly
 * a document extension. For any other string it returns a Coil async painter, or a fixed bitmap in
 * IDE previews. Checks on the filename separately decide the icon padding, whether a tap opens the
 * preview, and whether a zoom badge is drawn.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.compose

import android.graphics.drawable.InsetDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil3.asImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.naver.android.ndrive.common.support.utils.dpToPx
import com.naver.android.ndrive.design.debug.AppDayItemPreview
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.debug._PreviewTools
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportDocument
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportImage
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState
import com.nhn.android.ndrive.R

/**
 * Extension strings, including "loading". It differs from the list matched in toPainter, which
 * adds "hwpx" and "hml" and has no "loading".
 */
val documentExt = setOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "hwp", "txt", "loading")

/**
 * Each preview passes "loading" as thumbnailInfo, which toPainter does not treat as an extension,
 * so the fixed preview bitmap is drawn.
 */
@AppItemPreview
@Composable
fun PreviewThumbnailView() = AppTheme {
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(10.dp)
    ) {
        ThumbnailView(
            fileInfo = FileVersionState.FileInfo(
                filename = "img10291810181981098109.jpg",
                thumbnailInfo = "loading"
            )
        )
    }
}

@AppDayItemPreview
@Composable
fun PreviewThumbnailView2() = AppTheme {
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(10.dp)
    ) {
        ThumbnailView(
            fileInfo = FileVersionState.FileInfo(
                filename = "img7.jpg",
                thumbnailInfo = "loading"
            )
        )
    }
}

@AppDayItemPreview
@Composable
fun PreviewThumbnailView3() = AppTheme {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.background(AppTheme.colorScheme.staticBlack)
    ) {
        ThumbnailView(
            fileInfo = FileVersionState.FileInfo(
                filename = "img7.jpg",
                thumbnailInfo = "loading"
            )
        )
    }
}

/**
 * Stateless: everything it shows and the tap callback come from fileInfo, so a new FileInfo is
 * needed to change the display.
 */
@Composable
fun ThumbnailView(
    fileInfo: FileVersionState.FileInfo
) {
    val filename = fileInfo.filename
    val thumbnailInfo = fileInfo.thumbnailInfo
    // The callback is only reachable through the thumbnail tap, which is enabled for image files
    // alone.
    val onPreview = fileInfo.onPreview

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(30.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(160.dp)
                .border(width = 0.5.dp, color = Color.Black.copy(alpha = 0.06f)),
            contentAlignment = Alignment.TopStart
        ) {
            // thumbnailInfo serves two roles: a bare extension such as "docx" selects an icon,
            // while any other value is handed to Coil as the image source.
            val painter = thumbnailInfo.toPainter()
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (filename.isFileVersionSupportDocument()) 30.dp else 0.dp)
                    .clickable(onClick = onPreview, enabled = filename.isFileVersionSupportImage()),
                painter = painter,
                contentDescription = filename,
                contentScale = ContentScale.Crop,
            )

            // Image 인 경우만
            if (filename.isFileVersionSupportImage()) {
                // Declared after the thumbnail so it draws on top, pinned 10dp in from the
                // bottom-right corner.
                Image(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(10.dp)
                        .size(24.dp),
                    painter = painterResource(id = R.drawable.zoom_in),
                    contentDescription = stringResource(id = R.string.file_version_viewer)
                )
            }
        }

        // With softWrap false, only explicit line breaks start a new line, so a long name like
        // "img10291810181981098109.jpg" is cut with an ellipsis rather than wrapped.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = filename,
            maxLines = 2,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.title2.copy(lineHeight = 27.sp),
            color = AppTheme.colorScheme.fontMain,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Matches the whole string, not a suffix. For example, "pptx" yields the FileIconList icon, while
 * "photo.pptx" or a URL falls to the async branch.
 */
@Composable
private fun String.toPainter(): Painter {
    return when (this) {
        "doc", "docx", "xls", "xlsx", "ppt", "pptx", "hwp", "hwpx", "hml", "txt" -> {
            painterResource(FileIconList.get(this))
        }
        else -> {
            // True while rendering in the IDE's preview, where no image loading can happen, so a
            // bundled bitmap is used instead.
            val isPreview = LocalInspectionMode.current
            if (isPreview) {
                BitmapPainter(_PreviewTools._bitmap.asImageBitmap())
            } else {
                // The placeholder is the loading drawable inset by dpToPx(30) on every side. It is
                // shown until Coil finishes loading the data, and it stays visible if loading
                // fails.
                rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(this).placeholder(
                        InsetDrawable(
                            ContextCompat.getDrawable(LocalContext.current, R.drawable.mobile_thumbnail_file_loading),
                            dpToPx(30)
                        ).asImage()
                    ).build()
                )
            }
        }
    }
}

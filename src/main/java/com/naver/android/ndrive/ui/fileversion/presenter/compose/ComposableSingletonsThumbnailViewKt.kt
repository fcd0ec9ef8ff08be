/*
 * Previews of ThumbnailView for three kinds of FileInfo: a URL-like name, a .doc name, and a
 * randomly chosen extension. Each FileInfo pairs a filename built from _lorem_s_token words with a
 * thumbnailInfo value. The URL preview is shown on its own and also inside a Surface. The doc and
 * random previews are shown only inside a Surface.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.naver.android.ndrive.design.debug._lorem_s_token
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState

@Composable
@Preview
private fun previewUrlThumbnail() {
    ThumbnailView(
        fileInfo = FileVersionState.FileInfo(
            filename = "${_lorem_s_token.take(12).joinToString(" ")}.http://some.url",
            thumbnailInfo = "http://some.url",
        ),
    )
}

@Composable
@Preview
private fun previewUrlSurface() {
    Surface {
        // url thumbnail
        previewUrlThumbnail()
    }
}

@Composable
@Preview
private fun previewDocSurface() {
    Surface {
        // doc thumbnail
        previewDocThumbnail()
    }
}

@Composable
private fun previewDocThumbnail() {
    ThumbnailView(
        fileInfo = FileVersionState.FileInfo(
            filename = "${_lorem_s_token.take(2).joinToString(" ")}.doc",
            thumbnailInfo = "doc",
        ),
    )
}

@Composable
@Preview
private fun previewDocExtSurface() {
    Surface {
        // random ext thumbnail
        previewRandomExtThumbnail()
    }
}

@Composable
private fun previewRandomExtThumbnail() {
    // The list adds one empty string for each documentExt entry, so at least half of its slots are
    // empty. An empty pick gives a filename that ends in "." and an empty thumbnailInfo.
    val sample = documentExt + documentExt.map { "" }
    // random() runs on every composition, so the extension shown can change each time the preview
    // is redrawn.
    val sampleExt = sample.random()
    ThumbnailView(
        fileInfo = FileVersionState.FileInfo(
            filename = _lorem_s_token.take(12).joinToString(" ", postfix = ".$sampleExt"),
            thumbnailInfo = sampleExt,
        ),
    )
}

package com.naver.android.ndrive.ui.transfer.screen

import androidx.compose.runtime.Composable

/**
 * Transfer banner preview with a no-op click handler.
 */
@Composable
private fun TransferBannerPreview() {
    // A function reference keeps the preview free of a lambda; the banner is drawn as if clickable
    // even though nothing happens.
    TransferBanner(onClick = ::onEmptyBannerClick)
}

private fun onEmptyBannerClick() {
    /* no-op */
}

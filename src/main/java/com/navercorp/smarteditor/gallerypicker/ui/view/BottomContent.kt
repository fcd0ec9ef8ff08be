/*
 * Jetpack Compose pieces for the bottom of a gallery picker screen: a row of up to three feature
 * buttons and a closable warning banner, each shown and hidden with animation inside the caller's
 * BoxScope. Both read their colours and sizes from the picker style composition local, so they
 * must run under a provider of that local. They hold no state: the caller passes the visibility
 * flags and gets clicks back through callbacks. A button click first logs its NClick code, then
 * sends one StartGalleryPickerFeature action to the caller.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.navercorp.android.smarteditor.commons.compose.view.BottomBanner
import com.navercorp.android.smarteditor.commons.compose.view.BottomButton
import com.navercorp.android.smarteditor.commons.compose.view.BottomButtonContainer
import com.navercorp.android.smarteditor.commons.compose.view.AnimateBottomButtonsContainerVisibility
import com.navercorp.android.smarteditor.commons.compose.view.AnimateBottomBannerVisibility
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.smarteditor.gallerypicker.ui.nclick.sendNClick

/**
 * Shows the group-image, video-editor and photo-editor buttons in that order, each only when its
 * flag is true.
 */
@Composable
fun GalleryPickerBottomButtons(
    scope: BoxScope,
    showGroupImageButton: Boolean,
    showVideoEditorButton: Boolean,
    showPhotoEditorButton: Boolean,
    onFeatureClick: (GalleryPickerAction.StartGalleryPickerFeature) -> Unit,
) {
    val style = LocalGalleryPickerStyle.current.bottomButton

    // The container animates out when all three flags are false, so an empty bar is never left on
    // screen; any one true flag brings it back.
    scope.AnimateBottomButtonsContainerVisibility(
        visible = showGroupImageButton || showPhotoEditorButton || showVideoEditorButton,
    ) {
        BottomButtonContainer(
            style = style,
            contents = *arrayOf(
                if (showGroupImageButton) {
                    {
                        // The NClick code is sent before the action, so a click is logged even if
                        // the caller's handler throws.
                        BottomButton(
                            style = style,
                            textId = R.string.gp_btn_group_image,
                            modifier = it,
                            onClick = {
                                sendNClick("rli.group")
                                onFeatureClick(GalleryPickerAction.StartGalleryPickerFeature(GalleryPickerFeature.GroupImage))
                            },
                        )
                    }
                } else {
                    null
                }, if (showVideoEditorButton) {
                    {
                        // Video and photo buttons share one Editor feature and differ only by the
                        // MediaEditor value.
                        BottomButton(
                            style = style,
                            textId = R.string.gp_btn_edit_video,
                            modifier = it,
                            onClick = {
                                sendNClick("rli.videoeditor")
                                onFeatureClick(
                                    GalleryPickerAction.StartGalleryPickerFeature(
                                        GalleryPickerFeature.Editor(MediaEditor.VIDEO),
                                    ),
                                )
                            },
                        )
                    }
                } else {
                    null
                }, if (showPhotoEditorButton) {
                    {
                        BottomButton(
                            style = style,
                            textId = R.string.gp_btn_edit_image,
                            modifier = it,
                            onClick = {
                                sendNClick("rli.photoeditor")
                                onFeatureClick(
                                    GalleryPickerAction.StartGalleryPickerFeature(
                                        GalleryPickerFeature.Editor(MediaEditor.IMAGE),
                                    ),
                                )
                            },
                        )
                    }
                } else {
                    null
                },
            ),
        )
    }
}

/**
 * Visible exactly when hidden is false. Closing only calls onClose, so the banner stays up until
 * the caller passes hidden = true.
 */
@Composable
fun XCamWarningBanner(scope: BoxScope, hidden: Boolean, onClose: () -> Unit) {
    val style = LocalGalleryPickerStyle.current.xCamWarningBannerStyle

    scope.AnimateBottomBannerVisibility(visible = !hidden) {
        // Only the background colour comes from the banner style here; the rest of the style goes
        // to the content.
        BottomBanner(backgroundColor = style.backgroundColor) {
            XCamWarningBannerContent(
                onClose = onClose,
                style = style,
            )
        }
    }
}

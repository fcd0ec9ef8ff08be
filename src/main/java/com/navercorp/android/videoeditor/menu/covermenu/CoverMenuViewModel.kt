/*
 * Backs the bottom menu of one video cover, the title cover when coverType is 0 and the ending
 * cover otherwise, using the matching shared cover from the global editor view model. setCoverMenu
 * handles menu taps: it passes the cover kind to the style, text and colour menus, raises
 * selectBgClip or deletes the cover, and sends a title or ending click code. tempCoverInfo holds
 * pending texts and background for the preview, while updateCoverClip writes a chosen clip
 * straight into the shared cover.
 */
package com.navercorp.android.videoeditor.menu.covermenu

import android.content.Context
import android.graphics.Color
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.utils.ObservableLiveData
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

// coverType 0 is the title cover, any other value the ending cover
class CoverMenuViewModel(
        private val global: VideoEditorViewModel,
        private val coverType: Int
) {
    /**
     * Chosen once at construction, so coverType fixes which shared cover this view model edits for
     * its whole lifetime.
     */
    val cover: ObservableLiveData<CoverInfo> =
            if (coverType == 0) {
                global.titleCover
            } else {
                global.endingCover
            }

    /**
     * Separate CoverInfo built from cover.value for preview edits; updateTempCoverInfo refreshes
     * its texts from the shared cover.
     */
    val tempCoverInfo: CoverInfo = cover.value.copy()

    val selectBgClip = SingleLiveEvent<Void>()

    private fun deleteCover() {
        val segment: Segment
        val coverInfo: CoverInfo
        if (coverType == 0) {
            // The title cover sits in the first segment of the track and the ending cover in the
            // last, so that segment is the one removed.
            segment = global.videoSegmentList[0]
            coverInfo = global.titleCover.value
        } else {
            segment = global.videoSegmentList.last()
            coverInfo = global.endingCover.value
        }
        // Selection is cleared before removal, and the history entry is added only after the
        // segment is removed and the cover reset.
        global.resetSelectedSegment()
        global.removeSegment(segment as VideoSegment)
        coverInfo.reset(coverType == 0)

        val historyHelper = HistoryHelper.getInstance()
        historyHelper.addHistory()
    }

    fun updateTempCoverInfo(context: Context) {
        // Once the cover has been edited (isDirty) its main text is kept; otherwise the style's
        // default string resource is used.
        val mainText = if (cover.value.isDirty) {
            cover.value.mainText
        } else {
            context.getString(cover.value.style.defaultStr)
        }
        tempCoverInfo.mainText = mainText

        // Only the title cover type carries a sub text, so the ending cover's sub text is left as
        // it is.
        if (cover.value.type == "title_cover") {
            val subText = if (cover.value.isDirty) {
                cover.value.subText
            } else {
                CoverInfo.createDefaultSubText(context)
            }
            tempCoverInfo.subText = subText
        }
    }

    private fun sendBgClipClick() {
        if (coverType == 0) {
            VideoEditorNClicks.CODE_TCM_BGCLIPSET.send()
        } else {
            VideoEditorNClicks.CODE_ECM_BGCLIPSET.send()
        }
    }

    fun setCoverMenu(menu: BottomMenu) {
        when (menu) {
            BottomMenu.COVER_STYLE -> {
                menu.setCoverStyle(coverType)
                if (coverType == 0) {
                    VideoEditorNClicks.CODE_TCM_STYLE.send()
                } else {
                    VideoEditorNClicks.CODE_ECM_STYLE.send()
                }
            }

            BottomMenu.COVER_TEXT -> {
                menu.setCoverStyle(coverType)
                if (coverType == 0) {
                    VideoEditorNClicks.CODE_TCM_TEXT.send()
                } else {
                    VideoEditorNClicks.CODE_ECM_TEXT.send()
                }
            }

            BottomMenu.COVER_BG_COLOR -> {
                menu.setCoverStyle(coverType)
                if (coverType == 0) {
                    VideoEditorNClicks.CODE_TCM_BGCOLOR.send()
                } else {
                    VideoEditorNClicks.CODE_ECM_BGCOLOR.send()
                }
            }

            BottomMenu.COVER_BG_CLIP -> {
                selectBgClip.call()
                if (coverType == 0) {
                    VideoEditorNClicks.CODE_TCM_BGCLIP.send()
                } else {
                    VideoEditorNClicks.CODE_ECM_BGCLIP.send()
                }
            }

            BottomMenu.COVER_DELETE -> {
                deleteCover()
                if (coverType == 0) {
                    VideoEditorNClicks.CODE_TCM_DELETE.send()
                } else {
                    VideoEditorNClicks.CODE_ECM_DELETE.send()
                }
            }
            else -> {
            }
        }
        // Every menu reaches addBottomMenu, including delete, background clip and any menu not
        // matched above.
        global.addBottomMenu(menu)
    }

    /**
     * The chosen clip becomes the cover background, the colour is forced to black, and with no
     * duration given the clip spans 5000 ms.
     */
    fun updateCoverClip(path: String, mimeType: String, durationMs: Long = 5000L) {
        val cover = if (coverType == 0) {
            global.titleCover.value
        } else {
            global.endingCover.value
        }
        cover.updateAll(_bgColor = Color.BLACK, _clipPath = path, _clipMimeType = mimeType, _videoDuration = durationMs)
    }

    fun updateCoverClipBg(previewViewModel: PreviewViewModel) {
        // The temp copy's background is set transparent before the preview, cover segment and
        // video track are refreshed, and the click code is sent last.
        tempCoverInfo.bgColor = Color.TRANSPARENT
        previewViewModel.updateCoverPreview(tempCoverInfo, false)
        previewViewModel.updateCoverSegment()
        global.updateVideoTrack()
        sendBgClipClick()
    }
}

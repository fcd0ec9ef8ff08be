/*
 * Drives the cover background colour menu for the title or ending cover, chosen by isTitle.
 * initColorItems loads colour entries from a typed array resource, setCoverBgColor stages a colour
 * on a copy of the cover, and updateCoverBg applies a colour to the shared cover inside a
 * transaction. confirm and cancel report the outcome to onCloseListener before the base class
 * closes the menu.
 */
package com.navercorp.android.videoeditor.menu.covermenu.color

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.covermenu.CoverMenuBaseViewModel
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.ObservableLiveData

class CoverColorViewModel(
        global: VideoEditorViewModel,
        isTitle: Boolean,
        private val onCloseListener: (isConfirmed: Boolean) -> Unit
) : CoverMenuBaseViewModel() {
    private val cover: ObservableLiveData<CoverInfo>
    private val tempCoverInfo: CoverInfo
    private val colorItems: MutableLiveData2<MutableList<CoverBgColorItem>>

    init {
        // Base setup runs before the shared cover is read from global.
        initViewModel(global)
        cover = if (isTitle) {
            global.titleCover
        } else {
            global.endingCover
        }
        tempCoverInfo = cover.value.copy()
        colorItems = MutableLiveData2(arrayListOf())
    }

    override fun cancel() {
        onCloseListener(false)
        super.cancel()
    }

    override fun confirm() {
        onCloseListener(true)
        // The listener runs first, then the video track is refreshed, then the base confirm.
        refreshVideoTrack()
        super.confirm()
    }

    fun getColorItems(): MutableLiveData2<MutableList<CoverBgColorItem>> = colorItems

    fun getCover(): ObservableLiveData<CoverInfo> = cover

    fun getTempCoverInfo(): CoverInfo = tempCoverInfo

    fun initColorItems(res: Resources, resId: Int) {
        // Entries are added to the existing list rather than replacing it, a missing resource id
        // reads as 0, and the typed array is recycled once read.
        val items = res.obtainTypedArray(resId)
        (0 until items.length()).forEach {
            val item = CoverBgColorItem(items.getResourceId(it, 0))
            colorItems.value.add(item)
        }
        items.recycle()
    }

    fun setCoverBgColor(@ColorInt bgColor: Int) {
        tempCoverInfo.bgColor = bgColor
    }

    fun updateCoverBg(context: Context, @ColorInt bgColor: Int) {
        val transaction = cover.value.beginTransaction()
        cover.value.bgColor = bgColor
        // Clearing the clip path and type lets the solid colour replace any clip background.
        cover.value.clipMimeType = ""
        cover.value.clipPath = ""

        // A cover not yet edited gets default texts, with a sub text only for the title cover.
        if (!cover.value.isDirty) {
            cover.value.mainText = CoverInfo.getDefaultMainText(cover.value, context)
            if (cover.value.type == "title_cover") {
                cover.value.subText = CoverInfo.createDefaultSubText(context)
            }
        }

        transaction.commit()
    }
}

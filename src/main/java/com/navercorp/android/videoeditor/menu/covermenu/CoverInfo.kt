/*
 * Holds one cover's editable state as bindable properties, and each setter calls
 * notifyPropertyChanged with its own BR id. Bulk changes from copyFromSegment, copy and reset all
 * go through updateAll, which sets every property between beginTransaction and commit. The isDirty
 * flag is raised by setDirty and cleared by reset; while it is set, updateDefaultCoverText keeps
 * the current texts instead of writing defaults.
 */
package com.navercorp.android.videoeditor.menu.covermenu

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.databinding.Bindable

import com.navercorp.android.videoeditor.BR
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.LiveDataObservable
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.CoverSegment

import java.util.Calendar

data class CoverInfo(
    val type: String
) : LiveDataObservable() {

    @get:Bindable
    var style: CoverStyleType = CoverStyleType.EMPTY_STYLE
        set(value) {
            field = value
            notifyPropertyChanged(BR.style)
        }

    @get:Bindable
    var mainText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.mainText)
        }

    @get:Bindable
    @ColorInt
    var mainTextColor: Int = Color.WHITE
        set(value) {
            field = value
            notifyPropertyChanged(BR.mainTextColor)
        }

    @get:Bindable
    var subText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.subText)
        }

    @get:Bindable
    @ColorInt
    var subTextColor: Int = Color.WHITE
        set(value) {
            field = value
            notifyPropertyChanged(BR.subTextColor)
        }

    @get:Bindable
    @ColorInt
    var bgColor: Int = Color.BLACK
        set(value) {
            field = value
            notifyPropertyChanged(BR.bgColor)
        }

    @get:Bindable
    var clipPath: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.clipPath)
        }

    @get:Bindable
    var clipMimeType: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.clipMimeType)
        }

    /**
     * Plain field, not bindable, so setting it sends no change notification.
     */
    var videoDuration = 5000L
    /**
     * Settable only inside this class. It is true after setDirty, carried over by copy and false
     * after reset, and copyFromSegment leaves it unchanged.
     */
    var isDirty = false
        private set

    /**
     * A null background color becomes black and a null source path becomes an empty string;
     * isDirty is not passed, so it keeps its value.
     */
    fun copyFromSegment(segment: CoverSegment) {
        updateAll(
            _style = segment.coverType,
            _mainText = segment.titleText.text,
            _mainTextColor = segment.titleText.fontColor,
            _subText = segment.dateText.text,
            _subTextColor = segment.dateText.fontColor,
            _bgColor = segment.image.color ?: Color.BLACK,
            _clipPath = segment.getSourcePath() ?: "",
            _clipMimeType = resolveMimePrefix(segment),
            _videoDuration = segment.originSourceLength
        )
    }

    /**
     * Gives only a type prefix. A non-empty media path wins, so a segment with both paths gives
     * "video/", and one with neither, or with a null media, gives "".
     */
    private fun resolveMimePrefix(segment: CoverSegment) = when {
        !segment.media?.path.isNullOrEmpty() -> "video/"
        !segment.image.path.isNullOrEmpty() -> "image/"
        else -> ""
    }

    fun copy(): CoverInfo {
        return CoverInfo(type).also {
            // The arguments are passed by position, so _isDirty defaults to the new object's
            // false; the next line then copies this object's flag.
            it.updateAll(style, mainText, mainTextColor, subText, subTextColor, bgColor, clipPath, clipMimeType, videoDuration)
            it.isDirty = isDirty
        }
    }

    /**
     * The cover resets to TITLE_COVER_A or ENDING_COVER_A, every other value returns to its
     * declared default, and the dirty flag is cleared.
     */
    fun reset(titleCover: Boolean) {
        updateAll(
            _style = if (titleCover) CoverStyleType.TITLE_COVER_A else CoverStyleType.ENDING_COVER_A,
            _mainText = "",
            _mainTextColor = Color.WHITE,
            _subText = "",
            _subTextColor = Color.WHITE,
            _bgColor = Color.BLACK,
            _clipPath = "",
            _clipMimeType = "",
            _videoDuration = 5000,
            _isDirty = false
        )
    }

    /**
     * Each parameter defaults to the current value, so callers name only what changes.
     */
    fun updateAll(
        _style: CoverStyleType = style,
        _mainText: String = mainText,
        _mainTextColor: Int = mainTextColor,
        _subText: String = subText,
        _subTextColor: Int = subTextColor,
        _bgColor: Int = bgColor,
        _clipPath: String = clipPath,
        _clipMimeType: String = clipMimeType,
        _videoDuration: Long = videoDuration,
        _isDirty: Boolean = isDirty
    ) {
        beginTransaction()
        style = _style
        mainText = _mainText
        mainTextColor = _mainTextColor
        subText = _subText
        subTextColor = _subTextColor
        bgColor = _bgColor
        clipPath = _clipPath
        clipMimeType = _clipMimeType
        videoDuration = _videoDuration
        isDirty = _isDirty
        commit()
    }

    fun setDirty() {
        isDirty = true
    }

    companion object {

        /**
         * Only title covers get a default sub text. The setters run even when a text is kept, so
         * change notifications fire either way.
         */
        fun updateDefaultCoverText(coverInfo: CoverInfo, coverSegment: CoverSegment, context: Context) {
            if (coverSegment.isTitleCover) {
                coverInfo.subText = if (coverInfo.isDirty) coverInfo.subText else createDefaultSubText(context)
            }
            coverInfo.mainText = if (coverInfo.isDirty) {
                coverInfo.mainText
            } else {
                context.getString(coverInfo.style.defaultStr)
            }
        }

        fun createDefaultSubText(context: Context): String {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so January reads element 0, and cover_date_array needs
            // twelve entries. For month entry M on day 5, the result is "M 5, " followed by the
            // year.
            return (context.resources.getStringArray(R.array.cover_date_array)[calendar[Calendar.MONTH]]
                    + " "
                    + calendar[Calendar.DAY_OF_MONTH]) + ", " + calendar[Calendar.YEAR].toString()
        }

        /**
         * Unlike updateDefaultCoverText, ignores isDirty and changes nothing.
         */
        fun getDefaultMainText(cover: CoverInfo, context: Context): String {
            return context.getString(cover.style.defaultStr)
        }
    }
}

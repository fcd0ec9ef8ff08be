/*
 * Holds the content and styling of one text item: string, font, size, fill, background and border
 * colors, position, size and bold flag. All fields are mutable, and the item can travel through a
 * Parcel or Java serialization.
 */
package com.navercorp.android.videosdklib.model.attribute

import android.graphics.Color
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextAttributeData(
    var text: String = "",
    var font: FontType = FontType.NANUM_SQUARE,
    var fontSize: Int = 10,
    var fontColor: Int = Color.WHITE,
    var fontColorIntensity: Int = 100,
    var backgroundColor: Int = 0,
    var backgroundColorIntensity: Int = 100,
    var borderColor: Int = 0,
    var borderSize: Int = 6,
    var textX: Float = 0f,
    var textY: Float = 0f,
    var textWidth: Int = -1,
    var textHeight: Int = -1,
    var isBold: Boolean = false,
): Serializable, Parcelable {
    // The intensity values are not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and other types fail here; a data class is final, so only TextAttributeData
        // instances pass.
        if (other !is TextAttributeData) return false
        // Twelve fields are compared, so two items with the same text and layout but
        // fontColorIntensity 100 versus 40 count as equal.
        return text == other.text &&
                font == other.font &&
                fontSize == other.fontSize &&
                fontColor == other.fontColor &&
                backgroundColor == other.backgroundColor &&
                borderColor == other.borderColor &&
                borderSize == other.borderSize &&
                textX == other.textX &&
                textY == other.textY &&
                textWidth == other.textWidth &&
                textHeight == other.textHeight &&
                isBold == other.isBold
    }

    /**
     * Hashes the same twelve fields as equals, in declaration order, folding each in with result *
     * 31 and letting Int overflow wrap. Both intensities are left out, as equals does.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = result * 31 + font.hashCode()
        result = result * 31 + fontSize.hashCode()
        result = result * 31 + fontColor.hashCode()
        result = result * 31 + backgroundColor.hashCode()
        result = result * 31 + borderColor.hashCode()
        result = result * 31 + borderSize.hashCode()
        result = result * 31 + textX.hashCode()
        result = result * 31 + textY.hashCode()
        result = result * 31 + textWidth.hashCode()
        result = result * 31 + textHeight.hashCode()
        result = result * 31 + isBold.hashCode()
        return result
    }
}

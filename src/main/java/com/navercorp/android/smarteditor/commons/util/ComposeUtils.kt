/*
 * Wraps Compose text styling so sizes follow a theme-wide unit setting. ProvideSETextStyle centers
 * and trims line height, then passes the style through textUnitConverted before providing it to
 * content. textUnitConverted and toGlobalTextViewUnit read the setting through findGlobalTextUnit,
 * which reads LocalContext and LocalInspectionMode and so must run inside composition.
 * toTextViewUnit does the per-value conversion with LocalDensity.
 */
package com.navercorp.android.smarteditor.commons.util

import android.content.pm.PackageManager
import android.util.TypedValue

import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.SEPrivate

@Composable
@SEPrivate
fun ProvideSETextStyle(
    value: TextStyle,
    content: @Composable () -> Unit,
) {
    val alignedTextStyle = value.copy(
        lineHeightStyle = LineHeightStyle(
            LineHeightStyle.Alignment.Center,
            LineHeightStyle.Trim.Both,
        ),

        // TODO: 정확한 렌더링을 위해 right 및 left 패딩을 추가해야 함
    )

    ProvideTextStyle(alignedTextStyle.textUnitConverted, content)
}

/**
 * 전역 텍스트 설정을 찾는 함수, [TextView.ComplexUnitConvert]의 [TextUnit] 상수 값을 반환함
 */
@Composable
@ReadOnlyComposable
private fun findGlobalTextUnit(): Int {
    // Previews report sp, so sp values pass through unchanged there.
    return if (LocalInspectionMode.current) {
        TypedValue.COMPLEX_UNIT_SP
    } else {
        val context = LocalContext.current
        val applicationInfo = context.getPackageInfo(
            PackageManager.GET_META_DATA,
        ).applicationInfo
        val themeId = applicationInfo?.theme ?: 0
        val attributes = context.theme.obtainStyledAttributes(
            themeId, intArrayOf(R.attr.textViewComplexUnit),
        )
        // When the theme does not set textViewComplexUnit, dip is assumed, so sp sizes are
        // converted by default.
        val textUnit = attributes.getInt(0, TypedValue.COMPLEX_UNIT_DIP)
        // getInt has already copied the value into textUnit, so the TypedArray can be recycled
        // before returning.
        attributes.recycle()

        textUnit
    }
}

/**
 * 전역 텍스트 설정에 따라 [TextStyle]의 [TextUnitType] 값을 변환하는 확장 속성
 */
@get:Composable
@get:ReadOnlyComposable
val TextStyle.textUnitConverted
    get(): TextStyle {
        val textViewComplexUnit = findGlobalTextUnit()

        // merge keeps the receiver's fields wherever the converted style leaves a value
        // unspecified; non-sp units come back unchanged, and a null textIndent stays null.
        return this.merge(
            TextStyle(
                fontSize = this.fontSize.toTextViewUnit(textViewComplexUnit),
                letterSpacing = this.letterSpacing.toTextViewUnit(textViewComplexUnit),
                lineHeight = this.lineHeight.toTextViewUnit(textViewComplexUnit),
                textIndent = this.textIndent?.let {
                    TextIndent(
                        it.firstLine.toTextViewUnit(textViewComplexUnit),
                        it.restLine.toTextViewUnit(textViewComplexUnit),
                    )
                },
            ),
        )
    }

/**
 * 전역 텍스트 설정에 따라 [TextUnit]을 변환하는 함수
 */
@Composable
@ReadOnlyComposable
fun TextUnit.toGlobalTextViewUnit(): TextUnit {
    // Non-sp values return before the theme lookup.
    if (!this.isSp) return this

    val textViewComplexUnit = findGlobalTextUnit()

    return this.toTextViewUnit(textViewComplexUnit)
}

/**
 * 특정 [TextView.ComplexUnitConvert]에 따라 [TextUnit]을 변환하는 함수
 */
@Composable
@ReadOnlyComposable
fun TextUnit.toTextViewUnit(textViewComplexUnit: Int): TextUnit {
    if (!this.isSp) return this

    // With a linear font scale of 1.3, 16.sp becomes about 12.3.sp, which renders at 16 dp
    // whatever font size the user picked; any other unit keeps the value as is.
    return if (textViewComplexUnit == TypedValue.COMPLEX_UNIT_DIP) {
        // sp 값을 그대로 dp 값으로 보고 현재 밀도 기준의 sp로 변환함
        with(LocalDensity.current) { Dp(this@toTextViewUnit.value).toSp() }
    } else this
}

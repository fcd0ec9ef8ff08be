/*
 * Bridges Android views and Jetpack Compose for UI code: a composable relays lifecycle events to a
 * callback, and a modifier handles clicks with no indication. The HTML path starts in
 * getHtmlColorAnnotatedString. It rewrites each font color tag with a hex value from toHexString.
 * It then parses the text with HtmlCompat into a Spanned, and toAnnotatedString turns that into
 * styled Compose text. The single-color and String-receiver overloads both call the list version.
 */
package com.naver.android.ndrive.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // rememberUpdatedState lets the observer, created once per owner, always call the latest
    // onEvent without re-registering on each recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new owner disposes the old observer and registers a fresh one on
    // the new lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event -> eventHandler.value(owner, event) }

        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops the lifecycle from calling into a composable that
        // has left composition.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * html 내 font color tag의 color 값을 colors 로 변경
 */
fun getHtmlColorAnnotatedString(text: String, colors: List<Color>): AnnotatedString {
    // Matches each opening font tag up to its closing bracket, e.g. <font color="red" size=2>, and
    // the whole match is replaced; closing tags are left as they are.
    val pattern = "<font color=[^>]*>".toRegex()

    var index = 0
    val replacedText = text.replace(pattern) {
        // The nth tag takes colors[n], and once tags outnumber colors the last one is reused:
        // three tags with two colors give c0, c1, c1. colors must be non-empty if any tag matches,
        // since last() throws on an empty list.
        val color = colors.getOrNull(index) ?: colors.last()
        val hexColor =
            color.toHexString().drop(2) // drop leading '#' and first alpha digit
        // replace calls the lambda once per match in text order, so index counts tags seen so far.
        index++

        "<font color=#$hexColor>"
    }
    val spannable = SpannableStringBuilder(replacedText)
    // Compact mode separates block elements with single line breaks, and the two extra flags do
    // the same for lists and list items.
    val htmlText: Spanned = HtmlCompat.fromHtml(
        spannable.toString(),
        HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
    )

    // Only font colors carry over into the AnnotatedString, since toAnnotatedString keeps no other
    // span type.
    return htmlText.toAnnotatedString()
}

/**
 * Every font tag gets this one color.
 */
fun getHtmlColorAnnotatedString(text: String, color: Color): AnnotatedString =
    getHtmlColorAnnotatedString(text, listOf(color))

/**
 * JvmName avoids a JVM signature clash with the overload above, because this extension compiles to
 * a static method taking the String first.
 */
@JvmName("htmlColorAnnotatedStringOf")
fun String.getHtmlColorAnnotatedString(color: Color): AnnotatedString = getHtmlColorAnnotatedString(this, color)

/**
 * ripple 표시 없이 클릭 이벤트를 처리하는 Modifier
 *
 * @param interactionSource 인터렉션
 * @param enabled 터치 허용 유무
 * @param onClick 클릭 이벤트 리스너
 */
fun Modifier.noRippleClickable(
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // remember keeps the first source across recompositions, so the default created on each call
    // does not reset the interaction state.
    val interactionSourceMemo = remember { interactionSource }
    this.clickable(
        interactionSource = interactionSourceMemo,
        indication = null,
        enabled = enabled,
        onClick = { onClick() }
    )
}

/**
 * Copies the plain text, then reapplies each ForegroundColorSpan as a SpanStyle over the same
 * start and end; bold, links and all other spans are dropped.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    getSpans(0, this@toAnnotatedString.length, Any::class.java).forEach { span ->
        val start = this@toAnnotatedString.getSpanStart(span)
        val end = this@toAnnotatedString.getSpanEnd(span)
        when (span) {
            is ForegroundColorSpan -> {
                addStyle(
                    style = SpanStyle(
                        color = Color(
                            span.foregroundColor
                        )
                    ), start = start, end = end
                )
            }
        }
    }
}

/**
 * Extension function to convert [Color] to hex [String] value.
 * @param includeAlpha to include or not the alpha value
 */
fun Color.toHexString(includeAlpha: Boolean = true): String =
    if (includeAlpha) "#%08X".format(this.toArgb()) else "#%06X".format(this.toArgb() and 0x00FFFFFF)

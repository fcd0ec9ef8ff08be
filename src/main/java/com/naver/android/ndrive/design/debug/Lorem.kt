/*
 * Builds three lazily cached debug text lists: long and short lines split on newlines, and
 * distinct space-separated tokens from the short source, each without blank entries.
 */
package com.naver.android.ndrive.design.debug

/**
 * The split runs only on first read, and later reads reuse the same list.
 */
private val loremLongLineDelegate by lazy { buildLongLoremLines() }

val _lorem_l_line: List<String>
    get() = loremLongLineDelegate

private val loremShortLineDelegate by lazy { buildShortLoremLines() }

val _lorem_s_line: List<String>
    get() = loremShortLineDelegate

private val loremShortTokenDelegate by lazy { buildShortLoremTokens() }

val _lorem_s_token: List<String>
    get() = loremShortTokenDelegate

private val loremL: String
    get() = ""

private val loremS: String
    get() = ""

private fun buildLongLoremLines(): List<String> {
    return loremL.split('\n').filterNot { it.isBlank() }
}

private fun buildShortLoremLines(): List<String> {
    return loremS.split('\n').filterNot { it.isBlank() }
}

/**
 * toSet removes repeated tokens and keeps first-seen order.
 */
private fun buildShortLoremTokens(): List<String> {
    return loremS.split(' ')
        .toSet()
        .filterNot { it.isBlank() }
}

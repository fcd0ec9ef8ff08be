package com.naver.android.ndrive.utils

/**
 * 한글 초성 검색 regex: builds a [Regex] that finds a typed keyword inside a name, so that the list can keep the
 * names holding it and highlight what matched. Each keyword character is one group of the regex.
 */
object HangulRegex {
    private const val SYLLABLE_FIRST = '\uAC00' // 가
    private const val CHOSUNG_SPAN = 21 * 28

    private const val CHOSUNG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"

    /**
     * @param useChosung an initial consonant of the keyword ("ㄱ") also stands for every syllable that starts with it
     * ("가" … "깋"), so "ㅅㅈ" finds "사진"
     * @param ignoreCase letters match in either case
     */
    @JvmStatic
    fun getRegex(keyword: String, useChosung: Boolean, ignoreCase: Boolean): Regex {
        val pattern = StringBuilder()
        for (c in keyword) {
            val chosungIndex = if (useChosung) CHOSUNG.indexOf(c) else -1
            if (chosungIndex >= 0) {
                val first = SYLLABLE_FIRST + chosungIndex * CHOSUNG_SPAN
                val last = first + (CHOSUNG_SPAN - 1)
                pattern.append('(').append('[').append(c).append(first).append('-').append(last).append(']').append(')')
            } else {
                pattern.append('(').append(Regex.escape(c.toString())).append(')')
            }
        }
        return if (ignoreCase) Regex(pattern.toString(), RegexOption.IGNORE_CASE) else Regex(pattern.toString())
    }
}

package com.naver.android.ndrive.utils

/**
 * 한글 초성 검색 regex: builds a [Regex] that finds a typed keyword inside a name, so that the list can keep the
 * names holding it and highlight what matched. Each keyword character is one group of the regex.
 */
object HangulRegex {
    /**
     * @param useChosung an initial consonant of the keyword ("ㄱ") also stands for every syllable that starts with it
     * ("가" … "깋"), so "ㅅㅈ" finds "사진"
     * @param ignoreCase letters match in either case
     */
    @JvmStatic
    fun getRegex(keyword: String, useChosung: Boolean, ignoreCase: Boolean): Regex {
        val pattern = StringBuilder()
        for (c in keyword) {
            val syllables = if (useChosung) KoreanUtils.getChosungSyllableRange(c) else null
            if (syllables != null) {
                pattern.append('(').append(c).append('|').append(syllables).append(')')
            } else {
                pattern.append('(').append(Regex.escape(c.toString())).append(')')
            }
        }
        return if (ignoreCase) Regex(pattern.toString(), RegexOption.IGNORE_CASE) else Regex(pattern.toString())
    }
}

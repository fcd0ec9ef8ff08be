package com.naver.android.ndrive.utils

/**
 * 한글 초성 검색: 음절(가-힣)을 초성/중성/종성 호환 자모(ㄱ-ㅎ, ㅏ-ㅣ)로 나누고, 초성이 섞인 검색어를 정규식으로 만든다.
 */
object KoreanUtils {

    private const val SYLLABLE_FIRST = 0xAC00
    private const val SYLLABLE_LAST = 0xD7A3
    private const val JAMO_FIRST = 0x3131
    private const val JAMO_LAST = 0x318E

    private const val CHOSUNG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"
    private const val JUNGSUNG = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ"
    private const val JONGSUNG = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ"

    private fun isSyllable(c: Char) = c.code in SYLLABLE_FIRST..SYLLABLE_LAST

    @JvmStatic
    fun isKoreanCharacter(c: Char, includeJamo: Boolean): Boolean =
        isSyllable(c) || (includeJamo && c.code in JAMO_FIRST..JAMO_LAST)

    @JvmStatic
    fun isChosung(c: Char): Boolean = CHOSUNG.indexOf(c) >= 0

    /** 음절의 초성, 음절이 아니면 그 문자 */
    @JvmStatic
    fun getChosung(c: Char): Char =
        if (isSyllable(c)) CHOSUNG[(c.code - SYLLABLE_FIRST) / (21 * 28)] else c

    @JvmStatic
    fun isAllChosung(text: String?): Boolean = !text.isNullOrEmpty() && text.all { isChosung(it) }

    @JvmStatic
    fun hasChosung(text: String?): Boolean = text?.any { isChosung(it) } == true

    /** 각 음절을 초성으로 바꾼 문자열 */
    @JvmStatic
    fun getSplittedChosung(text: String?): String? = text?.map { getChosung(it) }?.joinToString("")

    /** 각 음절을 초성+중성(+종성) 자모로 풀어 쓴 문자열 */
    @JvmStatic
    fun getSplittedKorean(text: String?): String? = text?.let {
        buildString {
            for (c in it) {
                if (!isSyllable(c)) {
                    append(c)
                    continue
                }
                val index = c.code - SYLLABLE_FIRST
                append(CHOSUNG[index / (21 * 28)])
                append(JUNGSUNG[index % (21 * 28) / 28])
                if (index % 28 > 0) append(JONGSUNG[index % 28])
            }
        }
    }

    /** 원문에 맞는 정규식: 검색어의 초성은 그 초성으로 시작하는 음절 하나에 맞는다 */
    @JvmStatic
    fun getSearchRegex(keyword: String?): String? = keyword?.let {
        it.map { c ->
            val cho = CHOSUNG.indexOf(c)
            if (cho >= 0) {
                val first = SYLLABLE_FIRST + cho * 21 * 28
                "[${Char(first)}-${Char(first + 21 * 28 - 1)}]"
            } else {
                Regex.escape(c.toString())
            }
        }.joinToString("", ".*", ".*")
    }

    /** 풀어 쓴 문자열(getSplittedKorean)에 맞는 정규식: 초성 뒤에 중성 하나와 종성 하나까지 */
    @JvmStatic
    fun getSearchSplittedRegex(keyword: String?): String? = keyword?.let {
        val splitted = buildString {
            for (c in it) {
                if (isChosung(c)) append(c).append("[ㅏ-ㅣ][ㄱ-ㅎ]?") else append(Regex.escape(getSplittedKorean(c.toString())!!))
            }
        }
        ".*$splitted.*"
    }
}

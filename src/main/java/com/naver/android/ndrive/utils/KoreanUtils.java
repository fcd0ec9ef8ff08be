package com.naver.android.ndrive.utils;

import java.util.regex.Pattern;

/**
 * 한글 초성 검색 유틸 (contact search): syllables are split into their initial consonant (초성) or into all their
 * jamo, written with the Hangul compatibility jamo (ㄱ, ㅏ ...) that a keyboard types.
 */
public class KoreanUtils {

    private static final char SYLLABLE_FIRST = '\uAC00'; // 가
    private static final char SYLLABLE_LAST = '\uD7A3';  // 힣
    private static final char JAMO_FIRST = '\u3131';     // ㄱ
    private static final char JAMO_LAST = '\u318E';

    private static final int JUNGSUNG_COUNT = 21;
    private static final int JONGSUNG_COUNT = 28;
    private static final int CHOSUNG_SPAN = JUNGSUNG_COUNT * JONGSUNG_COUNT;

    private static final char[] CHOSUNG = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
    private static final char[] JUNGSUNG = {
            'ㅏ', 'ㅐ', 'ㅑ', 'ㅒ', 'ㅓ', 'ㅔ', 'ㅕ', 'ㅖ', 'ㅗ', 'ㅘ', 'ㅙ', 'ㅚ', 'ㅛ', 'ㅜ', 'ㅝ', 'ㅞ', 'ㅟ', 'ㅠ', 'ㅡ', 'ㅢ', 'ㅣ'};
    private static final char[] JONGSUNG = {
            0, 'ㄱ', 'ㄲ', 'ㄳ', 'ㄴ', 'ㄵ', 'ㄶ', 'ㄷ', 'ㄹ', 'ㄺ', 'ㄻ', 'ㄼ', 'ㄽ', 'ㄾ', 'ㄿ', 'ㅀ', 'ㅁ', 'ㅂ', 'ㅄ', 'ㅅ', 'ㅆ',
            'ㅇ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    private KoreanUtils() {
    }

    /**
     * @param includeJamo also count a lone jamo (ㄱ, ㅏ ...) as Korean, not only a whole syllable
     */
    public static boolean isKoreanCharacter(char c, boolean includeJamo) {
        if (c >= SYLLABLE_FIRST && c <= SYLLABLE_LAST) {
            return true;
        }
        return includeJamo && c >= JAMO_FIRST && c <= JAMO_LAST;
    }

    /**
     * The initial consonant of a syllable; any other character comes back as it is.
     */
    public static char getChosung(char c) {
        if (c >= SYLLABLE_FIRST && c <= SYLLABLE_LAST) {
            return CHOSUNG[(c - SYLLABLE_FIRST) / CHOSUNG_SPAN];
        }
        return c;
    }

    /**
     * Each syllable replaced by its initial consonant ("김철수" -> "ㄱㅊㅅ"); other characters stay.
     */
    public static String getSplittedChosung(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            builder.append(getChosung(str.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * Each syllable replaced by all its jamo ("김" -> "ㄱㅣㅁ"); other characters stay.
     */
    public static String getSplittedKorean(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(str.length() * 3);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= SYLLABLE_FIRST && c <= SYLLABLE_LAST) {
                int index = c - SYLLABLE_FIRST;
                builder.append(CHOSUNG[index / CHOSUNG_SPAN]);
                builder.append(JUNGSUNG[(index % CHOSUNG_SPAN) / JONGSUNG_COUNT]);
                char jongsung = JONGSUNG[index % JONGSUNG_COUNT];
                if (jongsung != 0) {
                    builder.append(jongsung);
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * True when the text is made of initial consonants only ("ㅊㅅㅎ").
     */
    public static boolean isAllChosung(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (indexOfChosung(str.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the text holds at least one initial consonant ("ㅊ김ㅅ").
     */
    public static boolean hasChosung(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (indexOfChosung(str.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A regex that matches a whole text holding the keyword, each initial consonant of the keyword standing for any
     * syllable that starts with it ("ㅊ김" -> ".*[차-칳]김.*").
     */
    public static String getSearchRegex(String keyword) {
        StringBuilder builder = new StringBuilder(".*");
        for (int i = 0; i < keyword.length(); i++) {
            char c = keyword.charAt(i);
            String syllables = getChosungSyllableRange(c);
            builder.append(syllables != null ? syllables : Pattern.quote(String.valueOf(c)));
        }
        return builder.append(".*").toString();
    }

    /**
     * The syllables that start with the initial consonant c, as a regex class ("ㅊ" -> "[차-칳]"); null for any other
     * character.
     */
    public static String getChosungSyllableRange(char c) {
        int chosungIndex = indexOfChosung(c);
        if (chosungIndex < 0) {
            return null;
        }
        char first = (char) (SYLLABLE_FIRST + chosungIndex * CHOSUNG_SPAN);
        char last = (char) (first + CHOSUNG_SPAN - 1);
        return "[" + first + "-" + last + "]";
    }

    /**
     * A regex that matches a whole {@link #getSplittedKorean(String) split} text holding the split keyword, so that
     * a syllable still being typed ("기" of "김") matches too.
     */
    public static String getSearchSplittedRegex(String keyword) {
        return ".*" + Pattern.quote(getSplittedKorean(keyword)) + ".*";
    }

    private static int indexOfChosung(char c) {
        for (int i = 0; i < CHOSUNG.length; i++) {
            if (CHOSUNG[i] == c) {
                return i;
            }
        }
        return -1;
    }
}

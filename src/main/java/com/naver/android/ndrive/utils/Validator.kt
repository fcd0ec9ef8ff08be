/*
 * Static checks used for user input: email addresses, phone numbers, file and album names, invite
 * phone numbers and ID format. Each check is a standalone pure function with no shared state. Most
 * return false on null or empty input. The invite phone helpers share the digit-count rule in
 * isValidDigitsCountForPhoneNumber.
 */
package com.naver.android.ndrive.utils

import android.util.Patterns
import java.util.regex.Pattern

object Validator {
    /**
     * Used with matches(), so the whole name must be made only of characters other than < > : " |
     * ? * / and backslash.
     */
    private const val FILENAME_INVALID_CHAR_PATTERN = "^+[^<>:\"|?*/\\\\]+"
    private const val DOT_CHAR = '.'
    private const val DASH_CHAR = '-'
    private const val UNDERSCORE_CHAR = '_'
    private const val MIN_PHONE_DIGITS = 10

    @JvmStatic
    fun isEmailAddress(email: String?): Boolean {
        return if (email.isNullOrEmpty()) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    @JvmStatic
    fun isPhoneNumber(phoneNumber: String?): Boolean {
        return if (phoneNumber.isNullOrEmpty()) {
            false
        } else {
            Patterns.PHONE.matcher(phoneNumber).matches()
        }
    }

    @JvmStatic
    fun isFilename(filename: String?): Boolean {
        return if (filename.isNullOrEmpty()) {
            false
        } else {
            // Names starting or ending with a dot are rejected before the character check, so
            // ".txt" and "a." both return false.
            if (filename.startsWith(DOT_CHAR)) {
                return false
            }
            if (filename.endsWith(DOT_CHAR)) {
                return false
            }
            val pattern = Pattern.compile(FILENAME_INVALID_CHAR_PATTERN)
            pattern.matcher(filename).matches()
        }
    }

    /**
     * Same character rule as isFilename but without the dot checks, so ".album" passes here.
     */
    @JvmStatic
    fun isAlbumName(filename: String?): Boolean {
        return if (filename.isNullOrEmpty()) {
            false
        } else {
            val pattern = Pattern.compile(FILENAME_INVALID_CHAR_PATTERN)
            pattern.matcher(filename).matches()
        }
    }

    /**
     * 국제번호까지 포함한 총 자리수가 10 이상인지 검사함.
     */
    @JvmStatic
    fun isValidDigitsCountForPhoneNumber(phoneNumber: String): Boolean {
        // Counts every digit anywhere in the string, including country code digits, so
        // "+82-10-1234-5678" has 12 and passes.
        val digitsMatchToLocalOnly = phoneNumber.count { Character.isDigit(it) }
        return digitsMatchToLocalOnly >= MIN_PHONE_DIGITS
    }

    /**
     * 초대에서 사용할 수 있는 형태의 전화번호인지 여부에 대한 판단.
     * 숫자와 '-' 만 허용하며 (, ), /, @, #, *, ... 등의 특수기호들은 허용하지 않음.
     */
    @JvmStatic
    fun isValidInvitePhoneNumber(phoneNumber: String): Boolean {
        // Needs at least one digit, only digits and dashes, and at least 10 digits:
        // "010-1234-5678" is true, while "(010)12345678" is false because of the parentheses.
        if (phoneNumber.any { Character.isDigit(it) }) {
            if (phoneNumber.all { Character.isDigit(it) || it == DASH_CHAR }) {
                if (isValidDigitsCountForPhoneNumber(phoneNumber)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 숫자 외의 문자가 있으면서 영문자와 '-' 없이 지원하지 않는 특수문자만 섞여 있는지 판단.
     */
    @JvmStatic
    fun isDigitsWithUnsupportedSpecialCharacter(phoneNumber: String): Boolean {
        // True only when some non-digit exists and none of them is a letter or dash: "010)1234"
        // gives true, while "010-1234" and "0101234" give false.
        if (phoneNumber.any { !Character.isDigit(it) }) {
            if (phoneNumber.any { (!Character.isDigit(it) && Character.isLetter(it)) || it == DASH_CHAR }) {
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Check if provided ID is valid.

     * 1. 5 ~ 20자리
     * 2. 영문, 숫자 또는 '-', '_' 사용 가능 (대문자 불가)
     * 3. 숫자는 총 7개 이하
     * 4. 첫 글자는 영문 또는 숫자
     */
    @JvmStatic
    fun isNaverIdFormat(id: String): Boolean {
        if (id.any { it.isUpperCase() }) {
            return false
        }
        // Holds the character count of the whole id, not only its digits.
        val totalDigits = id.count()
        val isValidLength = (totalDigits in MIN_ID_LENGTH..MAX_ID_LENGTH)
        val isValidPattern1 = id.all {
            it.isLetterOrDigit()
        }
        // Accepts an id that is all digits with a length of 5 to 7.
        val isValidPattern2 = id.all {
            it.isDigit()
        } && (totalDigits in MIN_ID_DIGIT_LENGTH..MAX_ID_DIGITS)
        val hasOnlyOrDigit = id.any {
            it.isLetterOrDigit()
        }
        // Allows '-' and '_' besides letters and digits; isLetterOrDigit is Unicode-aware, so
        // non-ASCII letters count too.
        val isValidPattern3 = id.all {
            it.isLetterOrDigit() || it == DASH_CHAR || it == UNDERSCORE_CHAR
        }
        val isPreDigitsInRange = id.count {
            it.isDigit()
        } <= MAX_ID_DIGITS

        // Length is checked first, so an empty id short-circuits to false before first() is
        // reached. For example, "ab_cd12" is true through the third pattern, "_abcd" fails on its
        // first character, and "abc12345678" fails because it has 8 digits.
        return isValidLength && isPreDigitsInRange && id.first().isLetterOrDigit() && (isValidPattern1 || isValidPattern2 || (hasOnlyOrDigit && isValidPattern3))
    }
    /**
     * Constants
     */
    private const val MIN_ID_LENGTH = 5

    private const val MAX_ID_LENGTH = 20

    private const val MIN_ID_DIGIT_LENGTH = 5

    private const val MAX_ID_DIGITS = 7
}

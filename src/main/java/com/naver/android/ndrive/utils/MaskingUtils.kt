/*
 * Hides most characters of emails, phone numbers and user ids for display, keeping a short leading
 * part and turning the rest into asterisks. maskContact picks the masker from the value's
 * characters, and all maskers end in maskAllButPrefix or maskUserId.
 */
package com.naver.android.ndrive.utils

object MaskingUtils {
    private fun String.maskAllButPrefix(length: Int): String {
        val prefixLength = length.coerceAtLeast(0)
        val masked = this.take(prefixLength)
        // Pads back to the original length, so "abcdef" with 2 gives "ab****". A prefix at least
        // as long as the string leaves it unchanged.
        return masked.padEnd(this.length, '*')
    }

    @JvmStatic
    fun maskEmail(email: String): String {
        val local = email.substringBefore("@")
        val prefix = local.maskAllButPrefix(2)
        val sub = email.drop(local.length)

        return "$prefix$sub"
    }

    @JvmStatic
    fun maskPhoneNumber(phoneNumber: String): String {
        val filteredPhoneNumber = phoneNumber.mapNotNull { it.takeIf(Char::isDigit) }.joinToString("")

        // Short numbers are masked like user ids.
        if (filteredPhoneNumber.length <= 9) return maskUserId(filteredPhoneNumber)

        // Keep a leading block, mask one or two digits, keep two digits, mask the rest.
        val maskSize = if (filteredPhoneNumber.length <= 11) 5 else 6
        val quad1 = filteredPhoneNumber.substring(0, maskSize)
        val triple = "*".repeat(if (filteredPhoneNumber.length <= 10) 1 else 2)
        // For "010-1234-5678" the digits are 01012345678 (11 long), giving "01012", "**", "56",
        // "**" and the result "01012**56**".
        val quad2 = filteredPhoneNumber.substring(quad1.length + triple.length, quad1.length + triple.length + 2)
        val quad3 = "*".repeat(filteredPhoneNumber.length - quad1.length - triple.length - 2)

        return "$quad1$triple$quad2$quad3"
    }

    @JvmStatic
    fun maskUserId(userId: String?): String {
        if (userId.isNullOrEmpty()) return ""

        if (userId.length > 6) {
            return userId.maskAllButPrefix(4)
        } else {
            // Short ids are padded to six characters first, so "abc" becomes "ab****".
            val fixedLengthText = userId.padEnd(6, Char.MIN_VALUE)

            return fixedLengthText.maskAllButPrefix(2)
        }
    }

    @JvmStatic
    fun maskContact(contact: String?): String {
        return when {
            contact == null -> ""
            contact.contains("@") -> maskEmail(contact)
            contact.any { it.isLetter() } -> contact
            else -> maskPhoneNumber(contact)
        }
    }
}

/*
 * Models one invitable person as an optional id, a name and a list of contact strings. The first
 * contact becomes mainContact, and subContact records whichever contact the user picked.
 * displayName falls back from name, to the masked user id of an email, to the masked contact.
 * Items sort with symbol-initial names ahead of letter, Korean and digit initials, and otherwise
 * by name or main contact. The `in` operator implements list search.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.utils.KoreanUtils
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.Validator
import org.apache.commons.lang3.StringUtils
import java.util.Locale

data class InviteContactItem(val id: String?, val name: String = "", val contacts:List<String> = listOf()) : Comparable<InviteContactItem> {
    /**
     * contacts.first() throws on an empty list, so every item needs at least one contact.
     */
    var mainContact: String = contacts.first()

    // 체크 된 서브 컨텍트
    var subContact: String = contacts.first()
    val displayName: String
        get() = if (name.isNotEmpty()) name else if (Validator.isEmailAddress(mainContact)) {
            MaskingUtils.maskUserId(StringUtils.substringBefore(mainContact, "@"))
        } else {
            maskedInviteContact
        }

    val maskedInviteContact: String
        get() = MaskingUtils.maskContact(mainContact)


    override fun compareTo(other: InviteContactItem): Int {
        // Requires a non-empty displayName, since index 0 is read from both sides.
        val firstChar = displayName[0]
        val otherFirstChar = other.displayName[0]
        // Only pairs that mix a symbol with another class are fixed here. Letter against digit or
        // Korean falls through to plain string order, so "9lives" comes before "Alice" because '9'
        // is below 'A'.
        if (isSpecialChar(firstChar) && isAsciiLetter(otherFirstChar)) {
            return -1
        }
        if (isAsciiLetter(firstChar) && isSpecialChar(otherFirstChar)) {
            return 1
        }
        if (isSpecialChar(firstChar) && isKoreanChar(otherFirstChar)) {
            return -1
        }
        if (isKoreanChar(firstChar) && isSpecialChar(otherFirstChar)) {
            return 1
        }
        if (isSpecialChar(firstChar) && isDigitChar(otherFirstChar)) {
            return -1
        }
        return if (isDigitChar(firstChar) && isSpecialChar(otherFirstChar)) {
            1
        } else getSortName().compareTo(other.getSortName())
    }

    private fun getSortName():String{
        return if (name.isNotEmpty()) {
            name
        } else {
            mainContact
        }
    }
    private fun isAsciiLetter(char: Char): Boolean {
        return char in 'A'..'Z' || char in 'a'..'z'
    }

    private fun isKoreanChar(c: Char): Boolean {
        return KoreanUtils.isKoreanCharacter(c, true)
    }

    private fun isDigitChar(char: Char): Boolean {
        return char in '0'..'9'
    }
    private fun isSpecialChar(char: Char): Boolean {
        // Covers the four ASCII punctuation runs that lie between digits and letters, for example
        // '#', '@', '_' and '~'.
        return char in '!'..'/' || char in ':'..'@' || char in '['..'`' || char in '{'..'~'
    }

    fun hasManyContacts(): Boolean = contacts.size > 1
    
    //검색
    operator fun contains(searchText: String): Boolean {
        // An empty query matches nothing, even though every string contains "".
        if (searchText.isEmpty()) return false

        val nameChosung = KoreanUtils.getSplittedChosung(displayName)
        // A query made only of initial consonants is matched against the sequence of initial
        // consonants in displayName.
        if (KoreanUtils.isAllChosung(searchText)) {
            if (nameChosung!!.contains(searchText)) return true
        } else if (KoreanUtils.hasChosung(searchText)) {
            val chosungKeyword = KoreanUtils.getSplittedChosung(searchText)
            if (nameChosung!!.contains(chosungKeyword!!)) {
                val regex = KoreanUtils.getSearchRegex(searchText)
                val chosungRegex = KoreanUtils.getSearchSplittedRegex(searchText)

                val nameSplitted = KoreanUtils.getSplittedKorean(displayName)
                if (name.matches(Regex(regex!!))) return true
                if (nameSplitted!!.matches(Regex(chosungRegex!!))) return true
            }
        } else {
            // Plain text is compared case-insensitively as a substring of displayName, using the
            // root locale so results do not depend on device language.
            val name = displayName.lowercase(Locale.ROOT)
            val searchText = searchText.lowercase(Locale.ROOT)
            if (name.contains(searchText)) return true
        }

        // Hyphens are stripped from each contact, so "010-1234-5678" matches the query "12345".
        // This part uses the original query, not the lowercased one.
        contacts.forEach {
            val contact: String = StringUtils.remove(it,"-")
            if (contact.contains(searchText)) return true
        }

        return false
    }

}

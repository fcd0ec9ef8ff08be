package com.navercorp.nid.security

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * String secure implementation.
 * This is able to clear its memory after user finishes using the instance.
 */
@Keep
@Parcelize
class NidSecureString(
    private val string: CharArray = charArrayOf(),
) : Parcelable {
    /**
     * Creates secure string of String.
     */
    constructor(input: String) : this(input.toCharArray())

    /**
     * Creates secure string of Int list, each number becoming its digit character.
     */
    constructor(input: List<Int>) : this(
        input.map { number ->
            number.digitToChar()
        }.toCharArray()
    )

    /**
     * Creates secure string of ByteArray, each byte becoming a character.
     */
    constructor(input: ByteArray) : this(
        input.map { byte ->
            byte.toInt().toChar()
        }.toCharArray()
    )

    /**
     * Convenience for string.
     * Returns the substring starting at the given index.
     */
    fun substring(startIndex: Int) = string.concatToString(startIndex)

    /**
     * Convenience for string.
     * Returns the substring between the given indices.
     */
    fun substring(startIndex: Int, endIndex: Int) =
        string.concatToString(startIndex, endIndex)

    /**
     * Convenience call for string.
     * Splits this char sequence into chunks of a given size.
     */
    fun chunked(size: Int) =
        string.concatToString()
            .chunked(size = size)

    /**
     * Clears all data in memory.
     */
    fun clear() {
        // The array is overwritten in place, not replaced, so every caller holding this instance
        // sees the zeroed content; the length stays the same, so isEmpty() is unchanged after
        // clearing.
        string.fill('0')
    }

    /**
     * Convenience for string.
     * Returns a sub-sequence of this char sequence containing all characters except the last n characters.
     */
    fun dropLast(n: Int): String =
        string.concatToString()
            .dropLast(n)

    /**
     * Convenience for string.
     * Returns `true` if this string ends with the specified suffix.
     */
    fun endsWith(suffix: String): Boolean = string.concatToString().endsWith(suffix)

    /**
     * Convenience for string.
     * Returns `true` if this char sequence is empty (contains no characters) or it contains only whitespace characters.
     */
    fun isBlank() = string.concatToString().isBlank()

    /**
     * Checks whether this string is cleared.
     * @return `true` if the string is cleared.
     */
    fun isCleared() = string.all { char -> char == '0' }

    /**
     * Checks whether this string is empty.
     * @return `true` if the string is empty.
     */
    fun isEmpty() = string.isEmpty()

    /**
     * Checks whether this string is not empty.
     * @return `true` if the string is not empty.
     */
    fun isNotEmpty() = string.isNotEmpty()

    /**
     * Convenience for string. Checks whether this char sequence is null or empty.
     * @return `true` if the char sequence is null or empty
     */
    fun isNullOrEmpty() = string.concatToString().isNullOrEmpty()

    /**
     * Splits this char sequence to a list of strings around occurrences of the specified [delimiters].
     */
    fun split(
        vararg delimiters: String,
    ) =
        string.concatToString()
            .split(*delimiters)

    /**
     * Convenience getter for byte array.
     */
    fun toByteArray() =
        string.map { char ->
            char.code.toByte()
        }.toByteArray()

    /**
     * Convenience getter for char array.
     */
    fun toCharArray() =
        string.copyOf()

    /**
     * Returns the characters joined into a plain string.
     */
    override fun toString() = string.joinToString(separator = "")

    /**
     * No file descriptors are written to the parcel, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    @Keep
    companion object {
        /**
         * Shared single instance: calling clear() on it overwrites the stars for every user of
         * MASKED.
         */
        val MASKED = NidSecureString(charArrayOf('*', '*', '*'))

        /**
         * Returns empty string.
         */
        fun empty() = NidSecureString()
    }
}

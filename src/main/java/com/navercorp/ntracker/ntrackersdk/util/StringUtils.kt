/*
 * Supplies two string helpers: base-62 encoding of raw bytes and MD5 hex digests.
 */
package com.navercorp.ntracker.ntrackersdk.util

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal class StringUtils {
    companion object {
        /**
         * Digit values map to characters by index: 0–9, then A–Z for 10–35, then a–z for 36–61.
         */
        private val BASE62: CharArray =
            charArrayOf(
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            )

        fun base62Encode(input: ByteArray): String {
            var number = BigInteger.ZERO
            for (b in input) {
                // Folds the bytes into one unsigned big-endian integer, so leading zero bytes add
                // nothing; for example, [0x01, 0x00] gives 256.
                number = number.shiftLeft(8).or(BigInteger.valueOf((b.toInt() and 0xFF).toLong()))
            }

            // Empty or all-zero input encodes as "0".
            if (number == BigInteger.ZERO) {
                return BASE62[0].toString()
            }

            val sb = StringBuilder()
            val base = BigInteger.valueOf(62L)
            // Digits come out least significant first and are reversed at the end; 256 yields
            // remainders 8 then 4, giving "48".
            while (number > BigInteger.ZERO) {
                val remainder = number.remainder(base).toInt()
                sb.append(BASE62[remainder])
                number = number.divide(base)
            }

            return sb.reverse().toString()
        }

        @Throws(NoSuchAlgorithmException::class)
        fun hashMD5(input: String): String {
            val md = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the input as UTF-8.
            val messageDigest = md.digest(input.toByteArray())
            val no = BigInteger(1, messageDigest)
            // Signum 1 makes the digest non-negative, and toString(16) writes lowercase hex
            // without leading zeros, so the result can be shorter than 32 characters.
            return no.toString(16)
        }
    }

}

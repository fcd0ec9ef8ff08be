/*
 * Matches URIs against four optional wildcard patterns, one each for scheme, host, path and query.
 * The constructor strips a leading or trailing '*' from each pattern and records a two-bit mode
 * per part in matchCode, at shifts 0, 2, 4 and 6. match decodes those bits and tests the parts in
 * that order. It returns 3 when every part matches and -1 at the first mismatch.
 */
package com.navercorp.nid.webkit

import android.net.Uri

class UrlFilter @JvmOverloads constructor(
    scheme: String?,
    host: String? = null,
    path: String? = null,
    query: String? = null
) {

    /**
     * This field must stay above the pattern fields. Initializers run top to bottom and
     * parsePattern ORs bits into it, so a later initializer would reset them.
     */
    var matchCode = 0
    private val schemePattern: String = parsePattern(scheme, 0)
    private val hostPattern: String = parsePattern(host, 2)
    private val pathPattern: String = parsePattern(path, 4)
    private val queryPattern: String = parsePattern(query, 6)

    fun match(string: String?): Int {
        val uri = Uri.parse(string)
        return match(uri)
    }

    @Suppress("WeakerAccess")
    fun match(uri: Uri): Int {
        val schemeMask = matchCode and 3
        val hostMask = matchCode shr 2 and 3
        val pathMask = matchCode shr 4 and 3
        val queryMask = matchCode shr 6 and 3
        if (!matchCode(schemeMask, schemePattern, uri.scheme)) {
            return -1
        }
        if (!matchCode(hostMask, hostPattern, uri.host)) {
            return -1
        }
        // A query pattern left null or "*" (mode 3 with an empty pattern) skips the query test, so
        // URIs without a query still match. Any other query pattern fails on a null query.
        return if (!matchCode(pathMask, pathPattern, uri.path)) {
            -1
        } else if (queryMask != 3 || queryPattern.isNotEmpty()) {
            val query = uri.query
            if (matchCode(queryMask, queryPattern, query)) 3 else -1
        } else {
            3
        }
    }

    private fun parsePattern(pattern: String?, shift: Int): String {
        if (pattern == null || pattern == "*") {
            matchCode = matchCode or (3 shl shift)
            return ""
        }
        var end = pattern.length
        val head = pattern.startsWith("*")
        val tail = pattern.endsWith("*")
        // Mode 2 means a leading '*' (suffix match), 1 a trailing '*' (prefix match), 3 both
        // (substring match) and 0 an exact match. For example, "*.example.com" is stored as
        // ".example.com" with mode 2.
        var mask = 0
        if (head) {
            mask += 2
        }
        if (tail) {
            ++mask
            --end
        }
        if (!head && end == pattern.length) {
            return pattern
        }
        matchCode = matchCode or (mask shl shift)
        return pattern.substring(if (head) 1 else 0, end)
    }

    fun matchCode(code: Int, pattern: String?, string: String?): Boolean {
        if (pattern == null) {
            return false
        }
        if (string == null) {
            return false
        }
        if (code == 3) {
            return pattern.isEmpty() || string.indexOf(pattern) != -1
        }
        if (code == 2) {
            return string.endsWith(pattern)
        }
        return if (code == 1) {
            string.startsWith(pattern)
        } else pattern == string
    }
}

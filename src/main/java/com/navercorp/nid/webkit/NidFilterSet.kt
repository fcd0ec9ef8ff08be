package com.navercorp.nid.webkit

import android.net.Uri
import android.util.Pair
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener
import com.navercorp.nid.webkit.listeners.UrlPredicate
import java.util.LinkedList
import java.util.regex.Pattern

class NidFilterSet {
    /**
     * LinkedList keeps insertion order, so within each kind the earliest added filter is tried
     * first.
     */
    private val urlFilters: MutableList<Pair<UrlFilter, OnFilteredUrlListener>> = LinkedList()
    private val predicates: MutableList<Pair<UrlPredicate, OnFilteredUrlListener>> = LinkedList()
    private val patterns: MutableList<Pair<String, OnFilteredUrlListener>> = LinkedList()

    /**
     * add simple url filters from UrlFilter
     * @param filter filter for web url.
     *
     * @param listener interface to take action by matching url.
     */
    fun addUrlFilter(
        filter: UrlFilter,
        listener: OnFilteredUrlListener
    ) {
        urlFilters.add(Pair(filter, listener))
    }

    /**
     * add advanced url filters with callback function
     *
     * @param predicate advanced predicate sets.
     *
     * @param listener interface to take action by matching url.
     */
    fun addUrlFilter(
        predicate: UrlPredicate,
        listener: OnFilteredUrlListener
    ) {
        predicates.add(Pair(predicate, listener))
    }

    /**
     * Apply to filters to check url patterns
     *
     * @param url web url to check
     * @return the result of the first matching listener,
     * or false if no filter matches.
     */
    fun checkFilters(url: String): Boolean {
        // The order is predicates, then UrlFilters, then patterns. The first match wins and its
        // listener's result is returned, even false, so no later filter is consulted.
        if (predicates.size > 0) {
            for (pair in predicates) {
                val predicate = pair.first
                if (predicate.predicate(url)) {
                    return pair.second.onMatchedUrl(url)
                }
            }
        }

        if (urlFilters.size > 0) {
            // The url is parsed only when UrlFilters exist. A match() result of -1 means no match.
            val uri = Uri.parse(url)
            for (item in urlFilters) {
                if (item.first.match(uri) != -1) {
                    return item.second.onMatchedUrl(url)
                }
            }
        }

        if (patterns.size > 0) {
            for (item in patterns) {
                // Pattern.matches needs the whole url to match, not a substring, and it recompiles
                // the regex on every call.
                if (Pattern.matches(item.first, url)) {
                    return item.second.onMatchedUrl(url)
                }
            }
        }

        return false
    }
}

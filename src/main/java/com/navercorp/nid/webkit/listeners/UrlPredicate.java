/*
 * Single-method boolean test applied to a non-null URL string.
 */
package com.navercorp.nid.webkit.listeners;

import org.jetbrains.annotations.NotNull;

public interface UrlPredicate {
    boolean predicate(@NotNull String url);
}

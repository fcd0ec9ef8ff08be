/*
 * Callback given a URL that passed a filter; returns a boolean.
 */
package com.navercorp.nid.webkit.listeners;

import org.jetbrains.annotations.NotNull;

public interface OnFilteredUrlListener {
    boolean onMatchedUrl(@NotNull String url);
}

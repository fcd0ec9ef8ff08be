/*
 * Supplies a cookie string on request, and the result may be null.
 */
package com.navercorp.ntracker.ntrackersdk;

import org.jetbrains.annotations.Nullable;

public interface NTrackerCookieProvider {
    @Nullable
    String getCookie();
}

/*
 * Sends a request by POST and returns a non-null response, and may throw any exception.
 */
package com.navercorp.ntracker.ntrackersdk.network;

import org.jetbrains.annotations.NotNull;

public interface NTrackerNetworkClient {
    @NotNull
    NTrackerNetworkResponse post(@NotNull NTrackerNetworkRequest request) throws Exception;
}

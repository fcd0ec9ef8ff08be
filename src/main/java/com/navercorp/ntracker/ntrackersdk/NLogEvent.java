/*
 * Exposes an event's data as a non-null map from string keys to objects.
 */
package com.navercorp.ntracker.ntrackersdk;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface NLogEvent {
    @NotNull
    Map<String, Object> data();
}

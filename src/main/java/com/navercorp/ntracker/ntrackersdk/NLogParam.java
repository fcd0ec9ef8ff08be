/*
 * A single key/value pair made of a non-null string key and a non-null object value.
 */
package com.navercorp.ntracker.ntrackersdk;

import org.jetbrains.annotations.NotNull;

public interface NLogParam {
    @NotNull
    String getKey();

    @NotNull
    Object getValue();
}

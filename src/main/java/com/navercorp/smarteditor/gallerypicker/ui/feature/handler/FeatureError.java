/*
 * Any error reported by a feature handler exposes a non-null message.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler;

import org.jetbrains.annotations.NotNull;

public interface FeatureError {
    @NotNull String getMessage();
}

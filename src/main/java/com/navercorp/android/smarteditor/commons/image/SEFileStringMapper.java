/*
 * Singleton Coil mapper that turns string data into a File when the string is not a valid URL.
 * Local path strings therefore load as files, while URL strings pass through unmapped for Coil's
 * other handling.
 */
package com.navercorp.android.smarteditor.commons.image;

import android.webkit.URLUtil;

import androidx.compose.runtime.internal.StabilityInferred;

import coil.map.Mapper;
import coil.request.Options;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class SEFileStringMapper implements Mapper<String, File> {
    public static final int $stable = 0;
    @NotNull
    public static final SEFileStringMapper INSTANCE = new SEFileStringMapper();

    private SEFileStringMapper() {
    }

    public final boolean handles(@NotNull String data) {
        return !URLUtil.isValidUrl(data);
    }

    @Override
    @Nullable
    public File map(@NotNull String data, @NotNull Options options) {
        if (!handles(data)) {
            // Returning null tells Coil that this mapper does not apply to the data.
            return null;
        }
        return new File(data);
    }
}

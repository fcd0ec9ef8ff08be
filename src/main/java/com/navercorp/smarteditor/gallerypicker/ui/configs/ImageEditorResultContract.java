/*
 * Abstract activity result contract for an image editor that takes a Bundle and returns a list of
 * path strings. Subclasses build that Bundle through makeParam from the paths and a maximum
 * selectable count.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class ImageEditorResultContract extends ActivityResultContract<Bundle, List<? extends String>> {

    @NotNull
    public abstract Bundle makeParam(@NotNull List<String> mediaPathList, int maxSelectableCount);
}

/*
 * Holds an optional SEGalleryPickerFeatureHelper.Listener and gives feature handlers two ways to
 * report back to it: an error built from a key, or a null result. Every report is dropped silently
 * when no listener was given. The save and restore hooks only call PassUtilsKt.getPass() and never
 * touch the Bundle.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.smarteditor.commons.util.PassUtilsKt;
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public class BaseFeatureHandler {
    public static final int $stable = 8;

    @Nullable
    private final SEGalleryPickerFeatureHelper.Listener listener;

    public BaseFeatureHandler(@Nullable SEGalleryPickerFeatureHelper.Listener listener) {
        this.listener = listener;
    }

    @Nullable
    public final SEGalleryPickerFeatureHelper.Listener getListener() {
        return listener;
    }

    /**
     * The key is wrapped in a CommonError.MediaScannerError, so every error sent through this
     * method reaches the listener as that one error type.
     */
    protected final void dispatchError(@Nullable String key) {
        if (listener != null) {
            listener.onFeatureError(new CommonError.MediaScannerError(key));
        }
    }

    /**
     * Passing null to onFeatureResult is how this handler reports that nothing was picked.
     */
    public final void dispatchEmptyResult() {
        if (this.listener != null) {
            this.listener.onFeatureResult(null);
        }
    }

    /**
     * The base version writes nothing to outState, so a subclass that needs state kept across
     * recreation has to override this and onRestoreInstanceState as a pair.
     */
    public void onSaveInstanceState(@NotNull Bundle outState) {
        PassUtilsKt.getPass();
    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        PassUtilsKt.getPass();
    }
}

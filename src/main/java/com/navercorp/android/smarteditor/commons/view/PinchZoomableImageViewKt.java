/*
 * Exposes a data binding adapter so a layout's listener attribute sets the listener on a
 * PinchZoomableImageView, passing a null listener through as given.
 */
package com.navercorp.android.smarteditor.commons.view;

import androidx.databinding.BindingAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PinchZoomableImageViewKt {
    @BindingAdapter("listener")
    public static final void setListener(@NotNull PinchZoomableImageView v, @Nullable PinchZoomableImageView.Listener listener) {
        v.setListener(listener);
    }
}

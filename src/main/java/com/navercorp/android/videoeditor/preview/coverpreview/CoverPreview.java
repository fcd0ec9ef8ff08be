/*
 * Contract for a cover preview view: bind it to a CoverPreviewModel under a LifecycleOwner, lay it
 * out for a RatioType, flush pending bindings, and report the selected CoverStyleType, which is
 * declared never null.
 */
package com.navercorp.android.videoeditor.preview.coverpreview;

import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType;
import com.navercorp.android.videoeditor.model.type.RatioType;

import org.jetbrains.annotations.NotNull;

public interface CoverPreview {
    void bindViewModel(@NotNull CoverPreviewModel coverPreviewModel, @NotNull LifecycleOwner lifecycleOwner);
    void updateLayout(@NotNull RatioType ratioType);
    void executePendingBindings();
    @NotNull
    CoverStyleType getCoverStyle();
}

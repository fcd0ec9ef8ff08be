/*
 * Defines the operations the vignette correction menu issues to a controller: reset, filter and
 * type selection, moving or scaling the radial filter point given in screen coordinates with the
 * screen size, and caching, rolling back or clearing the filter.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteFilterModel;

public interface VignetteController {
    void onClickResetButton();

    void onRadialFilterPointMoved(@NonNull VfxVignetteFilterModel filterModel, float scrWidth, float scrHeight, float startX, float startY);
    void onVignetteFilterSelected(@NonNull VfxFilterModel.FilterType filterType);

    void rollbackFilter();

    void onVignetteTypeSelected();

    void cacheFilter();

    void clearFilter();

    void scaleUpVignette(@NonNull VfxVignetteFilterModel filterModel, float scrWidth, float scrHeight, float startX, float startY, float scale);
}

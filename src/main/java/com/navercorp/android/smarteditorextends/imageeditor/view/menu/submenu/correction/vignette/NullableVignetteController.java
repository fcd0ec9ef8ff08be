/*
 * No-op implementation of VignetteController: every method returns at once without touching the
 * filter model or any state. Callers can therefore hold a non-null controller and call it
 * unconditionally when no real vignette type applies.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteFilterModel;

/**
 * Has no fields, so one instance behaves the same however it is shared; the factory returns it for
 * any vignette type other than BLUR or COLOR.
 */
public class NullableVignetteController implements VignetteController {
    @Override
    public void onClickResetButton() {
        //Do nothing here.
    }

    @Override
    public void onRadialFilterPointMoved(@NonNull VfxVignetteFilterModel filterModel, float scrWidth, float scrHeight, float startX, float startY) {
        //Do nothing here.
    }

    @Override
    public void onVignetteFilterSelected(@NonNull VfxFilterModel.FilterType filterType) {
        //Do nothing here.
    }

    @Override
    public void rollbackFilter() {
        //Do nothing here.
    }

    @Override
    public void onVignetteTypeSelected() {
        //Do nothing here.
    }

    @Override
    public void cacheFilter() {
        //Do nothing here.
    }

    @Override
    public void clearFilter() {
        //Do nothing here.
    }

    @Override
    public void scaleUpVignette(@NonNull VfxVignetteFilterModel filterModel, float scrWidth, float scrHeight, float startX, float startY, float scale) {
        //Do nothing here.
    }
}

/*
 * Holds one blur region of an image edit, paired with a blur patch from the partial blur filter
 * and the mosaic menu type it belongs to. copy builds an equivalent particle and carries over both
 * rotation angles.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter;

public class BlurParticle extends Particle {

    @NonNull
    private Rect mBlurRegion;

    @NonNull
    private final VfxPartialBlurFilter.BlurPatch mBlurPatch;

    @NonNull
    private MosaicMenuType mType;

    public BlurParticle(@NonNull final Rect region, @NonNull final VfxPartialBlurFilter.BlurPatch blurPatch,
                        @NonNull final MosaicMenuType type) {
        super(region);
        mBlurRegion = region;
        mBlurPatch = blurPatch;
        mType = type;
    }

    @Override
    public Particle copy() {
        // The copy takes the current type, so a type changed through setType is kept, and it
        // shares the same blur patch object. The rotation angles are not constructor arguments, so
        // they are set afterwards.
        final BlurParticle particle = new BlurParticle(mBlurRegion, mBlurPatch, getType());
        particle.setImageRotateDegree(getImageRotateDegree());
        particle.setViewRotateDegree(getViewRotateDegree());
        return particle;
    }

    @NonNull
    public VfxPartialBlurFilter.BlurPatch getBlurPatch() {
        return mBlurPatch;
    }

    @NonNull
    public MosaicMenuType getType() {
        return mType;
    }

    public void setType(@NonNull MosaicMenuType type) {
        this.mType = type;
    }
}

/*
 * Vignette filter model base that adds three independent boolean flags with plain getters and
 * setters, and requires each subclass to supply interruptFadeoutThread. The use flag starts true,
 * while clearing the opposite blur and fading out start false, so a new model applies the vignette
 * with no fade until a setter changes that.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx;

public abstract class VfxVignetteBlurBaseFilterModel extends VfxVignetteFilterModel {

    private boolean mShouldUseVignetteFilter = true;
    private boolean mShouldClearOppositeBlur;
    private boolean mShouldFadeoutVignetteFilter;

    public final boolean getShouldClearOppositeBlur() {
        return mShouldClearOppositeBlur;
    }

    public final boolean getShouldFadeoutVignetteFilter() {
        return mShouldFadeoutVignetteFilter;
    }

    public final boolean getShouldUseVignetteFilter() {
        return mShouldUseVignetteFilter;
    }

    public final void setShouldClearOppositeBlur(final boolean shouldClearOppositeBlur) {
        this.mShouldClearOppositeBlur = shouldClearOppositeBlur;
    }

    /**
     * Abstract, so each concrete subclass decides how a running fade-out is stopped.
     */
    public abstract void interruptFadeoutThread();

    public final void setShouldFadeoutVignetteFilter(final boolean shouldFadeoutVignetteFilter) {
        this.mShouldFadeoutVignetteFilter = shouldFadeoutVignetteFilter;
    }

    public final void setShouldUseVignetteFilter(final boolean shouldUseVignetteFilter) {
        this.mShouldUseVignetteFilter = shouldUseVignetteFilter;
    }
}

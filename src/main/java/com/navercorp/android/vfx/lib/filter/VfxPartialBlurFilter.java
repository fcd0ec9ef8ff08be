/*
 * Blurs selected patches of the input. drawFrame copies input slot 0 to the output, reads the
 * patch list under the lock, and makes sure the offscreen sprite blurred matches the input size.
 * For each patch, it blurs the whole input into blurred when the intensity differs from the
 * previous patch, then draws blurred onto the output through the region mask. create sets up the
 * copy, blur and mask filters from this.context. prepareRelease and release pass on to them, and
 * release also frees blurred.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws the input and blurs it inside each patch: a rectangle or a circle (ellipse) in image
 * pixels, rotated about its centre and scaled by the patch's scale; the blur's strength follows
 * the patch's intensity (0 to 100).
 */
public class VfxPartialBlurFilter extends VfxBaseFilter {
    /**
     * Sigma is intensity times 0.3, with a floor of 1. Intensity 50 gives 15, and intensity 2
     * gives 0.6, raised to 1.
     */
    private static final float SIGMA_PER_INTENSITY = 0.3f;

    /**
     * One blur patch, set once at construction; the Rect is kept by reference.
     */
    public static class BlurPatch {
        public enum BLUR_SHAPE {
            RECTANGLE,
            CIRCLE,
        }

        private final Rect region;
        private final int intensity;
        private final float rotationDegree;
        private final BLUR_SHAPE shape;
        private final float scale;

        public BlurPatch(Rect region, int intensity, float rotationDegree, BLUR_SHAPE shape, float scale) {
            this.region = region;
            this.intensity = intensity;
            this.rotationDegree = rotationDegree;
            this.shape = shape;
            this.scale = scale;
        }

        public Rect getRegion() {
            return region;
        }

        public int getIntensity() {
            return intensity;
        }

        public float getRotationDegree() {
            return rotationDegree;
        }

        public BLUR_SHAPE getShape() {
            return shape;
        }

        public float getScale() {
            return scale;
        }
    }

    private final VfxFilter copyFilter = new VfxFilter();
    private final VfxGaussianBlurFilter blurFilter = new VfxGaussianBlurFilter();
    private final VfxRegionMaskFilter maskFilter = new VfxRegionMaskFilter();
    /**
     * Full-size offscreen copy of the blurred input, owned by this filter and reused across
     * frames.
     */
    private final VfxSprite blurred = new VfxSprite();
    private List<BlurPatch> patches = new ArrayList<>();

    public VfxPartialBlurFilter() {
        this.filterName = "PartialBlur";
    }

    /**
     * Copies the list, so the list being drawn is never changed, and the draw reads only the
     * reference under the lock.
     */
    public synchronized void setBlurDataList(List<BlurPatch> blurDataList) {
        this.patches = new ArrayList<>(blurDataList);
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        copyFilter.create(this.context);
        blurFilter.create(this.context);
        maskFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite output, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(output, sources, vBuffer, roi);
        VfxSprite input = sources.get(0);
        copyFilter.drawFrame(output, input, roi);

        List<BlurPatch> current;
        synchronized (this) {
            current = patches;
        }
        if (current.isEmpty() || input == null) {
            return;
        }
        // Rebuilt when it is missing or the input size changed, so the blur always covers the
        // whole input.
        if (!blurred.isCreated() || blurred.getWidth() != input.getWidth() || blurred.getHeight() != input.getHeight()) {
            blurred.release();
            blurred.create(context, input.getWidth(), input.getHeight());
        }
        // Starts at -1, so a first patch with an intensity from 0 to 100 always blurs.
        int lastIntensity = -1;
        for (BlurPatch patch : current) {
            // Only neighbouring patches reuse a blur, so order matters. Intensities 30, 30, 60, 30
            // blur three times, while 30, 30, 30, 60 blur twice.
            if (patch.getIntensity() != lastIntensity) {
                lastIntensity = patch.getIntensity();
                blurFilter.setSigma(Math.max(1.0f, lastIntensity * SIGMA_PER_INTENSITY));
                // Blurs the entire input over blurred's full area, not just the patch.
                blurFilter.drawFrame(blurred, input, blurred.getRoi());
            }
            // The patch's scale and rotation go to the mask, CIRCLE maps to the ellipse shape, and
            // the last argument is 0 here, where the mosaic filter passes its block size.
            maskFilter.setRegion(patch.getRegion(), patch.getScale(), patch.getRotationDegree(),
                    patch.getShape() == BlurPatch.BLUR_SHAPE.CIRCLE ? VfxRegionMaskFilter.SHAPE_ELLIPSE : VfxRegionMaskFilter.SHAPE_RECTANGLE,
                    0.0f);
            // Copies only the masked part of blurred onto the output, leaving the rest of the
            // copied input.
            maskFilter.drawRegion(output, blurred, roi);
        }
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();
        copyFilter.prepareRelease();
        blurFilter.prepareRelease();
        maskFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();
        copyFilter.release();
        blurFilter.release();
        maskFilter.release();
        // blurred is freed here and not in prepareRelease.
        blurred.release();
    }
}

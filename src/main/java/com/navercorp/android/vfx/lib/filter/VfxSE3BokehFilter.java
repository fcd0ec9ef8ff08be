/*
 * Gives a two-pass bokeh look: a lookup-table color grade of input 0 into a reusable intermediate
 * sprite, then a screen blend of a light-leak image over it into the target. The light-leak image
 * comes from seven assets, one for each aspect ratio that closestAspectRatio can return. It is
 * reloaded only when the snapped ratio or the asset set changes. Setters record the LUT, the
 * intensities and the assets; create must run before drawFrame, and release frees the intermediate
 * sprite and the child filters.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.VfxLutType;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxSE3BokehFilter extends VfxBaseFilter {

    /**
     * closestAspectRatio returns one of these exact fields, so drawFrame can match its result with
     * ==.
     */
    private final float ratio16x9 = 16f / 9f;
    private final float ratio3x2 = 3f / 2f;
    private final float ratio4x3 = 4f / 3f;
    private final float ratioSquare = 1f;
    private final float ratio9x16 = 9f / 16f;
    private final float ratio2x3 = 2f / 3f;
    private final float ratio3x4 = 3f / 4f;

    private VfxMultiLutFilter lutFilter = null;
    private VfxScreenBlendFilter lightLeakFilter = null;

    private String blendAsset16x9;
    private String blendAsset4x3;
    private String blendAsset3x2;
    private String blendAssetSquare;
    private String blendAsset9x16;
    private String blendAsset2x3;
    private String blendAsset3x4;

    /**
     * Holds the ratio whose asset was last chosen. create sets it to -1, which no candidate
     * equals, so the first frame always makes a pick.
     */
    private float lastAspectRatio;

    private VfxSprite intermediateSprite = null;

    private VfxLutType lutType = VfxLutType.LUT_16_256;
    private boolean blendAssetsChanged = false;

    public VfxSE3BokehFilter() {
        this.filterName = "SE3 Bokeh";

        this.lutFilter = new VfxMultiLutFilter();
        this.lutFilter.setLutIndex(0, 0);

        this.lightLeakFilter = new VfxScreenBlendFilter(1.0f);

        this.intermediateSprite = new VfxSprite();
    }

    /**
     * Snaps width/height to a candidate by a cascade that relies on the candidates rising in order
     * on each side of 1: 1, 4/3, 3/2, 16/9 for landscape and 1, 3/4, 2/3, 9/16 for portrait. For
     * 1920x1080, r=1.778: the checks 0.778<0.444, 0.444<0.278 and 0.278<0 all fail, giving 16/9.
     * For 3024x4032, r=0.75 gives 3/4. An exact 1 falls through to square, and a tie goes to the
     * candidate farther from 1.
     */
    private float closestAspectRatio(final float width, final float height) {
        float r = width / height;
        float r2;
        if (r > 1f) {
            r2 = Math.abs(1f - r);
            final float r3_4 = Math.abs(ratio4x3 - r);
            final float r2_3 = Math.abs(ratio3x2 - r);
            final float r16_9 = Math.abs(ratio16x9 - r);

            if (r2 < r3_4) {
                return ratioSquare;
            } else if (r3_4 < r2_3) {
                return ratio4x3;
            } else if (r2_3 < r16_9) {
                return ratio3x2;
            } else {
                return ratio16x9;
            }
        } else if (r < 1f) {
            r2 = Math.abs(1f - r);
            final float r4_3 = Math.abs(ratio3x4 - r);
            final float r3_2 = Math.abs(ratio2x3 - r);
            final float r9_16 = Math.abs(ratio9x16 - r);

            if (r2 < r4_3) {
                return ratioSquare;
            } else if (r4_3 < r3_2) {
                return ratio3x4;
            } else if (r3_2 < r9_16) {
                return ratio2x3;
            } else {
                return ratio9x16;
            }
        }
        return ratioSquare;
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.create(context);

        lutFilter.create(context);
        lightLeakFilter.create(context);

        lastAspectRatio = -1;

        // The flag stays true only when all seven assets were set before create. Otherwise it is
        // false, and the -1 ratio alone triggers the first pick.
        blendAssetsChanged = (blendAsset16x9 != null && blendAsset4x3 != null && blendAsset3x2 != null &&
                blendAssetSquare != null && blendAsset3x4 != null && blendAsset2x3 != null && blendAsset9x16 != null);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite sprite, @NonNull Map<Integer, VfxSprite> spriteMap, @NonNull VfxVBuffer geometry, @NonNull Rect layoutRect) {
        super.drawFrame(sprite, spriteMap, geometry, layoutRect);

        final VfxSprite input = spriteMap.get(0);

        // Recreate the intermediate sprite when the input size changes
        if (!intermediateSprite.isCreated() ||
                intermediateSprite.getWidth() != input.getWidth() ||
                intermediateSprite.getHeight() != input.getHeight()) {

            intermediateSprite.release();
            intermediateSprite.create(context, input.getWidth(), input.getHeight());
        }

        final float ratio = closestAspectRatio(input.getWidth(), input.getHeight());
        if (ratio != lastAspectRatio || blendAssetsChanged) {
            String assetPath = "";
            if (ratio == ratio16x9) {
                assetPath = blendAsset16x9;
            } else if (ratio == ratio4x3) {
                assetPath = blendAsset4x3;
            } else if (ratio == ratio3x2) {
                assetPath = blendAsset3x2;
            } else if (ratio == ratioSquare) {
                assetPath = blendAssetSquare;
            } else if (ratio == ratio2x3) {
                assetPath = blendAsset2x3;
            } else if (ratio == ratio3x4) {
                assetPath = blendAsset3x4;
            } else if (ratio == ratio9x16) {
                assetPath = blendAsset9x16;
            } else {
                Log.w("Vfx", "Invalid input ratio (" + ratio + ").");
            }
            // A null or empty path logs a warning and keeps the previous blend image.
            // lastAspectRatio still advances, so the pick is not retried until the ratio or the
            // assets change.
            if (!TextUtils.isEmpty(assetPath)) {
                lightLeakFilter.setBlendImageAssetGL(assetPath);
            } else {
                Log.w("Vfx", "Invalid image path for light-leak: " + assetPath);
            }
            lastAspectRatio = ratio;
            blendAssetsChanged = false;
        }

        // lut
        lutFilter.drawFrame(intermediateSprite, input, layoutRect);

        // lightLeak
        lightLeakFilter.drawFrame(sprite, intermediateSprite, layoutRect);
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();

        lightLeakFilter.prepareRelease();
        lutFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();

        // The intermediate sprite is owned here, so it is freed along with the child filters.
        intermediateSprite.release();

        lightLeakFilter.release();
        lutFilter.release();
    }

    public void setBlendAsset(final String blendAsset16x9, final String blendAsset4x3, final String blendAsset3x2, final String blendAssetSquare, final String blendAsset2x3, final String blendAsset3x4, final String blendAsset9x16) {
        this.blendAsset16x9 = blendAsset16x9;
        this.blendAsset4x3 = blendAsset4x3;
        this.blendAsset3x2 = blendAsset3x2;
        this.blendAssetSquare = blendAssetSquare;
        this.blendAsset2x3 = blendAsset2x3;
        this.blendAsset3x4 = blendAsset3x4;
        this.blendAsset9x16 = blendAsset9x16;

        // Makes the next drawFrame reload the light-leak image even when the snapped ratio is
        // unchanged.
        blendAssetsChanged = true;
    }

    public void setBlendIntensity(final float value) {
        lightLeakFilter.setBlendIntensity(value);
    }

    public void setLutAsset(final String assetPath) {
        setLutAsset(assetPath, VfxLutType.LUT_16_256);
    }

    /**
     * LUT_16_256 sets a 256x16 lookup image with color depth 16, and LUT_512_512 sets a 512x512
     * image with depth 64. Both reset the LUT index to (0,0). Any other type only records the type
     * and keeps the filter's previous size settings before the asset is applied.
     */
    public void setLutAsset(final String assetPath, final VfxLutType type) {
        this.lutType = type;

        if (type == VfxLutType.LUT_16_256) {
            this.lutFilter.setSingleLutImageSize(256, 16);
            this.lutFilter.setMultipleLutImageSize(256, 16);
            this.lutFilter.setColorDepth(16);
            this.lutFilter.setLutIndex(0, 0);
        } else if (type == VfxLutType.LUT_512_512) {
            this.lutFilter.setSingleLutImageSize(512, 512);
            this.lutFilter.setMultipleLutImageSize(512, 512);
            this.lutFilter.setColorDepth(64);
            this.lutFilter.setLutIndex(0, 0);
        }

        lutFilter.setLutAsset(assetPath);
    }

    public void setLutIntensity(final float value) {
        lutFilter.setIntensity(value);
    }

}

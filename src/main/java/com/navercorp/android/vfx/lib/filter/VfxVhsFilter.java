package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * VHS look built from a chain: noise, delayed color, on-screen overlay blend, scan lines, then
 * wave distortion into the output.
 */
public class VfxVhsFilter extends VfxBaseFilter {

    private VfxAlphaBlendFilter alphaBlendFilter = null;

    private VfxRandomNoiseFilter noiseFilter = null;

    private VfxDelayColorEffectFilter delayColorFilter = null;

    private VfxInterlaceScanLineFilter scanLineFilter = null;

    private VfxFilter plainFilter = null;

    private VfxWaveDistortFilter waveDistortFilter = null;

    private VfxSprite[] sprites = null;

    public VfxVhsFilter() {
        this.filterName = "Vhs";
        this.alphaBlendFilter = new VfxAlphaBlendFilter();
        // The noise filter's constructor is given 0.5 for both values.
        this.noiseFilter = new VfxRandomNoiseFilter(0.5f, 0.5f);
        this.delayColorFilter = new VfxDelayColorEffectFilter();
        this.scanLineFilter = new VfxInterlaceScanLineFilter();
        this.plainFilter = new VfxFilter();
        this.waveDistortFilter = new VfxWaveDistortFilter();
        // Two scratch sprites are enough because each pass reads one of them and writes the other.
        this.sprites = new VfxSprite[2];
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.sprites;
            if (i < spriteArray.length) {
                spriteArray[i] = new VfxSprite();
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        this.alphaBlendFilter.create(context);
        this.noiseFilter.create(context);
        this.delayColorFilter.create(context);
        this.scanLineFilter.create(context);
        this.plainFilter.create(context);
        this.waveDistortFilter.create(context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite output, @NonNull Map<Integer, VfxSprite> map, @NonNull VfxVBuffer vfxVBuffer, @NonNull Rect roi) {
        super.drawFrame(output, map, vfxVBuffer, roi);
        VfxSprite input = map.get(0);
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.sprites;
            if (i >= spriteArray.length) {
                break;
            }
            // Both scratch sprites must match the input size; they are recreated whenever the
            // input resolution changes.
            if (!spriteArray[i].isCreated() || this.sprites[i].getWidth() != input.getWidth() || this.sprites[i].getHeight() != input.getHeight()) {
                this.sprites[i].release();
                this.sprites[i].create(this.context, input.getWidth(), input.getHeight());
            }
            i++;
        }
        // Ping-pong between the two intermediate sprites
        this.noiseFilter.drawFrame(this.sprites[0], input, roi);
        // A pass must never read and write the same sprite, so each step swaps between the two.
        this.delayColorFilter.drawFrame(this.sprites[1], this.sprites[0], roi);
        this.alphaBlendFilter.drawFrame(this.sprites[0], this.sprites[1], roi);
        this.scanLineFilter.drawFrame(this.sprites[1], this.sprites[0], roi);
        // Only the last pass writes to the output, which may be null, as the parameter allows.
        this.waveDistortFilter.drawFrame(output, this.sprites[1], roi);
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();
        this.alphaBlendFilter.prepareRelease();
        this.noiseFilter.prepareRelease();
        this.delayColorFilter.prepareRelease();
        this.scanLineFilter.prepareRelease();
        this.plainFilter.prepareRelease();
        this.waveDistortFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();
        this.alphaBlendFilter.release();
        this.noiseFilter.release();
        this.delayColorFilter.release();
        this.scanLineFilter.release();
        this.plainFilter.release();
        this.waveDistortFilter.release();
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.sprites;
            if (i < spriteArray.length) {
                spriteArray[i].release();
                i++;
            } else {
                return;
            }
        }
    }

    public void setDelayChannelType(int i) {
        // 0 selects yellow/blue and 1 selects red/blue; any other value leaves the current setting
        // unchanged.
        if (i == 0) {
            this.delayColorFilter.setActiveDelay(VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE);
        } else if (i == 1) {
            this.delayColorFilter.setActiveDelay(VfxDelayedFilter.MOVIE_EFFECT_TYPE.RED_BLUE);
        }
    }

    /**
     * The value is passed straight to setDelayTime on the delay filter, named as a frame count
     * here.
     */
    public void setDelayFrameCount(int i) {
        this.delayColorFilter.setDelayTime(i);
    }

    public void setDistortionIntensity1(float f) {
        this.waveDistortFilter.setDistortionIntensity1(f);
    }

    public void setDistortionIntensity2(float f) {
        this.waveDistortFilter.setDistortionIntensity2(f);
    }

    public void setDistortionSpeed(float f) {
        this.waveDistortFilter.setDistortionSpeed(f);
    }

    public void setLutAsset(String str) {
        this.delayColorFilter.setLutAsset(str);
    }

    public void setLutIntensity(float f) {
        this.delayColorFilter.setLutIntensity(f);
    }

    public void setNoiseAmount(float f) {
        this.noiseFilter.setAmount(f);
    }

    public void setNoiseSize(float f) {
        this.noiseFilter.setSize(f);
    }

    public void setOsdBlendAsset(String str) {
        this.alphaBlendFilter.setBlendImageAsset(str);
    }

    public void setOsdBlendIntensity(float f) {
        this.alphaBlendFilter.setBlendIntensity(f);
    }

    public void setScanLineCount(int i) {
        this.scanLineFilter.setLineCount(i);
    }

    public void setScanLineIntensity(float f) {
        this.scanLineFilter.setLineIntensity(f);
    }

    public void setScanLineNoiseIntensity(float f) {
        this.scanLineFilter.setNoiseIntensity(f);
    }

    public void setScrollSpeed(float f) {
        this.waveDistortFilter.setScrollSpeed(f);
    }

    public void setWaveIntensity(float f) {
        this.waveDistortFilter.setWaveIntensity(f);
    }
}

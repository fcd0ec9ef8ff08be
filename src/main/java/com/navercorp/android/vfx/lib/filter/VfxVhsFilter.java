/*
 * Runs the input through five sub-filters in a fixed chain: random noise, delayed color, alpha
 * blend, interlaced scan lines and wave distortion. Two intermediate sprites at the input's size
 * carry the image between passes, and only the last pass writes to the caller's output. The
 * setters forward each parameter to the sub-filter that owns it. create, prepareRelease and
 * release pass through to every sub-filter, and release also frees the sprites.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxVhsFilter extends VfxBaseFilter {

    private VfxAlphaBlendFilter alphaBlendFilter = null;

    private VfxRandomNoiseFilter noiseFilter = null;

    private VfxDelayColorEffectFilter delayColorFilter = null;

    private VfxInterlaceScanLineFilter scanLineFilter = null;

    private VfxFilter plainFilter = null;

    private VfxWaveDistortFilter waveDistortFilter = null;

    /**
     * Two intermediates that alternate as source and target; drawFrame allocates them.
     */
    private VfxSprite[] sprites = null;

    public VfxVhsFilter() {
        this.filterName = "Vhs";
        this.alphaBlendFilter = new VfxAlphaBlendFilter();
        this.noiseFilter = new VfxRandomNoiseFilter(0.5f, 0.5f);
        this.delayColorFilter = new VfxDelayColorEffectFilter();
        this.scanLineFilter = new VfxInterlaceScanLineFilter();
        this.plainFilter = new VfxFilter();
        this.waveDistortFilter = new VfxWaveDistortFilter();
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
        // Key 0 must hold the input, and its size sets the size of both intermediates.
        VfxSprite input = map.get(0);
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.sprites;
            if (i >= spriteArray.length) {
                break;
            }
            // Recreated when never created or when the input size changed, so every pass reads and
            // writes sprites of equal size.
            if (!spriteArray[i].isCreated() || this.sprites[i].getWidth() != input.getWidth() || this.sprites[i].getHeight() != input.getHeight()) {
                this.sprites[i].release();
                this.sprites[i].create(this.context, input.getWidth(), input.getHeight());
            }
            i++;
        }
        // Ping-pong between the two intermediate sprites
        this.noiseFilter.drawFrame(this.sprites[0], input, roi);
        this.delayColorFilter.drawFrame(this.sprites[1], this.sprites[0], roi);
        this.alphaBlendFilter.drawFrame(this.sprites[0], this.sprites[1], roi);
        this.scanLineFilter.drawFrame(this.sprites[1], this.sprites[0], roi);
        // Only this last pass targets the caller's output, which is nullable.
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
        // Sub-filters are freed first, then both sprites; prepareRelease does not touch the
        // sprites.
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

    public void setDelayChannelType(int channelType) {
        // 0 selects YELLOW_BLUE and 1 selects RED_BLUE; any other value leaves the current setting
        // unchanged.
        if (channelType == 0) {
            this.delayColorFilter.setActiveDelay(VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE);
        } else if (channelType == 1) {
            this.delayColorFilter.setActiveDelay(VfxDelayedFilter.MOVIE_EFFECT_TYPE.RED_BLUE);
        }
    }

    public void setDelayFrameCount(int frameCount) {
        // The frame count is passed on as the delayed color filter's delay time.
        this.delayColorFilter.setDelayTime(frameCount);
    }

    /**
     * Distortion, scroll and wave settings all go to the final pass.
     */
    public void setDistortionIntensity1(float intensity) {
        this.waveDistortFilter.setDistortionIntensity1(intensity);
    }

    public void setDistortionIntensity2(float intensity) {
        this.waveDistortFilter.setDistortionIntensity2(intensity);
    }

    public void setDistortionSpeed(float speed) {
        this.waveDistortFilter.setDistortionSpeed(speed);
    }

    /**
     * The lookup asset and its intensity go to the delayed color pass, the second in the chain.
     */
    public void setLutAsset(String assetName) {
        this.delayColorFilter.setLutAsset(assetName);
    }

    public void setLutIntensity(float intensity) {
        this.delayColorFilter.setLutIntensity(intensity);
    }

    /**
     * Noise settings feed the first pass.
     */
    public void setNoiseAmount(float amount) {
        this.noiseFilter.setAmount(amount);
    }

    public void setNoiseSize(float size) {
        this.noiseFilter.setSize(size);
    }

    /**
     * The blend image and its strength belong to the alpha-blend pass, the third in the chain.
     */
    public void setOsdBlendAsset(String path) {
        this.alphaBlendFilter.setBlendImageAsset(path);
    }

    public void setOsdBlendIntensity(float intensity) {
        this.alphaBlendFilter.setBlendIntensity(intensity);
    }

    /**
     * Scan-line settings reach the fourth pass.
     */
    public void setScanLineCount(int lineCount) {
        this.scanLineFilter.setLineCount(lineCount);
    }

    public void setScanLineIntensity(float lineIntensity) {
        this.scanLineFilter.setLineIntensity(lineIntensity);
    }

    public void setScanLineNoiseIntensity(float noiseIntensity) {
        this.scanLineFilter.setNoiseIntensity(noiseIntensity);
    }

    public void setScrollSpeed(float speed) {
        this.waveDistortFilter.setScrollSpeed(speed);
    }

    public void setWaveIntensity(float intensity) {
        this.waveDistortFilter.setWaveIntensity(intensity);
    }
}

/*
 * Follows the same pipeline as the single-delay version, but keeps two rings of reduced-size
 * frames and gives the separate delay filter two delay frames. delaySprites[0..9] are stepped by
 * frameIndex over delayTime slots. delaySprites[10..19] are stepped by offset over maxDelay slots,
 * a shorter period, so the two delay frames come from different points in the past. During the
 * first cycle after create both samplers get the current lookup result. After that they get
 * ratioSprites[1] and [2], read back from the two rings before those slots are overwritten.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxDelayColorEffectSeperateFilter extends VfxBaseFilter {
    private static int defaultDelayTime = 10;
    private static float defaultRatio = 2.0f;
    private int delayTime;
    /**
     * Length of the second ring: delayTime minus 2, at least 1. A delayTime of 10 gives 8, using
     * slots 10-17; 2 or less gives 1.
     */
    private int maxDelay;
    /**
     * Three full-size work sprites: [0] for the lookup result, [1] and [2] for the frames read
     * back from the first and second ring.
     */
    private VfxSprite ratioSprites[];
    /**
     * The first half serves the frameIndex ring and the second half the offset ring. offset never
     * exceeds 7, so MAX_DELAY_TIME + offset stays within 10-17.
     */
    private VfxSprite delaySprites[];
    private int frameIndex = 0;
    private float ratio;
    /**
     * Advances on every frame, whatever the value of initialPass, and wraps at maxDelay rather
     * than delayTime.
     */
    private int offset = 0;
    private boolean initialPass = true;

    private VfxLookupFilter lookupFilter;
    private VfxDelayedSeperateFilter separateFilter;
    private VfxFilter passFilter;

    private VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE activeEffectType = VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE;

    public static final int MIN_DELAY_TIME = 1;
    public static final int MAX_DELAY_TIME = 10;

    {
        this.filterName = "DelayedColorEffectFilter";
    }

    public VfxDelayColorEffectSeperateFilter() {
        this(defaultDelayTime,defaultRatio);
    }
    public VfxDelayColorEffectSeperateFilter(int delayTime,float ratio)
    {
        // Overrides the field's YELLOW_BLUE default; CYAN_RED is the only type the separate
        // filter's setActiveDelay acts on.
        setActiveDelay(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.CYAN_RED);

        setDelayTime(delayTime);

        this.ratio = ratio;

        lookupFilter = new VfxLookupFilter();
        lookupFilter.setIntensity(1);

        separateFilter = new VfxDelayedSeperateFilter();
        passFilter =  new VfxFilter();

        ratioSprites = new VfxSprite[3];
        for(int i=0;i<ratioSprites.length;i++)
        {
            ratioSprites[i] = new VfxSprite();
        }
        delaySprites = new VfxSprite[MAX_DELAY_TIME * 2];
        for(int i=0;i<delaySprites.length;i++)
        {
            delaySprites[i] =  new VfxSprite();
        }
    }

    public void create(final VfxContext context) {
        super.create(context);

        this.lookupFilter.create(context);
        this.separateFilter.create(context);
        this.passFilter.create(context);
        // Starting in fill mode means neither ring slot is read back before it has been filled
        // once.
        this.initialPass = false;
    }

    @Override
    public void drawFrame(@Nullable VfxSprite inputSprite, @NonNull Map<Integer, VfxSprite> outputSprites, @NonNull VfxVBuffer vVertices, @NonNull Rect roi) {
        super.drawFrame(inputSprite,outputSprites,vVertices,roi);
        VfxSprite outputSprite = outputSprites.get(0);

        int ratio_width = (int) ((float)outputSprite.getWidth() / ratio);
        int ratio_height = (int) ((float)outputSprite.getHeight() / ratio);

        for(int i=0;i<ratioSprites.length;i++)
        {
            if(!ratioSprites[i].isCreated() || ratioSprites[i].getWidth() !=  outputSprite.getWidth() || ratioSprites[i].getHeight() !=  outputSprite.getHeight()) {
                ratioSprites[i].release();
                ratioSprites[i].create(context, outputSprite.getWidth(), outputSprite.getHeight());
            }
        }

        for(int i=0;i<delaySprites.length;i++)
        {
            // Resizing reallocates all twenty slots, emptying both rings until they refill.
            if(!delaySprites[i].isCreated() || delaySprites[i].getWidth() !=  ratio_width || delaySprites[i].getHeight() !=  ratio_height) {
                delaySprites[i].release();
                delaySprites[i].create(context, ratio_width, ratio_height);
            }
        }



        // As in the single-delay filter, each three-argument drawFrame gets an ROI sized like its
        // first argument.
        lookupFilter.drawFrame(ratioSprites[0], outputSprite, ratioSprites[0].getRoi());
        //Load current Frame
        //Update FIFO
        if(initialPass) {
            passFilter.drawFrame(ratioSprites[1], delaySprites[frameIndex], outputSprite.getRoi());
            // The second-ring slot is handled like the first, with ratioSprites[2]. With delayTime
            // 10, this slot was last used 8 frames ago and the first-ring slot 10 frames ago.
            passFilter.drawFrame(ratioSprites[2], delaySprites[MAX_DELAY_TIME + offset], outputSprite.getRoi());

            separateFilter.setDelayFrame(ratioSprites[1], ratioSprites[2]);
            passFilter.drawFrame(delaySprites[frameIndex], ratioSprites[0], delaySprites[frameIndex].getRoi());
            passFilter.drawFrame(delaySprites[MAX_DELAY_TIME + offset], ratioSprites[0], delaySprites[MAX_DELAY_TIME + offset].getRoi());
        }
        else {
            passFilter.drawFrame(delaySprites[frameIndex], ratioSprites[0], delaySprites[frameIndex].getRoi());
            passFilter.drawFrame(delaySprites[MAX_DELAY_TIME + offset], ratioSprites[0], delaySprites[MAX_DELAY_TIME + offset].getRoi());
            // The one-argument overload binds ratioSprites[0] to both samplers during the first
            // cycle.
            separateFilter.setDelayFrame(ratioSprites[0]);
        }

        separateFilter.setActiveDelay(activeEffectType);
        separateFilter.drawFrame(inputSprite, ratioSprites[0], roi);

        // If setDelayTime has lowered maxDelay below the current offset, this modulo brings offset
        // back into range; offset 7 with maxDelay 3 becomes 8 % 3 = 2.
        offset = (offset + 1) % maxDelay;

        // Same wrap as the single-delay filter; with delayTime 0 or less, frameIndex stays at 0.
        if(++frameIndex >= delayTime)
        {
            frameIndex = 0;
            initialPass = true;
        }
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();

        this.lookupFilter.prepareRelease();
        this.separateFilter.prepareRelease();
        this.passFilter.prepareRelease();
    }

    @Override
    public void release() {
        // Frees the child filters and all three work sprites and twenty delay sprites.
        super.release();

        this.lookupFilter.release();

        for(int i=0;i<ratioSprites.length;i++)
        {
            this.ratioSprites[i].release();
        }
        for(int i=0;i<delaySprites.length;i++)
        {
            this.delaySprites[i].release();
        }

        this.separateFilter.release();
        this.passFilter.release();
    }

    public void setActiveDelay(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE type)
    {
        this.activeEffectType = type;
    }

    public void setDelayTime(int time)
    {
        time = time > MAX_DELAY_TIME ? MAX_DELAY_TIME : time;
        delayTime = time;
        // Recomputed on every call, including calls from setProgress. delayTime is not clamped
        // from below, but maxDelay stays at least 1, so the modulo in drawFrame never divides by
        // zero.
        maxDelay = Math.max(time-2,1);
    }


    public void setLutAsset(final String assetName) {
        lookupFilter.setLutAsset(assetName);
    }

    public void setLutBitmap(Bitmap lutBitmap)
    {
        lookupFilter.setLutBitmap(lutBitmap,false);
    }

    @Override
    public void setProgress(float progress) {
        // Progress 0 gives delayTime 1 and maxDelay 1; progress 1 gives 10 and 8.
        setDelayTime((int)((MAX_DELAY_TIME - MIN_DELAY_TIME) * progress + MIN_DELAY_TIME));
    }

}

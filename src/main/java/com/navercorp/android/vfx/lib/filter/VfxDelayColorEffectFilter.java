/*
 * Runs a lookup-table color pass and then a delay color pass that mixes in a frame held in a ring
 * of up to ten reduced-size sprites. Each drawFrame sizes the work sprites to the output and runs
 * the lookup filter with ratioSprites[0] and the output. It then moves frames through
 * delaySprites[frameIndex] with the pass filter, hands a sprite to the delayed filter as its delay
 * frame, and draws the delayed filter. frameIndex cycles through delayTime slots, so after the
 * first cycle the sampled frame is the one stored delayTime frames earlier. create must run before
 * drawFrame, since it creates the three child filters and starts the first cycle.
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

public class VfxDelayColorEffectFilter extends VfxBaseFilter {
    /**
     * Defaults for the no-argument constructor: ten frames of delay, with the delay sprites at
     * half the output's width and height.
     */
    private static int defaultDelayTime = 10;
    private static float defaultRatio = 2.0f;
    /**
     * Overwritten in every constructor by setDelayTime; frameIndex wraps when it reaches this
     * value.
     */
    private int delayTime = 3;

    /**
     * Two full-size work sprites: [0] takes the lookup result and feeds the ring, and [1] takes
     * the slot read back in the initial-pass branch.
     */
    private VfxSprite ratioSprites[];
    /**
     * Allocated at MAX_DELAY_TIME, so setDelayTime can change the ring length without
     * reallocating; only the first delayTime slots are indexed.
     */
    private VfxSprite delaySprites[];
    private int frameIndex = 0;
    /**
     * Divisor for the delay sprite size; 1280x720 with ratio 2 gives 640x360.
     */
    private float ratio;
    /**
     * Set false by create, so the first cycle only fills slots. The first wrap of frameIndex sets
     * it true, and only create sets it false again.
     */
    private boolean initialPass = true;

    private VfxLookupFilter lookupFilter;
    private VfxDelayedFilter delayedFilter;
    private VfxFilter passFilter;

    private VfxDelayedFilter.MOVIE_EFFECT_TYPE activeEffectType = VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE;

    public static final int MIN_DELAY_TIME = 1;
    public static final int MAX_DELAY_TIME = 10;

    {
        this.filterName = "DelayedColorEffectFilter";
    }

    public VfxDelayColorEffectFilter() {
        this(defaultDelayTime,defaultRatio);
    }
    public VfxDelayColorEffectFilter(int delayTime,float ratio)
    {
        setActiveDelay(VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE);

        setDelayTime(delayTime);

        this.ratio = ratio;

        lookupFilter = new VfxLookupFilter();
        lookupFilter.setIntensity(1);
        delayedFilter = new VfxDelayedFilter();
        passFilter =  new VfxFilter();

        ratioSprites = new VfxSprite[2];
        for(int i=0;i<ratioSprites.length;i++)
        {
            ratioSprites[i] = new VfxSprite();
        }
        delaySprites = new VfxSprite[MAX_DELAY_TIME];
        for(int i=0;i<delaySprites.length;i++)
        {
            delaySprites[i] =  new VfxSprite();
        }
    }

    public void create(final VfxContext context) {
        super.create(context);
        lookupFilter.create(context);
        delayedFilter.create(context);
        passFilter.create(context);
        initialPass = false;
    }

    @Override
    public void drawFrame(@Nullable VfxSprite inputSprite, @NonNull Map<Integer, VfxSprite> outputSprites, @NonNull VfxVBuffer vVertices, @NonNull Rect roi) {
        super.drawFrame(inputSprite,outputSprites,vVertices,roi);
        VfxSprite outputSprite = outputSprites.get(0);

        // Truncated toward zero; a width of 1001 with ratio 2 gives 500.
        int ratio_width = (int) ((float)outputSprite.getWidth() / ratio);
        int ratio_height = (int) ((float)outputSprite.getHeight() / ratio);

        for(int i=0;i<ratioSprites.length;i++)
        {
            // Sprites are recreated only when missing or sized unlike the output, so a size change
            // reallocates them on that frame.
            if(!ratioSprites[i].isCreated() || ratioSprites[i].getWidth() !=  outputSprite.getWidth() || ratioSprites[i].getHeight() !=  outputSprite.getHeight()) {
                ratioSprites[i].release();
                ratioSprites[i].create(context, outputSprite.getWidth(), outputSprite.getHeight());
            }
        }

        for(int i=0;i<delaySprites.length;i++)
        {
            // Reallocating a delay slot discards the frame it held, so after an output size change
            // the ring refills with new frames.
            if(!delaySprites[i].isCreated() || delaySprites[i].getWidth() !=  ratio_width || delaySprites[i].getHeight() !=  ratio_height) {
                delaySprites[i].release();
                delaySprites[i].create(context, ratio_width, ratio_height);
            }
        }

        // Each three-argument drawFrame here gets an ROI sized like its first argument; the ratio
        // sprites share the output size, so outputSprite.getRoi() fits them too.
        lookupFilter.drawFrame(ratioSprites[0], outputSprite, ratioSprites[0].getRoi());

        //Load current Frame
        //Update FIFO
        if(initialPass) {
            // The slot is paired with ratioSprites[1] before the call below pairs it with
            // ratioSprites[0]. Swapping the two calls would change what ratioSprites[1] holds when
            // the delayed filter samples it.
            passFilter.drawFrame(ratioSprites[1], delaySprites[frameIndex], outputSprite.getRoi());
            delayedFilter.setDelayFrame(ratioSprites[1]);
            passFilter.drawFrame(delaySprites[frameIndex], ratioSprites[0], delaySprites[frameIndex].getRoi());
        }
        else {
            // During the first cycle no slot has been filled yet, so the delayed filter is given
            // ratioSprites[0], the current frame.
            passFilter.drawFrame(delaySprites[frameIndex], ratioSprites[0], delaySprites[frameIndex].getRoi());
            delayedFilter.setDelayFrame(ratioSprites[0]);
        }
        // Pushed to the child on every frame, so a setActiveDelay call takes effect on the next
        // draw.
        delayedFilter.setActiveDelay(activeEffectType);
        delayedFilter.drawFrame(inputSprite, ratioSprites[0], roi);

        // With delayTime 3, frames 0-2 take the fill branch on slots 0, 1 and 2. On the fourth
        // frame frameIndex is 0 again, and slot 0, last used at frame 0, is paired with
        // ratioSprites[1]. A delayTime of 0 or less wraps at once and keeps frameIndex at 0.
        if(++frameIndex >= delayTime)
        {
            frameIndex = 0;
            initialPass = true;
        }

    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();
        lookupFilter.prepareRelease();
        delayedFilter.prepareRelease();
        passFilter.prepareRelease();
    }

    @Override
    public void release() {
        // Frees the child filters and every work and delay sprite; the filter must go through
        // create again before drawing.
        super.release();
        lookupFilter.release();
        for(int i=0;i<ratioSprites.length;i++)
        {
            ratioSprites[i].release();
        }
        for(int i=0;i<delaySprites.length;i++)
        {
            delaySprites[i].release();
        }

        delayedFilter.release();
        passFilter.release();
    }

    public void setActiveDelay(VfxDelayedFilter.MOVIE_EFFECT_TYPE type)
    {
        this.activeEffectType = type;
    }

    public void setDelayTime(int time)
    {
        // Only the upper bound is clamped, so 15 becomes 10 while values below MIN_DELAY_TIME pass
        // through. If the new value is at or below frameIndex, the next increment still meets >=
        // and wraps to 0.
        time = time > MAX_DELAY_TIME ? MAX_DELAY_TIME : time;
        delayTime = time;
    }


    public void setLutAsset(final String assetName) {
        lookupFilter.setLutAsset(assetName);
    }

    public void setLutBitmap(Bitmap lutBitmap)
    {
        lookupFilter.setLutBitmap(lutBitmap,false);
    }

    public void setLutIntensity(final float intensity) {
        lookupFilter.setIntensity(intensity);
    }

    @Override
    public void setProgress(float progress) {
        // Maps progress 0 to 1, 1 to 10 and 0.5 to 5 (9 * 0.5 + 1 = 5.5, truncated). Progress
        // above 1 is clamped to 10 by setDelayTime.
        setDelayTime((int)((MAX_DELAY_TIME - MIN_DELAY_TIME) * progress + MIN_DELAY_TIME));
    }

}

/*
 * Observable camera settings model for data binding. It stores flash, ratio and lens state and
 * maps each one to a drawable through @Bindable icon getters. Setters call notifyChange or
 * notifyPropertyChanged so that bound views re-read the getters, and a lens change also derives
 * flash controllability and forces the flash off. The nested enums carry data for each value: an
 * integer code for each lens, and an aspect ratio plus an output Size for each ratio.
 */
package com.navercorp.smarteditor.gifeditor.camera.options;

import android.util.Size;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.navercorp.smarteditor.gifeditor.BR;
import com.navercorp.smarteditor.gifeditor.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public final class CameraOptions extends BaseObservable {
    
    /**
     * Both controllable flags default to true. Within this class only setLensType changes
     * flashControllable, and ratioControllable changes only when a caller sets it.
     */
    private boolean flashControllable = true;
    private boolean flashIsOn;
    
    /**
     * Defaults are the 3:4 ratio and the back lens, with the flash off.
     */
    @NotNull
    private RatioType ratioType = RatioType.RATIO_3_4;
    private boolean ratioControllable = true;
    
    @NotNull
    private LensType lensType = LensType.BACK;
    
    @Bindable
    public int getFlashIcon() {
        // Chooses the on or off drawable. The throw after the branches is never reached, because
        // the two conditions cover both boolean values.
        if (flashIsOn) {
            return R.drawable.se_gif_btn_camera_flash_on;
        } else if (!flashIsOn) {
            return R.drawable.se_gif_btn_camera_flash_off;
        }
        throw new NoWhenBranchMatchedException();
    }
    
    public boolean getFlashIsOn() {
        return flashIsOn;
    }
    
    @Bindable
    public int getLensIcon() {
        switch (lensType) {
            case FRONT:
                return R.drawable.se_gif_btn_camera_front;
            case BACK:
                return R.drawable.se_gif_btn_camera_back;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
    
    @NotNull
    public LensType getLensType() {
        return lensType;
    }
    
    @Bindable
    public int getRatioIcon() {
        switch (ratioType) {
            case RATIO_1_1:
                return R.drawable.se_gif_btn_camera_ratio_1_1;
            case RATIO_3_4:
                return R.drawable.se_gif_btn_camera_ratio_3_4;
            case RATIO_4_3:
                return R.drawable.se_gif_btn_camera_ratio_4_3;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
    
    @NotNull
    public RatioType getRatioType() {
        return ratioType;
    }
    
    @Bindable
    public boolean isFlashControllable() {
        return this.flashControllable;
    }
    
    @Bindable
    public boolean isRatioControllable() {
        return this.ratioControllable;
    }
    
    /**
     * Notifies only the flashControllable property, unlike the value setters, which refresh every
     * bindable getter.
     */
    public void setFlashControllable(boolean isControllable) {
        this.flashControllable = isControllable;
        notifyPropertyChanged(BR.flashControllable);
    }
    
    /**
     * notifyChange makes bound views re-read all getters, which is how getFlashIcon picks up the
     * new state.
     */
    public void setFlashIsOn(boolean value) {
        flashIsOn = value;
        notifyChange();
    }
    
    /**
     * Flash stays controllable only for the back lens and is switched off on every lens change.
     * For example, BACK→FRONT gives flashControllable false and flashIsOn false. setFlashIsOn
     * already calls notifyChange, and the final call covers the lens icon too.
     */
    public void setLensType(@NotNull LensType value) {
        this.lensType = value;
        setFlashControllable(value == LensType.BACK);
        setFlashIsOn(false);
        notifyChange();
    }
    
    public void setRatioControllable(boolean isControllable) {
        this.ratioControllable = isControllable;
        notifyPropertyChanged(BR.ratioControllable);
    }
    
    public void setRatioType(@NotNull RatioType value) {
        this.ratioType = value;
        notifyChange();
    }
    
    public enum LensType {
        FRONT(0), BACK(1);
        
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int code;
        
        LensType(int code) {
            this.code = code;
        }
        
        @NotNull
        public static EnumEntries<LensType> getEntries() {
            return ENTRIES;
        }
        
        public final int getCode() {
            return code;
        }
    }
    
    /**
     * ratio is the width of size divided by its height. RATIO_3_4 is 375×500, giving 0.75, and
     * RATIO_4_3 is 500×375, giving 4/3. Every ratio keeps 500 as its longer side.
     */
    public enum RatioType {
        RATIO_1_1(1f, new Size(500, 500)), RATIO_3_4(0.75f, new Size(375, 500)),
        RATIO_4_3(4f / 3f, new Size(500, 375));
        
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
        private final float ratio;
        @NotNull
        private final Size size;
        
        RatioType(float ratio, Size size) {
            this.ratio = ratio;
            this.size = size;
        }
        
        @NotNull
        public static EnumEntries<RatioType> getEntries() {
            return ENTRIES;
        }
        
        public final float getRatio() {
            return ratio;
        }
        
        @NotNull
        public final Size getSize() {
            return size;
        }
    }
}

/*
 * Holds the GIF camera screen's option state for the UI. A single CameraOptions instance is the
 * source of truth, and three MutableLiveData fields mirror its lens, ratio and flash values. Each
 * user action (changeRatio, switchLens, toggleFlash) works out the next value, sends a click event
 * through NClicksKt.sendNClick, writes the value into CameraOptions and then republishes the value
 * read back from it. This keeps LiveData observers and bindings on CameraOptions in step.
 * turnFlash sets the flash directly without a click event.
 */
package com.navercorp.smarteditor.gifeditor.camera;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.navercorp.smarteditor.gifeditor.camera.options.CameraOptions;
import com.navercorp.smarteditor.gifeditor.utils.NClicksKt;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class CameraViewModel extends ViewModel {
    
    /* Options */
    private final CameraOptions cameraOptions = new CameraOptions();
    /**
     * Each LiveData is seeded in the constructor from cameraOptions, which its field initializer
     * has already created before the constructor body runs.
     */
    private final MutableLiveData<CameraOptions.LensType> lensType;
    private final MutableLiveData<CameraOptions.RatioType> ratioType;
    private final MutableLiveData<Boolean> flashIsOn;
    private final ObservableBoolean canPressNextBtn;
    
    public CameraViewModel() {
        var lens = new MutableLiveData<CameraOptions.LensType>();
        lens.setValue(cameraOptions.getLensType());
        this.lensType = lens;
        
        var ratio = new MutableLiveData<CameraOptions.RatioType>();
        ratio.setValue(cameraOptions.getRatioType());
        this.ratioType = ratio;
        
        var flash = new MutableLiveData<Boolean>();
        flash.setValue(cameraOptions.getFlashIsOn());
        this.flashIsOn = flash;
        
        // Starts disabled, and nothing in this class changes it, so callers must set it
        // themselves.
        this.canPressNextBtn = new ObservableBoolean(false);
    }
    
    /**
     * Cycles the ratio 1:1 → 4:3 → 3:4 → 1:1. The click event names the ratio being left: from
     * RATIO_3_4 it sends gca.3to4 and moves to RATIO_1_1.
     */
    public void changeRatio() {
        CameraOptions.RatioType type;
        switch (cameraOptions.getRatioType()) {
            case RATIO_1_1:
                type = CameraOptions.RatioType.RATIO_4_3;
                NClicksKt.sendNClick("gca.1to1");
                break;
            case RATIO_3_4:
                type = CameraOptions.RatioType.RATIO_1_1;
                NClicksKt.sendNClick("gca.3to4");
                break;
            case RATIO_4_3:
                type = CameraOptions.RatioType.RATIO_3_4;
                NClicksKt.sendNClick("gca.4to3");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        cameraOptions.setRatioType(type);
        // Publishes the value read back from cameraOptions rather than the local, so the LiveData
        // always equals the options.
        ratioType.setValue(cameraOptions.getRatioType());
    }
    
    @NotNull
    public CameraOptions getCameraOptions() {
        return cameraOptions;
    }
    
    @NotNull
    public ObservableBoolean getCanPressNextBtn() {
        return canPressNextBtn;
    }
    
    @NotNull
    public MutableLiveData<Boolean> getFlashIsOn() {
        return flashIsOn;
    }
    
    @NotNull
    public MutableLiveData<CameraOptions.LensType> getLensType() {
        return lensType;
    }
    
    @NotNull
    public MutableLiveData<CameraOptions.RatioType> getRatioType() {
        return ratioType;
    }
    
    /**
     * Flips between BACK and FRONT. CameraOptions.setLensType also resets flash state on the
     * options object, while only the lensType LiveData is republished here.
     */
    public void switchLens() {
        CameraOptions.LensType type;
        switch (cameraOptions.getLensType()) {
            case BACK:
                type = CameraOptions.LensType.FRONT;
                NClicksKt.sendNClick("gca.backlens");
                break;
            case FRONT:
                type = CameraOptions.LensType.BACK;
                NClicksKt.sendNClick("gca.frontlens");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        cameraOptions.setLensType(type);
        lensType.setValue(cameraOptions.getLensType());
    }
    
    public void toggleFlash() {
        // The event reflects the state before toggling: gca.flashon is sent when the flash was on
        // and is being turned off.
        if (cameraOptions.getFlashIsOn()) {
            NClicksKt.sendNClick("gca.flashon");
        } else {
            NClicksKt.sendNClick("gca.flashoff");
        }
        cameraOptions.setFlashIsOn(!cameraOptions.getFlashIsOn());
        flashIsOn.setValue(cameraOptions.getFlashIsOn());
    }
    
    /**
     * Sets an explicit state without sending a click event, and publishes the argument directly.
     */
    public void turnFlash(boolean on) {
        cameraOptions.setFlashIsOn(on);
        flashIsOn.setValue(on);
    }
}

package com.navercorp.android.vfx.lib.io.output;

import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.io.VfxBaseIOManager;

/**
 * Manages outputs by slot name ("display", "capture", "movie").
 */
public class VfxOutputManager extends VfxBaseIOManager {
    public VfxOutputManager() {
        super();
    }

    public void clearOutputs() {
        releaseAll();
    }

    public VfxBaseIO getOutput(String slotName) {
        return getIo(slotName);
    }

    /**
     * Any output already in the slot is released and replaced.
     */
    public void putOutput(String slotName, VfxBaseIO output) {
        putIo(slotName, output);
    }

    public VfxBaseIO removeOutput(String slotName) {
        return removeIo(slotName);
    }
}

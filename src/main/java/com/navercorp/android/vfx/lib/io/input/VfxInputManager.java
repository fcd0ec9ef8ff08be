/*
 * Exposes the base manager's map under input-specific names, casting stored entries to VfxInput,
 * while clearing, putting and removing keep the base create and release behavior.
 */
package com.navercorp.android.vfx.lib.io.input;

import com.navercorp.android.vfx.lib.io.VfxBaseIOManager;

public class VfxInputManager extends VfxBaseIOManager {
    public VfxInputManager() {
        super();
    }

    public void clearInputs() {
        releaseAll();
    }

    public VfxInput getInput(String slotName) {
        return (VfxInput) getIo(slotName);
    }

    public void putInput(String slotName, VfxInput input) {
        putIo(slotName, input);
    }

    public VfxInput removeInput(String slotName) {
        return (VfxInput) removeIo(slotName);
    }
}

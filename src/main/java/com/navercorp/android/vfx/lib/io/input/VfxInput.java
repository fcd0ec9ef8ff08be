/*
 * Marks the base IO type as an input source, passing constructor arguments straight through, and
 * declares a Factory that builds an input for a given context.
 */
package com.navercorp.android.vfx.lib.io.input;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

public abstract class VfxInput extends VfxBaseIO {
    public VfxInput(VfxContext context, VfxSprite image, boolean disposable, boolean copyImage) {
        super(context, image, disposable, copyImage);
    }

    public interface Factory {
        VfxInput createVfxInput(VfxContext context);
    }
}

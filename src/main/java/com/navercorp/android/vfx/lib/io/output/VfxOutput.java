package com.navercorp.android.vfx.lib.io.output;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

/**
 * Base of the renderer's outputs (display, capture): an IO that takes the rendered image; an
 * output has nothing to do when rendering resumes.
 */
public abstract class VfxOutput extends VfxBaseIO {
    public VfxOutput(VfxContext context, VfxSprite image, boolean disposable, boolean copyImage) {
        super(context, image, disposable, copyImage);
    }

    @Override
    public void onResume() {
    }
}

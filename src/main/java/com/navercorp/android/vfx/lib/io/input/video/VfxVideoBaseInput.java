/*
 * Base for video inputs: a VfxInput that also exposes a VideoInterface for controlling playback of
 * the frames it supplies.
 */
package com.navercorp.android.vfx.lib.io.input.video;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.io.input.VfxInput;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

public abstract class VfxVideoBaseInput extends VfxInput {
    public VfxVideoBaseInput(VfxContext context, VfxSprite image, boolean imageCopied, boolean releaseNeeded) {
        super(context, image, releaseNeeded, imageCopied);
    }

    abstract public VideoInterface getInterface();
}

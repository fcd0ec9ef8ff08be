/*
 * Hands out frame buffers keyed by the sharable flag and target, reusing a pooled one when
 * available and otherwise creating and registering a new one; returnFBuffer puts it back.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.resource.VfxFBuffer;

public class VfxFBufferManager extends VfxBaseResourceManager {
    public VfxFBufferManager(Context context) {
        super(context);
    }

    public VfxFBuffer requestFBuffer(boolean cacheable) {
        return requestFBuffer(GLES20.GL_FRAMEBUFFER, cacheable);
    }

    public VfxFBuffer requestFBuffer(int target, boolean cacheable) {
        return requestFBuffer(target, false, cacheable);
    }

    public VfxFBuffer requestFBuffer(
        int target, boolean sharable, boolean cacheable) {
        // For example, requestFBuffer(true) gives sharable false and target GL_FRAMEBUFFER, so the
        // key is "false_" plus that target. After returnFBuffer, the next such request reuses the
        // same object.
        String keyString = sharable + "_" + target;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxFBuffer) obtainResource(keyString);
        }

        VfxFBuffer resource = new VfxFBuffer();
        resource.create(target);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        resource.setKeyString(keyString);
        addResource(resource);

        return resource;
    }

    public void clearFBuffers() {
        getResourceCache().clearCaches();
    }

    public void returnFBuffer(VfxFBuffer frameBuffer) {
        releaseResource(frameBuffer);
    }
}

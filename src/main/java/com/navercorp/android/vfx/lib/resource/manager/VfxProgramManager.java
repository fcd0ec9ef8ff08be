package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;

import com.navercorp.android.vfx.lib.resource.VfxProgram;
import com.navercorp.android.vfx.lib.resource.VfxShader;

public class VfxProgramManager extends VfxBaseResourceManager {
    public VfxProgramManager(Context context) {
        super(context);
    }

    /**
     * Cacheable programs default to sharable, unlike frame buffers and textures; a non-cacheable
     * one must be non-sharable.
     */
    public VfxProgram requestProgram(VfxShader vertexShader, VfxShader fragmentShader, boolean cacheable) {
        return requestProgram(vertexShader, fragmentShader, cacheable, cacheable);
    }

    public VfxProgram requestProgram(
        VfxShader vertexShader, VfxShader fragmentShader,
        boolean sharable, boolean cacheable) {
        // The key ends with the cacheable and sharable flags, so a sharable and a
        // non-sharable program built from the same shaders use separate pools.
        String keyString = vertexShader.getKeyString() + "_" + fragmentShader.getKeyString() + "_" + cacheable + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxProgram) obtainResource(keyString);
        }

        VfxProgram resource = new VfxProgram();
        resource.create(vertexShader, fragmentShader);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        resource.setKeyString(keyString);
        addResource(resource);

        return resource;
    }

    public void clearPrograms() {
        getResourceCache().clearCaches();
    }

    public void returnProgram(VfxProgram program) {
        releaseResource(program);
    }
}

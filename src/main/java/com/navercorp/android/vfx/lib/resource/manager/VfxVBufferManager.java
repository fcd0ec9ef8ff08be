/*
 * Hands out vertex buffers keyed by asset name, data arrays and layout, reusing a pooled buffer on
 * a match and otherwise creating and registering a new one.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.resource.VfxVBuffer;

public class VfxVBufferManager extends VfxBaseResourceManager {
    public VfxVBufferManager(Context context) {
        super(context);
    }

    /**
     * Passes null arrays, which appear as "null" for both in the key.
     */
    public VfxVBuffer requestVBuffer(String assetName, boolean sharable) {
        return requestVBuffer(assetName, null, null, sharable);
    }

    public VfxVBuffer requestVBuffer(String assetName,
                                     float[] vertices, int[] vertexIndices,
                                     boolean sharable) {
        return requestVBuffer(assetName, vertices, vertexIndices, GLES20.GL_ARRAY_BUFFER, sharable);
    }

    public VfxVBuffer requestVBuffer(String assetName,
                                     float[] vertices, int[] vertexIndices,
                                     int target,
                                     boolean sharable) {
        // Uses a coordinate dimension of 4 and GL_STATIC_DRAW usage, and passes sharable as
        // cacheable too, so a non-sharable buffer is also non-cacheable and is released as soon as
        // it is returned.
        return requestVBuffer(assetName, vertices, vertexIndices,
                4, target, GLES20.GL_STATIC_DRAW, sharable, sharable);
    }

    public VfxVBuffer requestVBuffer(String assetName,
                                     float[] vertices, int[] vertexIndices,
                                     int coordDim, int target, int usage,
                                     boolean sharable, boolean cacheable) {
        // Arrays are joined in through Object.toString, which gives the type and identity hash, so
        // only the same array objects match an earlier key. The sharable flag is not in the key,
        // so sharable and private buffers with equal arguments share one pool.
        String keyString = assetName + "_" + vertices + "_" + vertexIndices +
                "_" + coordDim + "_" + target + "_" + usage;

        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxVBuffer) obtainResource(keyString);
        }

        VfxVBuffer resource = new VfxVBuffer();
        resource.create(assetName, vertices, vertexIndices, coordDim, target, usage);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        resource.setKeyString(keyString);
        addResource(resource);

        return resource;
    }

    public void clearVBuffers() {
        getResourceCache().clearCaches();
    }

    public void returnVBuffer(VfxVBuffer buffer) {
        releaseResource(buffer);
    }
}

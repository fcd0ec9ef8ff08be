/*
 * Hands out compiled shaders from inline source or from a text asset, reusing a pooled one whose
 * key matches and otherwise creating and registering a new one.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;

import com.navercorp.android.vfx.lib.Utils.TextFileReader;
import com.navercorp.android.vfx.lib.resource.VfxShader;

public class VfxShaderManager extends VfxBaseResourceManager {
    public VfxShaderManager(Context context) {
        super(context);
    }

    /**
     * Passes cacheable as both flags, so a cacheable shader is shared and a non-cacheable one is
     * private.
     */
    public VfxShader requestShader(
        int type, String[] source, boolean cacheable) {
        return requestShader(type, source, cacheable, cacheable);
    }

    public VfxShader requestShaderFromAsset(
        int type, String fileName, boolean cacheable) {
        return requestShaderFromAsset(type, fileName, cacheable, cacheable);
    }

    public VfxShader requestShader(
        int type, String[] source,
        boolean sharable, boolean cacheable) {
        // source[0] names the shader for the key and source[1] is the code compiled, so the array
        // needs at least two entries. The key leaves out cacheable; a sharable shader named blur
        // gets "blur_" plus the type plus "_true".
        String keyString = source[0] + "_" + type + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxShader) obtainResource(keyString);
        }

        VfxShader resource = new VfxShader();
        resource.create(type, source[1]);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        resource.setKeyString(keyString);
        addResource(resource);

        return resource;
    }

    public VfxShader requestShaderFromAsset(
        int type, String fileName, boolean sharable, boolean cacheable) {
        String keyString = fileName + "_" + type + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxShader) obtainResource(keyString);
        }

        // The asset is read only on a cache miss; a hit skips file access entirely.
        String source = TextFileReader.readTextFileFromAsset(getAssetManager(), fileName);

        VfxShader resource = new VfxShader();
        resource.create(type, source);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        resource.setKeyString(keyString);
        addResource(resource);

        return resource;
    }

    public void clearShaders() {
        getResourceCache().clearCaches();
    }

    public void returnShader(VfxShader shader) {
        releaseResource(shader);
    }
}

/*
 * Hands out GL textures built from a bitmap, from a size, from a target and sampling settings
 * alone, or from a decoded image file, reusing a pooled texture whose key matches before creating
 * a new one. Overloads fill in GL_TEXTURE_2D, linear filtering, clamp-to-edge wrapping and
 * non-sharable defaults. Each full variant builds its key, checks the cache, and otherwise
 * creates, flags and registers the texture through the base class. The image-file variants read
 * glInfo, so onSurfaceCreated must have run first.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.Utils.BitmapUtil;
import com.navercorp.android.vfx.lib.resource.VfxTexture;

public class VfxTextureManager extends VfxBaseResourceManager {
    public VfxTextureManager(Context context) {
        super(context);
    }

    public VfxTexture requestTexture(
        Bitmap bitmap, boolean cacheable) {
        return requestTexture(bitmap, GLES20.GL_TEXTURE_2D, cacheable);
    }

    public VfxTexture requestTexture(
        Bitmap bitmap, int target, boolean cacheable) {
        return requestTexture(bitmap, target,
            GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE,
            cacheable);
    }

    public VfxTexture requestTexture(
        Bitmap bitmap, int target, int minFilter, int magFilter, int wrapS, int wrapT,
        boolean cacheable) {
        // Overloads without a sharable argument pass false, so default textures are private and
        // enter a pool only after they are returned.
        return requestTexture(bitmap, target,
            minFilter, magFilter, wrapS, wrapT,
            false, cacheable);
    }

    public VfxTexture requestTexture(
        Bitmap bitmap, int target, int minFilter, int magFilter, int wrapS, int wrapT,
        boolean sharable, boolean cacheable) {
        // The key uses the bitmap's toString, so reuse depends on what that returns for each
        // bitmap object. It also holds every sampling setting and the sharable flag, but not
        // cacheable.
        String keyString = bitmap.toString() + "_"
            + target + "_" + minFilter + "_" + magFilter
            + "_" + wrapS + "_" + wrapT + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxTexture) obtainResource(keyString);
        }

        VfxTexture resource = new VfxTexture();
        resource.setKeyString(keyString);
        resource.create(bitmap,target, minFilter, magFilter, wrapS, wrapT);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        addResource(resource);

        return resource;
    }

    public VfxTexture requestTexture(
        int width, int height, boolean cacheable) {
        return requestTexture(width, height, GLES20.GL_TEXTURE_2D, cacheable);
    }

    public VfxTexture requestTexture(
        int width, int height, int target, boolean cacheable) {
        return requestTexture(width, height, target,
            GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE,
            cacheable);
    }

    public VfxTexture requestTexture(
        int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT,
        boolean cacheable) {
        return requestTexture(width, height, target,
            minFilter, magFilter, wrapS, wrapT,
            false, cacheable);
    }

    public VfxTexture requestTexture(
        int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT,
        boolean sharable, boolean cacheable) {
        // For example, a 256 by 256 texture with defaults and sharable false gets the key
        // "256_256_" followed by the target, filters, wraps and "false". Any returned texture with
        // that size and sampling is reused.
        String keyString = width + "_" + height + "_"
            + target + "_" + minFilter + "_" + magFilter
            + "_" + wrapS + "_" + wrapT + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxTexture) obtainResource(keyString);
        }

        VfxTexture resource = new VfxTexture();
        resource.setKeyString(keyString);
        resource.create(width, height, target, minFilter, magFilter, wrapS, wrapT);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        addResource(resource);

        return resource;
    }

    public VfxTexture requestTexture(
        int target, boolean cacheable) {
        return requestTexture(target,
            GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE,
            cacheable);
    }

    public VfxTexture requestTexture(
        int target, int minFilter, int magFilter, int wrapS, int wrapT,
        boolean cacheable) {
        return requestTexture(target,
                minFilter, magFilter, wrapS, wrapT,
                false, cacheable);
    }

    public VfxTexture requestTexture(
        int target, int minFilter, int magFilter, int wrapS, int wrapT,
        boolean sharable, boolean cacheable) {
        // With no size or bitmap in the key, textures with the same target and sampling settings
        // share one pool.
        String keyString = target + "_" + minFilter + "_" + magFilter + "_" + wrapS + "_" + wrapT + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxTexture) obtainResource(keyString);
        }

        VfxTexture resource = new VfxTexture();
        resource.setKeyString(keyString);
        resource.create(target, minFilter, magFilter, wrapS, wrapT);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        addResource(resource);

        return resource;
    }

    public VfxTexture requestTexture(
        String assetName, boolean cacheable) {
        // A width and height of -1 select glInfo's maximum texture size below.
        return requestTexture(assetName, -1, -1, false, cacheable);
    }

    public VfxTexture requestTexture(
        String assetName, int width, int height, boolean sharable, boolean cacheable) {
        // Only the asset name and sharable flag form the key, so a later request for the same
        // asset with a different width or height reuses a pooled texture of the earlier size.
        String keyString = assetName + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxTexture) obtainResource(keyString);
        }

        int maxTextureSize = glInfo.getMaxTextureSize();

        // Non-positive sizes become glInfo's maximum texture size; with a maximum of 4096, a width
        // of 0 passes 4096 to loadBitmap. glInfo must already be set by onSurfaceCreated.
        if (width <= 0) width = maxTextureSize;
        if (height <= 0) height = maxTextureSize;

        Bitmap bitmap = BitmapUtil.loadBitmap(assetName, width, height);
        VfxTexture resource = new VfxTexture();
        resource.setKeyString(keyString);
        resource.create(bitmap, GLES20.GL_TEXTURE_2D);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        addResource(resource);

        return resource;
    }

    public VfxTexture requestTexture(
        AssetManager assetManager, String assetPath, boolean cacheable) {
        return requestTexture(assetManager, assetPath, -1, -1, false, cacheable);
    }

    public VfxTexture requestTexture(
        AssetManager assetManager, String assetPath, int width, int height, boolean sharable, boolean cacheable) {
        // The key includes the AssetManager's toString, so the same path read through different
        // AssetManager objects can land in different pools.
        String keyString = assetManager.toString() + "_" + assetPath + "_" + sharable;
        if (getResourceCache().isExistAvailableResource(keyString)) {
            return (VfxTexture) obtainResource(keyString);
        }

        int maxTextureSize = glInfo.getMaxTextureSize();
        if (width <= 0) width = maxTextureSize;
        if (height <= 0) height = maxTextureSize;

        Bitmap bitmap = BitmapUtil.loadBitmap(assetManager, assetPath, width, height);
        VfxTexture resource = new VfxTexture();
        resource.setKeyString(keyString);
        resource.create(bitmap, GLES20.GL_TEXTURE_2D);
        resource.setCacheable(cacheable);
        resource.setSharable(sharable);
        addResource(resource);

        return resource;
    }

    public void clearTextures() {
        getResourceCache().clearCaches();
    }

    /**
     * A returned cacheable non-sharable texture goes back to its pool, where each onPostDrawFrame
     * lowers its count until it is destroyed at zero.
     */
    public void returnTexture(VfxTexture texture) {
        releaseResource(texture);
    }
}

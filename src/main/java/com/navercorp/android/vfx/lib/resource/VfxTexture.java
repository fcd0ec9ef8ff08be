/*
 * Wraps a GL texture. Every create path first generates a handle and applies sampling parameters,
 * then does one of three things: leaves storage unallocated, uploads a Bitmap, or allocates empty
 * width-by-height storage. The width, height, format and type fields record what was uploaded, and
 * release deletes the texture and resets handle, target and size to -1. bind and unbind set this
 * texture, or 0, on the target without restoring any earlier binding.
 */
package com.navercorp.android.vfx.lib.resource;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class VfxTexture extends VfxResource {
    /**
     * Shared by every instance and raised each time a handle is generated.
     */
    public static int mMaxId = -1;

    /**
     * -1 means no storage has been allocated, as after create(target) or after release.
     */
    private int width = -1;
    private int height = -1;
    /**
     * These record the last values applied in applyParameters; their setters change only the
     * fields, not GL state.
     */
    private int minFilter;
    private int magFilter;
    private int wrapS;
    private int wrapT;
    private int textureFormat = -1;
    private int textureType = -1;

    public VfxTexture() {
        super("TEXTURE");
    }

    /**
     * Returns false when the texture already exists or GL hands back 0; the target is set only on
     * success.
     */
    private boolean generateHandle(int target) {
        boolean ret = true;

        if (isCreated()) {
            ret = false;
            Log.e("Vfx", "Texture is already created.");
        } else {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            int handle = textures[0];

            if (handle > 0) {
                setHandle(handle);
                setTarget(target);

                mMaxId = Math.max(mMaxId, getHandle());
            } else {
                ret = false;
                Log.e("Vfx", "Failed to create texture.");
            }
        }

        return ret;
    }

    /**
     * The texture must already be created. It is bound, the four parameters are set, and then
     * target binding 0 is left in place.
     */
    private void applyParameters(int minFilter, int magFilter, int wrapS, int wrapT) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;

        bind();
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_T, wrapT);
        unbind();
    }

    /**
     * Defaults are linear filtering and clamp-to-edge wrapping on both axes.
     */
    public void create(int target) {
        create(target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Creates the texture handle and applies the sampling parameters without allocating storage.
     */
    public void create(int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        // Only a handle and parameters are created here; width and height stay -1.
        if (generateHandle(target)) {
            applyParameters(minFilter, magFilter, wrapS, wrapT);
        } else {
            Log.e("Vfx", "Failed to create texture");
        }
    }

    /**
     * Uploads to GL_TEXTURE_2D with the default filtering and wrapping.
     */
    public void create(@NonNull Bitmap bitmap) {
        create(bitmap, GLES20.GL_TEXTURE_2D);
    }

    public void create(@NonNull Bitmap bitmap, int target) {
        create(bitmap, target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * @param bitmap
     * @param target
     * @param minFilter  GL_LINEAR, GL_NEAREST_MIPMAP_LINEAR, GL_NEAREST_MIPMAP_NEAREST, GL_NEAREST, GL_LINEAR_MIPMAP_NEAREST, GL_LINEAR_MIPMAP_LINEAR
     * @param magFilter  GL_LINEAR, GL_NEAREST
     * @param wrapS      GL_REPEAT, GL_CLAMP_TO_EDGE, GL_MIRRORED_REPEAT
     * @param wrapT      GL_REPEAT, GL_CLAMP_TO_EDGE, GL_MIRRORED_REPEAT
     */
    public void create(@NonNull Bitmap bitmap, int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        if (generateHandle(target)) {
            applyParameters(minFilter, magFilter, wrapS, wrapT);

            // Size is taken from the caller's bitmap; any converted copy has the same dimensions.
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            Bitmap convertedBitmap = bitmap;
            boolean needToRecycle = false;
            // Bitmaps in other configs are copied to ARGB_8888 so the upload sees 32-bit pixels.
            // Only that copy is recycled below, and the caller's bitmap is left untouched.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                convertedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                needToRecycle = true;
            }

            bind();

            try {
                // Format and type are derived from the converted bitmap, and the raw upload below
                // reuses them.
                textureFormat = GLUtils.getInternalFormat(convertedBitmap);
                textureType = GLUtils.getType(convertedBitmap);

                /**
                 * Handling premultiplied alpha channel. GLUtils does not do it automatically.
                 */
                if (convertedBitmap.isPremultiplied()) {
                    // One int per pixel, in the ARGB layout that getPixels returns.
                    int[] dataSrc = new int[convertedBitmap.getWidth() * convertedBitmap.getHeight()];
                    convertedBitmap.getPixels(dataSrc, 0, convertedBitmap.getWidth(), 0, 0, convertedBitmap.getWidth(), convertedBitmap.getHeight());
                    // Four bytes per pixel in a direct buffer; its int view keeps the buffer's
                    // default big-endian order.
                    ByteBuffer buffer = ByteBuffer.allocateDirect(convertedBitmap.getWidth() * convertedBitmap.getHeight() * 4);
                    IntBuffer pixels = buffer.asIntBuffer();
                    int i = 0;
                    for (int pixel : dataSrc) {
                        // Example: 0x80FF0000 gives A = 0x80, the shift gives 0xFF000000, and the
                        // OR gives 0xFF000080. Written big-endian, the bytes are R=0xFF, G=0, B=0,
                        // A=0x80, which is the RGBA order GL reads. The unsigned shift matters: >>
                        // would give 0xFFFFFF80 and set the G and B bytes to 0xFF.
                        int A = (pixel >>> 24);
                        pixels.put(i++, (pixel << 8) | A);
                    }
                    // The same format is passed as both the internal and the external format.
                    GLES20.glTexImage2D(target, 0, textureFormat, convertedBitmap.getWidth(), convertedBitmap.getHeight(), 0, textureFormat, textureType, buffer);
                } else {
                    GLUtils.texImage2D(getTarget(), 0, convertedBitmap, 0);
                }
            } catch (Exception e) {
                // On any exception the texture is deleted, so isCreated turns false and width and
                // height go back to -1.
                e.printStackTrace();
                unbind();
                release();
            }
            unbind();

            // Only the converted copy is recycled, never the caller's bitmap.
            if (needToRecycle) {
                convertedBitmap.recycle();
            }
        } else {
            Log.e("Vfx", "Failed to create texture.");
        }
    }

    /**
     * Allocates GL_TEXTURE_2D storage with linear filtering and clamp-to-edge wrapping.
     */
    public void create(int width, int height) {
        create(width, height, GLES20.GL_TEXTURE_2D);
    }

    public void create(int width, int height, int target) {
        create(width, height, target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * @param width
     * @param height
     * @param target
     * @param minFilter  GL_LINEAR, GL_NEAREST_MIPMAP_LINEAR, GL_NEAREST_MIPMAP_NEAREST, GL_NEAREST, GL_LINEAR_MIPMAP_NEAREST, GL_LINEAR_MIPMAP_LINEAR
     * @param magFilter  GL_LINEAR, GL_NEAREST
     * @param wrapS      GL_REPEAT, GL_CLAMP_TO_EDGE, GL_MIRRORED_REPEAT
     * @param wrapT      GL_REPEAT, GL_CLAMP_TO_EDGE, GL_MIRRORED_REPEAT
     */
    public void create(int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        // The defaults are RGBA and unsigned bytes, 4 bytes per texel, so 256x256 reserves 262144
        // bytes.
        create(width, height, target, minFilter, magFilter, wrapS, wrapT, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
    }

    /**
     * @param width
     * @param height
     * @param target
     * @param minFilter     GL_LINEAR, GL_NEAREST_MIPMAP_LINEAR, GL_NEAREST_MIPMAP_NEAREST, GL_NEAREST, GL_LINEAR_MIPMAP_NEAREST, GL_LINEAR_MIPMAP_LINEAR
     * @param magFilter     GL_LINEAR, GL_NEAREST
     * @param wrapS         GL_REPEAT, GL_CLAMP_TO_EDGE, GL_MIRRORED_REPEAT
     * @param wrapT         GL_REPEAT, GL_CLAMP_TO_EDGE, GL_MIRRORED_REPEAT
     * @param textureFormat GL_RGB, GL_RGBA, GL_LUMINANCE, GL_LUMINANCE_ALPHA, GL_ALPHA
     * @param textureType   GL_UNSIGNED_BYTE, GL_UNSIGNED_SHORT_5_6_5, GL_UNSIGNED_SHORT_4_4_4_4, GL_UNSIGNED_SHORT_5_5_5_1
     */
    public void create(int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT, int textureFormat, int textureType) {
        if (generateHandle(target)) {
            applyParameters(minFilter, magFilter, wrapS, wrapT);

            // The size is recorded before the allocation and comes from the arguments, not queried
            // from GL.
            this.width = width;
            this.height = height;

            bind();

            this.textureFormat = textureFormat;
            this.textureType = textureType;
            // Internal format is the same as textureFormat. With null data, storage
            // is allocated but its contents are undefined.
            GLES20.glTexImage2D(getTarget(), 0, textureFormat, width, height, 0, textureFormat,  textureType, null);

            unbind();
        } else {
            Log.e("Vfx", "Failed to create texture.");
        }
    }

    /**
     * Just binds; unlike VfxFBuffer, the previous binding is not saved.
     */
    public void bind() {
        if (isCreated()) {
            GLES20.glBindTexture(getTarget(), getHandle());
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    @Override
    public void release() {
        if (isCreated()) {
            GLES20.glDeleteTextures(1, new int[]{getHandle()}, 0);
            setHandle(-1);
            setTarget(-1);

            // The format and type fields keep their last values after release.
            width = -1;
            height = -1;
        }
    }

    /**
     * Binds 0, which leaves the target with no texture, whatever was bound before bind.
     */
    public void unbind() {
        if (isCreated()) {
            GLES20.glBindTexture(getTarget(), 0);
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    public int getWidth() {
        return width;
    }

    /**
     * Only the recorded size changes; GL storage is not reallocated.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets both recorded dimensions; the texture's storage stays as it was.
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public int getMinFilter() {
        return minFilter;
    }

    public void setMinFilter(int minFilter) {
        this.minFilter = minFilter;
    }

    public int getMagFilter() {
        return magFilter;
    }

    public void setMagFilter(int magFilter) {
        this.magFilter = magFilter;
    }

    public int getWrapS() {
        return wrapS;
    }

    public void setWrapS(int wrapS) {
        this.wrapS = wrapS;
    }

    public int getWrapT() {
        return wrapT;
    }

    public void setWrapT(int wrapT) {
        this.wrapT = wrapT;
    }

    public int getTextureFormat() {
        return textureFormat;
    }

    public void setTextureFormat(int textureFormat) {
        this.textureFormat = textureFormat;
    }

    public int getTextureType() {
        return textureType;
    }

    public void setTextureType(int textureType) {
        this.textureType = textureType;
    }
}

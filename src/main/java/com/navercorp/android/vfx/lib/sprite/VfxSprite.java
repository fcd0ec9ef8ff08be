/*
 * Wraps a texture, an optional framebuffer attached to it and a vertex buffer, all taken from a
 * VfxContext's resource managers, plus the matrices used to draw them. A create overload must run
 * first: the short overloads fill in defaults and forward to fuller ones, and each records which
 * resources release hands back. Callers feed a timestamp with setTimestamp, then call tick, which
 * runs the onUpdate hook that subclasses override. The bind, read and update methods wrap GLES20
 * calls and log rather than throw when a resource is missing.
 */
package com.navercorp.android.vfx.lib.sprite;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxFBuffer;
import com.navercorp.android.vfx.lib.resource.VfxTexture;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;

import java.nio.Buffer;

public class VfxSprite {

    /**
     * 4x4 identity, the default for both the vertex and texture matrices.
     */
    public final static float[] eyeMat = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
    };

    /**
     * In OpenGL's column-major order this scales v by -1 and adds 1, mapping v to 1 - v: v = 0.25
     * becomes 0.75, flipping the image vertically.
     */
    public final static float[] vFlipTextureMat = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f,
    };

    /**
     * Negates x only, mirroring the quad left to right.
     */
    public final static float[] hFlipVertexMat = new float[] {
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };

    /**
     * Negates both x and y, which turns the quad by 180 degrees.
     */
    public final static float[] dFlipVertexMat = new float[] {
        -1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, -1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f,
    };

    protected VfxContext context;
    /**
     * Set by the first setTimestamp call and kept afterwards. Along with timestamp it is in units
     * one million times smaller than a millisecond, as getDeltaTimeMillis shows.
     */
    protected long startTimestamp = -1;
    protected long timestamp = -1;

    /**
     * Ownership flags read by release: only owned resources go back to their managers.
     */
    private boolean ownsTexture = true;
    private boolean ownsFramebuffer = true;
    private boolean ownsVbuffer = true;

    protected VfxTexture texture = null;
    protected VfxFBuffer framebuffer = null;
    protected VfxVBuffer vbuffer = null;

    /**
     * Both start as the shared static identity array, and the setters store the caller's array
     * without copying. Writing into an array from the getters therefore changes every sprite that
     * shares it.
     */
    private float[] vertexMatrix = VfxSprite.eyeMat;
    private float[] textureMatrix = VfxSprite.eyeMat;

    //---------------------------------------------------------------------------------------------
    // Public Methods
    //---------------------------------------------------------------------------------------------
    public void create(VfxContext context, int textureHandle, boolean noFbo, String vboName) {
        create(context, textureHandle, -1, -1, noFbo, vboName);
    }

    public void create(VfxContext context, int textureHandle, int textureWidth, int textureHeight,
                       boolean noFbo, String vboName) {
        // The defaults added down this chain are GL_TEXTURE_2D, RGBA with unsigned bytes, linear
        // filtering and clamp-to-edge wrapping. The -1 sizes come from the shortest overload.
        create(context, textureHandle, textureWidth, textureHeight, GLES20.GL_TEXTURE_2D, noFbo, vboName);
    }

    public void create(VfxContext context, int textureHandle, int textureWidth, int textureHeight, int textureTarget,
                       boolean noFbo, String vboName) {
        create(context, textureHandle, textureWidth, textureHeight, textureTarget,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, noFbo, vboName);
    }

    public void create(VfxContext context, int textureHandle, int textureWidth, int textureHeight, int textureTarget,
                       int textureFormat, int textureType, boolean noFbo, String vboName) {
        create(context, textureHandle, textureWidth, textureHeight, textureTarget,
                textureFormat, textureType, GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, noFbo, vboName);
    }

    public void create(VfxContext context, int textureHandle, int textureWidth, int textureHeight, int textureTarget,
                       int textureFormat, int textureType, int textureMinFilter, int textureMagFilter,
                       int textureWrapS, int textureWrapT, boolean noFbo, String vboName) {
        this.context = context;

        // Wraps a texture handle made elsewhere instead of asking the texture manager, which is
        // why ownsTexture is false below: release leaves this texture to its maker.
        this.texture = new VfxTexture();
        this.texture.setWidth(textureWidth);
        this.texture.setHeight(textureHeight);
        this.texture.setHandle(textureHandle);
        this.texture.setTarget(textureTarget);
        this.texture.setTextureFormat(textureFormat);
        this.texture.setTextureType(textureType);
        this.texture.setMinFilter(textureMinFilter);
        this.texture.setMagFilter(textureMagFilter);
        this.texture.setWrapS(textureWrapS);
        this.texture.setWrapT(textureWrapT);

        // noFbo skips the framebuffer, leaving it null; bindFramebuffer and the other framebuffer
        // methods then only log.
        if (!noFbo) {
            this.framebuffer = this.context.getResourceManager().getFBufferManager().requestFBuffer(true);
            this.framebuffer.attachTexture(this.texture);
        }

        this.vbuffer = this.context.getResourceManager().getVBufferManager().requestVBuffer(vboName, true);

        this.ownsTexture = false;
        this.ownsFramebuffer = true;
        this.ownsVbuffer = true;
    }

    public void create(VfxContext context, int textureHandle) {
        create(context, textureHandle, "quad");
    }

    /**
     * Asks the texture manager for the handle and creates no framebuffer, so the sprite can be
     * sampled but not rendered into.
     */
    public void create(VfxContext context, int textureHandle, String vboName) {
        this.context = context;
        this.texture = context.getResourceManager().getTextureManager().requestTexture(textureHandle, true);
        this.vbuffer = this.context.getResourceManager().getVBufferManager().requestVBuffer(vboName, true);

        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsVbuffer = true;
    }

    public void create(VfxContext context, @NonNull Bitmap bitmap, boolean noFbo) {
        this.create(context, bitmap, noFbo, "quad");
    }

    public void create(VfxContext context, @NonNull Bitmap bitmap, boolean noFbo, String vboName) {
        this.context = context;
        this.texture = context.getResourceManager().getTextureManager().requestTexture(bitmap, true);
        if (!noFbo) {
            this.framebuffer = this.context.getResourceManager().getFBufferManager().requestFBuffer(true);
            this.framebuffer.attachTexture(this.texture);
        }
        this.vbuffer = this.context.getResourceManager().getVBufferManager().requestVBuffer(vboName, true);
        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsVbuffer = true;
    }

    public void create(VfxContext context, int framebufferWidth, int framebufferHeight) {
        create(context, framebufferWidth, framebufferHeight, "quad");
    }

    public void create(VfxContext context, int textureWidth, int textureHeight, String vboName) {
        create(context, textureWidth, textureHeight, GLES20.GL_TEXTURE_2D,
            GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, vboName);
    }

    /**
     * Makes an empty texture of the given size with a framebuffer attached: a render target.
     */
    public void create(VfxContext context, int width, int height, int target, int minFilter, int magFilter,
                       int wrapS, int wrapT, String vboName) {
        this.context = context;
        this.texture = context.getResourceManager().getTextureManager().requestTexture(
            width, height, target, minFilter, magFilter,
            wrapS, wrapT, true);
        this.framebuffer = this.context.getResourceManager().getFBufferManager().requestFBuffer(true);
        this.framebuffer.attachTexture(this.texture);

        this.vbuffer = this.context.getResourceManager().getVBufferManager().requestVBuffer(vboName, true);

        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsVbuffer = true;
    }

    public void create(VfxContext context, String filepath) {
        this.create(context, filepath, "quad");
    }

    public void create(VfxContext context, String filepath, String vboName) {
        this.create(context, filepath, vboName, -1, -1);
    }

    /**
     * Loads an image file through the texture manager. The -1 sizes passed by the shorter
     * overloads are forwarded as the desired width and height.
     */
    public void create(VfxContext context, String filepath, String vboName, int desiredTextureWidth,
                       int desiredTextureHeight) {
        this.context = context;

        this.texture = context.getResourceManager().getTextureManager().requestTexture(filepath,
            desiredTextureWidth, desiredTextureHeight, false, true);

        this.framebuffer = this.context.getResourceManager().getFBufferManager().requestFBuffer(true);

        this.framebuffer.attachTexture(this.texture);

        this.vbuffer = this.context.getResourceManager().getVBufferManager().requestVBuffer(vboName, true);

        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsVbuffer = true;
    }

    public void create(VfxContext context, AssetManager assetManager, String filepath) {
        this.create(context, assetManager, filepath, "quad", -1, -1);
    }

    public void create(VfxContext context, AssetManager assetManager, String filepath, String vboName) {
        this.create(context, assetManager, filepath, vboName, -1, -1);
    }

    /**
     * Same as the file path loader, but reads through the Android AssetManager.
     */
    public void create(VfxContext context, AssetManager assetManager, String filepath, String vboName,
                       int desiredTextureWidth, int desiredTextureHeight) {
        this.context = context;

        this.texture = context.getResourceManager().getTextureManager().requestTexture(assetManager, filepath,
                desiredTextureWidth, desiredTextureHeight, false, true);

        this.framebuffer = this.context.getResourceManager().getFBufferManager().requestFBuffer(true);

        this.framebuffer.attachTexture(this.texture);

        this.vbuffer = this.context.getResourceManager().getVBufferManager().requestVBuffer(vboName, true);

        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsVbuffer = true;
    }

    public void bindFramebuffer() {
        if(null == this.framebuffer){
            Log.e("Vfx", "FBO is null.");
            return;
        }

        if (this.framebuffer.isCreated()) {
            this.framebuffer.bind();
        } else {
            Log.e("Vfx", "Failed to bind framebuffer (" + this.framebuffer.getHandle() + ").");
        }
    }

    public void bindTexture() {
        if(null == this.texture){
            Log.e("Vfx", "Texture is null.");
            return;
        }

        if (this.texture.isCreated()) {
            this.texture.bind();
        } else {
            Log.e("Vfx", "Failed to bind texture (" + this.texture.getHandle() + ").");
        }
    }

    public void clear(float r, float g, float b, float a) {
        // The clear color is set before binding and reset to opaque black afterwards, so other
        // clears see the default. With no framebuffer, the bind only logs, and glClear acts on
        // whatever framebuffer is already bound.
        GLES20.glClearColor(r, g, b, a);
        bindFramebuffer();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        unbindFramebuffer();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    public long getDeltaTimeMillis() {
        // Timestamps are divided by one million to give milliseconds: with a start of
        // 1,000,000,000 and a timestamp of 1,500,000,000, this returns 500. Before any
        // setTimestamp both values are -1, giving 0.
        return Math.abs(timestamp - startTimestamp) / 1000000L;
    }

    public VfxFBuffer getFBuffer() {
        return this.framebuffer;
    }

    public int getFBufferHandle() {
        if (null != this.framebuffer && this.framebuffer.isCreated()) {
            return this.framebuffer.getHandle();
        } else {
            Log.e("Vfx", "Framebuffer is not created.");
            return -1;
        }
    }

    public int getHeight() {
        // A null texture raises a NullPointerException here, which is caught, printed and turned
        // into -1.
        try {
            return this.texture.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the full texture rectangle, or null when the texture is missing or not created.
     */
    public Rect getRoi() {
        if (this.isTextureCreated()) {
            return new Rect(0, 0, this.texture.getWidth(), this.texture.getHeight());
        }
        return null;
    }

    public VfxTexture getTexture() {
        return this.texture;
    }

    public int getTextureHandle() {
        if (null != this.texture && this.texture.isCreated()) {
            return this.texture.getHandle();
        } else {
            Log.e("Vfx", "Texture is not created.");
            return -1;
        }
    }

    public float[] getTextureMatrix() {
        return textureMatrix;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public VfxVBuffer getVbuffer() {
        return vbuffer;
    }

    public float[] getVertexMatrix() {
        return vertexMatrix;
    }

    public int getWidth() {
        try {
            return this.texture.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean isCreated() {
        // True if either resource exists, so a sprite made with noFbo still counts as created.
        return this.isTextureCreated() || this.isFramebufferCreated();
    }

    public boolean isFramebufferCreated() {
        return this.framebuffer != null && this.framebuffer.isCreated();
    }

    public boolean isTextureCreated() {
        return this.texture != null && this.texture.isCreated();
    }

    public void readData(Buffer buffer) {
        if (this.isFramebufferCreated()) {
            this.framebuffer.bind();

            // Reads the whole framebuffer as RGBA bytes from the origin, so the buffer must hold
            // width × height × 4 bytes: 640 × 480 needs 1,228,800.
            GLES20.glReadPixels(0, 0, this.getWidth(), this.getHeight(),
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

            this.framebuffer.unbind();
        } else {
            Log.e("Vfx", "Framebuffer is not created.");
        }
    }

    public void release() {
        // Detaching first means the framebuffer goes back to its manager without this texture
        // attached.
        if (this.texture != null && this.framebuffer != null) {
            if (this.texture.isCreated() && this.framebuffer.isCreated()) {
                this.framebuffer.detachTexture(this.texture);
            }
        }

        if (this.ownsTexture && this.texture != null) {
            this.context.getResourceManager().getTextureManager().returnTexture(this.texture);
        }

        if (this.ownsFramebuffer && null != this.framebuffer) {
            this.context.getResourceManager().getFBufferManager().returnFBuffer(this.framebuffer);
        }

        if (this.ownsVbuffer && null != this.vbuffer) {
            this.context.getResourceManager().getVBufferManager().returnVBuffer(this.vbuffer);
        }

        // Every field is cleared, so a second release finds nothing to return, and a new create is
        // needed before further use.
        this.texture = null;
        this.framebuffer = null;
        this.vbuffer = null;
        this.context = null;
    }

    public void setTextureMatrix(float[] textureMat) {
        this.textureMatrix = textureMat;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Only the first non-negative timestamp sets the start; negative values leave it unset for
        // the next call.
        if (this.startTimestamp < 0) {
            this.startTimestamp = timestamp;
        }
    }

    public void setVertexMatrix(float[] vertexMat) {
        this.vertexMatrix = vertexMat;
    }

    public void tick() {
        // Call after setTimestamp so onUpdate sees the current time.
        onUpdate();
    }

    public void unbindFramebuffer() {
        if(null == this.framebuffer){
            Log.e("Vfx", "FBO is null.");
            return;
        }

        if (this.framebuffer.isCreated()) {
            this.framebuffer.unbind();
        } else {
            Log.e("Vfx", "Failed to unbind framebuffer (" + this.framebuffer.getHandle() + ").");
        }
    }

    public void unbindTexture() {
        if(null == this.texture){
            Log.e("Vfx", "Texture is null.");
            return;
        }

        if (this.texture.isCreated()) {
            this.texture.unbind();
        } else {
            Log.e("Vfx", "Failed to unbind texture (" + this.texture.getHandle() + ").");
        }
    }

    public void updateData(Buffer buffer) {
        if (this.isTextureCreated()) {
            this.texture.bind();

            // Replaces all of level 0 with the buffer, using the texture's own format and type.
            // The buffer must therefore cover width × height pixels in that layout.
            GLES20.glTexSubImage2D(this.texture.getTarget(), 0, 0, 0, this.texture.getWidth(),
                    this.texture.getHeight(), this.getTexture().getTextureFormat(),
                    this.getTexture().getTextureType(), buffer);

            this.texture.unbind();
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    //---------------------------------------------------------------------------------------------
    // Protected Methods
    //---------------------------------------------------------------------------------------------
    protected void onUpdate() {
        // Override this method.
    }
}

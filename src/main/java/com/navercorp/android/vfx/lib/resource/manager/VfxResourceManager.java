/*
 * Holds one manager per resource kind (textures, frame buffers, vertex buffers, programs,
 * shaders), all built on the same Context, and passes each lifecycle call to them in one fixed
 * order. Callers reach a kind's manager through its getter. onSurfaceCreated must run before
 * textures are requested from image files. onPreDrawFrame and onPostDrawFrame go around each frame
 * so that pooled resources are aged and released.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;

import com.navercorp.android.vfx.lib.VfxGLInfo;

import javax.microedition.khronos.opengles.GL10;

public class VfxResourceManager {
    private VfxFBufferManager fBufferManager;
    private VfxProgramManager programManager;
    private VfxShaderManager shaderManager;
    private VfxTextureManager textureManager;
    private VfxVBufferManager vBufferManager;

    public VfxResourceManager(Context context) {
        textureManager = new VfxTextureManager(context);
        fBufferManager = new VfxFBufferManager(context);
        vBufferManager = new VfxVBufferManager(context);
        programManager = new VfxProgramManager(context);
        shaderManager = new VfxShaderManager(context);
    }

    /**
     * Destroys every pooled and handed-out cacheable resource in each manager; non-cacheable
     * resources stay in their managers' own lists.
     */
    public void clearResources() {
        textureManager.clearTextures();
        fBufferManager.clearFBuffers();
        vBufferManager.clearVBuffers();
        programManager.clearPrograms();
        shaderManager.clearShaders();
    }

    public VfxFBufferManager getFBufferManager() {
        return fBufferManager;
    }

    public VfxProgramManager getProgramManager() {
        return programManager;
    }

    public VfxShaderManager getShaderManager() {
        return shaderManager;
    }

    public VfxTextureManager getTextureManager() {
        return textureManager;
    }

    public VfxVBufferManager getVBufferManager() {
        return vBufferManager;
    }

    public void onPostDrawFrame() {
        textureManager.onPostDrawFrame();
        fBufferManager.onPostDrawFrame();
        vBufferManager.onPostDrawFrame();
        programManager.onPostDrawFrame();
        shaderManager.onPostDrawFrame();
    }

    public void onPreDrawFrame() {
        textureManager.onPreDrawFrame();
        fBufferManager.onPreDrawFrame();
        vBufferManager.onPreDrawFrame();
        programManager.onPreDrawFrame();
        shaderManager.onPreDrawFrame();
    }

    /**
     * Each manager stores glInfo and releases its cached resources if gl differs from the last one
     * it saw, so after a context change every kind starts empty.
     */
    public void onSurfaceCreated(GL10 gl, VfxGLInfo glInfo) {
        textureManager.onSurfaceCreated(gl, glInfo);
        fBufferManager.onSurfaceCreated(gl, glInfo);
        vBufferManager.onSurfaceCreated(gl, glInfo);
        programManager.onSurfaceCreated(gl, glInfo);
        shaderManager.onSurfaceCreated(gl, glInfo);
    }
}

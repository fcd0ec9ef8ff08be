/*
 * Builds a GL shader program from two compiled shaders: it creates the handle, attaches both
 * shaders, links them and checks the link status. On a link failure it logs both shader sources
 * and the program info log, then releases the program, so callers must test isCreated after
 * create. use and disuse select and clear the current program, and the location lookups return -1
 * on any failure. mMaxId tracks the largest handle that linked successfully.
 */
package com.navercorp.android.vfx.lib.resource;

import android.opengl.GLES20;
import android.util.Log;

public class VfxProgram extends VfxResource
{
    public static int mMaxId = -1;

    public VfxProgram() {
        super("PROGRAM");
    }

    public void create(VfxShader vertexShader, VfxShader fragmentShader) {
        int handle;

        // A second create only logs and leaves the existing program in place.
        if(isCreated()) {
            Log.e("Vfx", "Program is already created.");
        } else {
            // Both shaders must already have compiled; otherwise no program is made and the call
            // only logs.
            if(vertexShader.isCreated() && fragmentShader.isCreated()) {
                handle = GLES20.glCreateProgram();
                // glCreateProgram returns 0 on failure, so a handle above zero means success.
                if (handle > 0) {
                    setHandle(handle);
                    // attachShader checks isCreated, which is why setHandle has to run first.
                    attachShader(vertexShader);
                    attachShader(fragmentShader);

                    GLES20.glLinkProgram(getHandle());
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(getHandle(), GLES20.GL_LINK_STATUS, linkStatus, 0);
                    if (linkStatus[0] == 0) {
                        Log.e("VFX", "Program.create() >> Failed to link program. " + vertexShader.getShaderSource());
                        Log.e("VFX", "Program.create() >> Failed to link program. " + fragmentShader.getShaderSource());
                        Log.e("Vfx", "Failed to link program: " + GLES20.glGetProgramInfoLog(getHandle()));
                        // release deletes the program and resets handle and target to -1, so the
                        // same object can be created again.
                        release();
                    } else {
                        mMaxId = Math.max(mMaxId, getHandle());
                    }
                } else {
                    Log.e("Vfx", "Failed to create program.");
                }
            } else {
                Log.e("Vfx", "Shader is not created.");
            }
        }
    }

    /**
     * Does nothing, silently, if either this program or the shader is uncreated.
     */
    public void attachShader(VfxShader programShader) {
        if(isCreated() && programShader.isCreated()) {
            GLES20.glAttachShader(getHandle(), programShader.getHandle());
        }
    }

    public void use() {
        if(isCreated()) {
            GLES20.glUseProgram(getHandle());
        } else {
            Log.e("Vfx", "Program is not created. " + getHandle());
        }
    }

    /**
     * Sets the current program to 0, whichever program was in use before.
     */
    public void disuse() {
        if(isCreated()) {
            GLES20.glUseProgram(0);
        }
    }

    @Override
    public void release() {
        if(isCreated()) {
            GLES20.glDeleteProgram(getHandle());

            setHandle(-1);
            setTarget(-1);
        }
    }

    /**
     *
     * @param name
     * @return location index
     */
    public int getUniformLocation(String name) {
        int id = -1;

        if(isCreated()) {
            id = GLES20.glGetUniformLocation(getHandle(), name);
            // GL returns -1 for a name the linked program does not have as an active uniform,
            // including one the compiler dropped as unused.
            if(id < 0) {
                Log.e("Vfx", "Uniform variable (" + name + ") is not exists.");
            }
        } else {
            Log.e("Vfx", "Program is not created.");
        }

        // -1 both when the program is missing and when the name is not found; GL ignores uniform
        // uploads to location -1.
        return id;
    }

    /**
     *
     * @param name
     * @return location index
     */
    public int getAttribLocation(String name) {
        int id = -1;

        if(isCreated()) {
            id = GLES20.glGetAttribLocation(getHandle(), name);
            if(id < 0) {
                Log.e("Vfx", "Attribute variable (" + name + ") is not exists.");
            }
        } else {
            Log.e("Vfx", "Program is not created.");
        }

        return id;
    }
}

/*
 * Compiles one shader from source: it stores the shader type as the target, creates the handle,
 * uploads and compiles the source, then checks the compile status. On failure it logs the info log
 * and releases, leaving the object uncreated. The source string is kept so VfxProgram can log it
 * if linking fails. mMaxId tracks the largest handle that compiled successfully.
 */
package com.navercorp.android.vfx.lib.resource;

import android.opengl.GLES20;
import android.util.Log;

public class VfxShader extends VfxResource {
    public static int mMaxId = -1;

    private String shaderSource;

    public VfxShader() {
        super("SHADER");
    }

    /**
     * @param shaderType A value specifying the type of shader to be created. Must be GL_VERTEX_SHADER or GL_FRAGMENT_SHADER.
     */
    public void create(int shaderType, String source) {
        int handle;

        if (isCreated()) {
            Log.e("Vfx", "Shader is already created.");
        } else {
            // The target is set before creation because glCreateShader reads the type back through
            // getTarget.
            setTarget(shaderType);
            handle = GLES20.glCreateShader(getTarget());
            if (handle > 0) {
                setHandle(handle);

                // The source is stored before compiling, so it is still available after a compile
                // failure.
                this.shaderSource = source;
                GLES20.glShaderSource(getHandle(), source);
                GLES20.glCompileShader(getHandle());
                int[] compileStatus = new int[1];
                GLES20.glGetShaderiv(getHandle(), GLES20.GL_COMPILE_STATUS, compileStatus, 0);
                if (compileStatus[0] == 0) {
                    Log.e("Vfx", "Failed to compile shader: " + GLES20.glGetShaderInfoLog(getHandle()));
                    release();
                } else {
                    mMaxId = Math.max(mMaxId, getHandle());
                }
            } else {
                Log.e("Vfx", "Failed to create shader.");
            }
        }
    }

    @Override
    public void release() {
        if (isCreated()) {
            GLES20.glDeleteShader(getHandle());
            setHandle(-1);
            setTarget(-1);
        } else {
            // Unlike the other resource wrappers, releasing an uncreated shader logs an error, so
            // a second release call writes a log line.
            Log.e("Vfx", "Shader is not created.");
        }
    }

    /**
     *
     * @return The source code string of shader.
     */
    public String getShaderSource() {
        return shaderSource;
    }
}

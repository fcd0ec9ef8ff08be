package com.navercorp.android.vfx.lib.resource;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Wraps a GL vertex buffer object of interleaved float channels. channelSizes gives the floats of
 * each channel of a vertex (for example {2, 2}: position x, y then texture u, v); the stride and the
 * channel offsets are in bytes. Without vertices the buffer is one of the named quads: "quad" maps
 * clip space -1..1 onto texture 0..1, "vflip_quad" the same with v flipped (for bitmaps, whose first
 * row is the top).
 */
public class VfxVBuffer extends VfxResource {
    public static int mMaxId = -1;

    private static final int BYTES_PER_FLOAT = 4;

    private static final float[] QUAD_VERTICES = {
            -1.0f, -1.0f, 0.0f, 0.0f,
             1.0f, -1.0f, 1.0f, 0.0f,
            -1.0f,  1.0f, 0.0f, 1.0f,
             1.0f,  1.0f, 1.0f, 1.0f,
    };

    private static final float[] VFLIP_QUAD_VERTICES = {
            -1.0f, -1.0f, 0.0f, 1.0f,
             1.0f, -1.0f, 1.0f, 1.0f,
            -1.0f,  1.0f, 0.0f, 0.0f,
             1.0f,  1.0f, 1.0f, 0.0f,
    };

    private static final int[] QUAD_CHANNEL_SIZES = {2, 2};

    private String name;
    private int[] channelSizes = new int[0];
    private int[] offsets = new int[0];
    private int stride = 0;
    private int vertexCount = 0;
    private int drawMode = GLES20.GL_TRIANGLES;

    public VfxVBuffer() {
        super("VBUFFER");
    }

    /**
     * @param name          the name of a built-in quad when vertices is null
     * @param vertices      interleaved vertex data, or null for a named quad
     * @param channelSizes  floats per channel; null treats each vertex as one channel of coordDim
     *                      floats
     * @param coordDim      floats per vertex when channelSizes is null
     * @param target        GL_ARRAY_BUFFER normally
     * @param usage         GL_STATIC_DRAW, GL_DYNAMIC_DRAW ...
     */
    public void create(String name, float[] vertices, int[] channelSizes, int coordDim, int target, int usage) {
        if (isCreated()) {
            Log.e("VFX", "VBuffer.create() >> VBuffer is already created.");
            return;
        }
        this.name = name;

        if (vertices == null) {
            if ("vflip_quad".equals(name)) {
                vertices = VFLIP_QUAD_VERTICES;
            } else {
                if (!"quad".equals(name)) {
                    Log.w("VFX", "VBuffer.create() >> Unknown buffer name (" + name + "), a quad is used.");
                }
                vertices = QUAD_VERTICES;
            }
            channelSizes = QUAD_CHANNEL_SIZES;
            drawMode = GLES20.GL_TRIANGLE_STRIP;
        } else {
            drawMode = GLES20.GL_TRIANGLES;
        }
        if (channelSizes == null || channelSizes.length == 0) {
            channelSizes = new int[] {coordDim};
        }

        this.channelSizes = channelSizes.clone();
        this.offsets = new int[channelSizes.length];
        int floatsPerVertex = 0;
        for (int i = 0; i < channelSizes.length; i++) {
            offsets[i] = floatsPerVertex * BYTES_PER_FLOAT;
            floatsPerVertex += channelSizes[i];
        }
        this.stride = floatsPerVertex * BYTES_PER_FLOAT;
        this.vertexCount = floatsPerVertex > 0 ? vertices.length / floatsPerVertex : 0;

        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        if (ids[0] <= 0) {
            Log.e("VFX", "VBuffer.create() >> Failed to create vertex buffer.");
            return;
        }
        setHandle(ids[0]);
        setTarget(target);
        mMaxId = Math.max(mMaxId, getHandle());

        FloatBuffer data = ByteBuffer.allocateDirect(vertices.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        data.put(vertices).position(0);

        GLES20.glBindBuffer(target, getHandle());
        GLES20.glBufferData(target, vertices.length * BYTES_PER_FLOAT, data, usage);
        GLES20.glBindBuffer(target, 0);
    }

    public void bind() {
        if (isCreated()) {
            GLES20.glBindBuffer(getTarget(), getHandle());
        } else {
            Log.e("VFX", "VBuffer.bind() >> VBuffer is not created.");
        }
    }

    public void unbind() {
        if (isCreated()) {
            GLES20.glBindBuffer(getTarget(), 0);
        } else {
            Log.e("VFX", "VBuffer.unbind() >> VBuffer is not created.");
        }
    }

    public String getVType() {
        return name;
    }

    /**
     * Floats in the channel; 0 for a channel the buffer does not hold.
     */
    public int getChannelSize(int channel) {
        return channel >= 0 && channel < channelSizes.length ? channelSizes[channel] : 0;
    }

    /**
     * Byte offset of the channel inside a vertex; 0 for a channel the buffer does not hold.
     */
    public int getOffset(int channel) {
        return channel >= 0 && channel < offsets.length ? offsets[channel] : 0;
    }

    public int getStride() {
        return stride;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public int getDrawMode() {
        return drawMode;
    }

    @Override
    public void release() {
        if (isCreated()) {
            GLES20.glDeleteBuffers(1, new int[] { getHandle() }, 0);
            setHandle(-1);
            setTarget(-1);
        }
    }
}

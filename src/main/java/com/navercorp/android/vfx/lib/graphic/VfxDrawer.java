/*
 * Renders a vertex buffer with a minimal shader pair in which each vertex carries a position, a
 * colour and a point size, into a sprite's framebuffer or the default framebuffer. create obtains
 * shared, cached shaders and a program from the context's resource managers and looks up the three
 * attribute locations; drawFrame binds buffer channels 0, 1 and 2 to those attributes, sets the
 * viewport, issues one glDrawArrays call and undoes the bindings. Subclasses can hook into
 * initialisation, drawing and release through the empty protected methods. create must precede
 * drawFrame, and release hands the program and shaders back to the managers.
 */
package com.navercorp.android.vfx.lib.graphic;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxProgram;
import com.navercorp.android.vfx.lib.resource.VfxShader;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.HashMap;
import java.util.Map;

public class VfxDrawer {
    /**
     * Each source array pairs a name with the GLSL text and is handed whole to the shader manager;
     * the x component of aVertexSize becomes gl_PointSize, which takes effect when the buffer's
     * draw mode is points.
     */
    public static final String[] DRAWING_VERTEX_SHADER_SOURCE = new String[] {
        "DRAWING_VERTEX_SHADER",
        "attribute vec4 aVertexPosition;\n" +
        "attribute vec4 aVertexColor;\n" +
        "attribute vec4 aVertexSize;\n" +
        "varying vec4 vVertexColor;\n" +
        "void main() {\n" +
        "    gl_Position = aVertexPosition;\n" +
        "    gl_PointSize = aVertexSize.x;\n" +
        "    vVertexColor = aVertexColor;\n" +
        "}",
    };

    /**
     * Writes the interpolated per-vertex colour unchanged.
     */
    public static final String[] DRAWING_FRAGMENT_SHADER_SOURCE = new String[] {
        "DRAWING_FRAGMENT_SHADER",
        "precision mediump float;\n" +
        "varying vec4 vVertexColor;\n" +
        "void main() {\n" +
        "    gl_FragColor = vVertexColor;\n" +
        "}",
    };

    private VfxProgram program = null;

    private VfxShader vertexShader = null;
    private VfxShader fragmentShader = null;

    private int positionAttribLocation;
    private int colorAttribLocation;
    private int sizeAttribLocation;

    protected VfxContext context = null;

    /**
     * Only the buffer under key 0 is drawn; its channels 0, 1 and 2 must be position, colour and
     * size in that order, matching the three attribute bindings.
     */
    public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxVBuffer> sources, @NonNull Rect roi) {
        program.use();

        VfxVBuffer vBuffer = sources.get(0);
        bindAttribute(positionAttribLocation, vBuffer.getChannelSize(0), vBuffer.getStride(), vBuffer.getOffset(0), vBuffer);
        bindAttribute(colorAttribLocation, vBuffer.getChannelSize(1), vBuffer.getStride(), vBuffer.getOffset(1), vBuffer);
        bindAttribute(sizeAttribLocation, vBuffer.getChannelSize(2), vBuffer.getStride(), vBuffer.getOffset(2), vBuffer);

        // The viewport takes roi.left and roi.top as its origin and the rect's size, e.g. Rect(0,
        // 0, 720, 1280) maps to a 720×1280 viewport at the origin.
        GLES20.glViewport(roi.left, roi.top, roi.width(), roi.height());

        // The hook runs with the program and attributes bound but before the target framebuffer is
        // bound.
        onBeforeDraw(target, sources, roi);

        // Set Target frame buffer.
        if (target != null && target.isFramebufferCreated()) {
            target.bindFramebuffer();
        } else {
            // With no target, or a target without a framebuffer, output goes to framebuffer 0, the
            // default one.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        // Draws vertexCount vertices from the start, using the buffer's own draw mode.
        GLES20.glDrawArrays(vBuffer.getDrawMode(), 0, vBuffer.getVertexCount());

        // Reset Target frame buffer.
        if (target != null && target.isFramebufferCreated()) {
            target.unbindFramebuffer();
        }

        // The after hook runs once the target framebuffer is unbound, and before the attributes
        // are disabled.
        onAfterDraw(target, sources, roi);

        unbindAttribute(positionAttribLocation, vBuffer);
        unbindAttribute(colorAttribLocation, vBuffer);
        unbindAttribute(sizeAttribLocation, vBuffer);

        program.disuse();
    }

    /**
     * Convenience overload that wraps a single buffer under key 0.
     */
    public void drawFrame(@Nullable VfxSprite target, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        Map<Integer, VfxVBuffer> sources = new HashMap<>();
        sources.put(0, vBuffer);
        drawFrame(target, sources, roi);
    }

    /**
     * Requests both shaders and the program as shared and cached.
     */
    protected void initialize(VfxContext context, String[] vertexShaderSource, String[] fragmentShaderSource) {
        initProgram(context, vertexShaderSource, fragmentShaderSource,
                true, true, true, true);
    }

    protected void initProgram(VfxContext context, String[] vertexShaderSource, String[] fragmentShaderSource,
                               boolean cacheVertexShader, boolean cacheFragmentShader, boolean shared, boolean cacheProgram) {
        this.context = context;

        // Create vertex shader.
        vertexShader = context.getResourceManager().getShaderManager().requestShader(
                GLES20.GL_VERTEX_SHADER, vertexShaderSource, shared, cacheVertexShader);

        // Create fragment shader.
        fragmentShader = this.context.getResourceManager().getShaderManager().requestShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource, shared, cacheFragmentShader);

        // Create program and attach each shaders.
        program = this.context.getResourceManager().getProgramManager().requestProgram(vertexShader, fragmentShader, shared, cacheProgram);

        // The program stays in use while locations are read and while onInit runs, so onInit runs
        // with this program current.
        program.use();

        // Get locations of attributes.
        this.positionAttribLocation = program.getAttribLocation("aVertexPosition");
        this.colorAttribLocation = program.getAttribLocation("aVertexColor");
        this.sizeAttribLocation = program.getAttribLocation("aVertexSize");

        onInit();

        program.disuse();
    }

    /**
     * Disables the attribute array and unbinds the buffer; as in bindAttribute, the checks only
     * log and do not stop the calls that follow.
     */
    protected void unbindAttribute(int attribLocation, @NonNull VfxVBuffer vBuffer) {
        if (attribLocation < 0) {
            Log.e("Vfx", "Invalid location (" + attribLocation + ").");
        }
        GLES20.glDisableVertexAttribArray(attribLocation);
        if (vBuffer == null || !vBuffer.isCreated()) {
            Log.e("Vfx", "VBuffer is not created.");
        }
        vBuffer.unbind();
    }

    /**
     * Subclass hooks, all empty here; onInit runs inside initProgram, the draw hooks inside
     * drawFrame and onRelease inside release.
     */
    protected void onInit() {

    }

    protected void onBeforeDraw(VfxSprite target, Map<Integer, VfxVBuffer> sources, Rect roi) {

    }

    protected void onAfterDraw(VfxSprite target, Map<Integer, VfxVBuffer> sources, Rect roi) {

    }

    protected void onRelease() {

    }

    protected VfxProgram getProgram() {
        return program;
    }

    /**
     * Enables the attribute, binds the buffer and points the attribute at it as non-normalized
     * floats, with stride and offset in bytes; the bind comes first so the pointer refers to this
     * buffer's data.
     */
    protected void bindAttribute(int attribLocation, int channelSize, int stride, int offset, @NonNull VfxVBuffer vBuffer) {
        if (attribLocation < 0) {
            Log.e("Vfx", "Invalid location (" + attribLocation + ").");
        }
        GLES20.glEnableVertexAttribArray(attribLocation);
        if (vBuffer == null || !vBuffer.isCreated()) {
            Log.e("Vfx", "VBuffer is not created.");
        }
        vBuffer.bind();

        GLES20.glVertexAttribPointer(attribLocation, channelSize, GLES20.GL_FLOAT, false, stride, offset);
    }

    public void create(VfxContext context) {
        initialize(context, DRAWING_VERTEX_SHADER_SOURCE, DRAWING_FRAGMENT_SHADER_SOURCE);
    }

    public void destroy() {
    }

    public void onTouch(View view, MotionEvent event, int progress, int duration, Matrix4f transform) {

    }

    /**
     * Returns the program before its shaders, each only if held, then runs onRelease and drops the
     * context; drawing again needs a new create.
     */
    public void release() {
        if (program != null) {
            context.getResourceManager().getProgramManager().returnProgram(program);
            program = null;
        }
        if (fragmentShader != null) {
            context.getResourceManager().getShaderManager().returnShader(fragmentShader);
            fragmentShader = null;
        }
        if (vertexShader != null) {
            context.getResourceManager().getShaderManager().returnShader(vertexShader);
            vertexShader = null;
        }

        onRelease();

        context = null;
    }

    public void setParam(String name, String[] value) {

    }
}

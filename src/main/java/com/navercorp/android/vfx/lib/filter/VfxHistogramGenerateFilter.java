/*
 * Builds a histogram of one colour channel on the GPU. drawFrame reads the pixels of images.get(0)
 * into a direct buffer, then draws each sampled pixel as a single point whose horizontal position
 * is that pixel's channel value. Additive blending makes every point add a small fixed amount to
 * its column, so brightness along the row at y = 0 grows with how many sampled pixels share a
 * value. create must run before drawFrame, because it builds the program and looks up the
 * attribute and uniform locations. release hands the program and shaders back to the resource
 * manager.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxProgram;
import com.navercorp.android.vfx.lib.resource.VfxShader;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public class VfxHistogramGenerateFilter extends VfxBaseFilter {
    private static final int MIN_SAMPLING_FACTOR = 1;
    private static final int MAX_SAMPLING_FACTOR = 64;
    /**
     * setHistType maps RED, GREEN and BLUE to the shader type codes 1, 2 and 3.
     */
    public enum HIST_TYPE {
        RED, GREEN, RGB, BLUE,
    }

    /**
     * The first entry names the shader and the second is its source. The byte attribute is not
     * normalized, so a channel value v in 0..255 lands at clip x = -1 + v * 2/256; for example 0
     * maps to -1.0 and 128 maps to 0.0. uTypes 1, 2 and 3 pick the first, second or third byte and
     * a red, green or blue output. Any other value uses the first byte with white.
     */
    private static final String[] VERTEX_SHADER_SOURCE = new String[] {
            "HIST_VERTEX_SHADER",
            "attribute vec4 aVertexPosition;\n"
                    + "varying vec3 colorFactor;"
                    + "uniform int uTypes;"
                    + "void main()\n"
                    + "{\n"
                    + "     float luminance = aVertexPosition.x;"
                    + "     colorFactor = vec3(1., 1., 1.);"
                    + "     if( uTypes == 1) {luminance = aVertexPosition.x; colorFactor = vec3(1., 0., 0.);}"
                    + "     if( uTypes == 2) {luminance = aVertexPosition.y; colorFactor = vec3(0., 1., 0.);}"
                    + "     if( uTypes == 3) {luminance = aVertexPosition.z; colorFactor = vec3(0., 0., 1.);}"
                    + "     gl_Position = vec4( -1.0 + (luminance * 2./256.), 0.0, 0.0, 1.0);"
                    + "   gl_PointSize = 1.0;\n"
                    + '}'
    };

    /**
     * Each point writes colorFactor / 256, so with blending on, one point adds 1/256 to its
     * channel. 256 points in the same column sum to 1.0.
     */
    private static final String[] FRAGMENT_SHADER_SOURCE = new String[]{
            "HIST_FRAGMENT_SHADER",
            "precision highp float;\n"
                    + "  const highp float scalingFactor = 1.0/256.0;   "
                    + "varying vec3 colorFactor;"
                    + "void main()\n"
                    + "{\n"
                    + "    gl_FragColor = vec4(colorFactor * scalingFactor, 1.0);\n"
                    + '}'
    };
    private VfxProgram program = null;
    private VfxShader vertexShader = null;
    private VfxShader fragmentShader = null;
    private int positionLocation, typesLocation = -1;
    /**
     * Allocated on the first draw and sized for that frame's image; it is reallocated when a later
     * image needs more space.
     */
    ByteBuffer pixelBuffer;
    /**
     * Size of the last image read in drawFrame; it sets both the buffer size and the point count.
     */
    private int width, height;

    /**
     * Shader type code sent to uTypes; the constructor starts it at 1, the red channel.
     */
    private int histType;
    /**
     * Pixel step between sampled points. setSamplingFactor keeps it in 1..64, and it starts at 16.
     */
    private int samplingFactor;

    public VfxHistogramGenerateFilter() {
        filterName = "HistogramGenerateFilter";
        samplingFactor = 16;
        program = null;
        vertexShader = null;
        fragmentShader = null;
        context = null;
        histType = 1;
    }

    @Override
    public void create(VfxContext context) {
        initWithSources(context, VERTEX_SHADER_SOURCE, FRAGMENT_SHADER_SOURCE);
    }

    /**
     * RGB matches none of the branches, so it leaves the current type code unchanged.
     */
    public void setHistType(HIST_TYPE type) {
        if (type == HIST_TYPE.RED) histType = 1;
        else if (type == HIST_TYPE.GREEN) histType = 2;
        else if (type == HIST_TYPE.BLUE) histType = 3;
    }

    public void setSamplingFactor(int samplingFactor) {
        // Clamps to the range 1..64: for example 0 becomes 1, 100 becomes 64 and 16 stays 16.
        this.samplingFactor = samplingFactor <= 64 ? samplingFactor < MIN_SAMPLING_FACTOR ? 1 : samplingFactor : 64;
    }

    @Override
    public void drawFrame(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull VfxVBuffer vBuffer, @NonNull Rect viewport) {
        super.drawFrame(src, images, vBuffer, viewport);

        // The image read is the entry at key 0 of images, which must be present. Its size can
        // change from frame to frame.
        VfxSprite image = images.get(0);
        this.width = image.getWidth();
        this.height = image.getHeight();

        // A buffer larger than needed is kept, so the capacity only grows.
        if (pixelBuffer == null || pixelBuffer.capacity() < width * height * 4) {
            pixelBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        }

        image.readData(pixelBuffer);
        program.use();

        // The target is cleared to black so the counts start from zero every frame. src's
        // framebuffer is used when it exists, otherwise the default framebuffer 0.
        if( src != null && src.isFramebufferCreated()) {
            src.bindFramebuffer();
            src.clear(0f, 0f, 0f, 1f);
        }
        else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        // Each sampled pixel becomes a point placed by its channel value; additive blending accumulates the counts.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glUniform1i(typesLocation, histType);

        // The stride is samplingFactor * 4 bytes, so a factor of 1 reads every pixel tightly
        // packed, and 16 gives 64 bytes between points.
        GLES20.glVertexAttribPointer(positionLocation, 4, GLES20.GL_UNSIGNED_BYTE, false, samplingFactor * 4, pixelBuffer);
        // The point count is the pixel count divided by the factor: a 640x480 image with factor 16
        // draws 19200 points. Integer division drops any remainder.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, (width * height) / samplingFactor );
        GLES20.glDisableVertexAttribArray(positionLocation);
        // Blending is switched off again so later draws in the same context are not additive.
        GLES20.glDisable(GLES20.GL_BLEND);
        if( src != null && src.isFramebufferCreated()) {
            src.unbindFramebuffer();
        }

        program.disuse();
    }

    protected void initWithSources(VfxContext mContext, String[] vertexSources, String[] fragmentSources) {
        initWithSourcesAndFlags(mContext, vertexSources, fragmentSources, true, true, true, true);
    }

    protected void initWithSourcesAndFlags(VfxContext mContext, String[] vertexSources, String[] fragmentSources, boolean isVertexShaderSharable, boolean isFragmentShaderSharable, boolean isCacheable, boolean isProgramSharable) {
        // This runs first because the lines below read context, which the constructor leaves null.
        super.create(mContext);
        vertexShader = context.getResourceManager().getShaderManager().requestShader(GLES20.GL_VERTEX_SHADER, vertexSources, isCacheable, isVertexShaderSharable);
        fragmentShader = context.getResourceManager().getShaderManager().requestShader(GLES20.GL_FRAGMENT_SHADER, fragmentSources, isCacheable, isFragmentShaderSharable);
        program = context.getResourceManager().getProgramManager().requestProgram(vertexShader, fragmentShader, isCacheable, isProgramSharable);
        // The program stays bound while the locations are read and while onProgramCreated runs,
        // then it is unbound.
        program.use();
        positionLocation = program.getAttribLocation("aVertexPosition");
        typesLocation = program.getUniformLocation("uTypes");
        onProgramCreated();
        program.disuse();
    }

    /**
     * Hooks for subclasses. The first runs after the locations are read, and onProgramReleased
     * runs after the resources are returned.
     */
    protected void onProgramCreated() { }

    protected void onProgramReleased() { }

    @Override
    public void release() {
        // Each handle is returned and then nulled, so a second call to release returns nothing.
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
        onProgramReleased();
        super.release();
    }
}

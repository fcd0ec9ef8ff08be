/*
 * Base for single-pass shader filters. Creation obtains both shaders and a program from the
 * context's resource managers, caches the attribute and uSampler0 locations, and calls onInit with
 * the program in use. drawFrame enables the attributes from a vertex buffer, resets texture units,
 * calls onDraw for subclass uniforms, binds input sprite 0 to uSampler0, draws into the output
 * framebuffer, then calls onPreDraw and disables the attributes. release hands the program and
 * shaders back to the managers.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxProgram;
import com.navercorp.android.vfx.lib.resource.VfxShader;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxFilter extends VfxBaseFilter {

    /**
     * Element 0 is a label and element 1 the GLSL text; the shader manager receives both.
     * Positions pass unchanged and the xy of the texture coordinate is forwarded.
     */
    public static final String[] DEFAULT_VERTEX_SHADER_SOURCE = {
            "DEFAULT_VERTEX_SHADER",
            "attribute vec4 aVertexPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aVertexPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "}"
    };

    /**
     * With these default shaders a VfxFilter copies its input, which is how VfxGaussianBlurFilter
     * uses one for its resampling passes.
     */
    public static final String[] DEFAULT_FRAGMENT_SHADER_SOURCE = {
            "DEFAULT_FRAGMENT_SHADER",
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uSampler0;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uSampler0, vTextureCoord);\n" +
            "}"
    };

    /**
     * Filled during creation; a negative location makes enableAttribute and disableAttribute log
     * and skip.
     */
    private int positionLocation;

    private int texCoordLocation;

    private int samplerLocation;

    private VfxShader vertexShader = null;

    private VfxShader fragmentShader = null;

    private VfxProgram program = null;

    /**
     * Next free texture unit for bindSpriteToUniform, counting up within one drawFrame.
     */
    private int textureUnitIndex;
    private void resetTextureUnit() {
        textureUnitIndex = 0;
    }

    public VfxFilter() {
        this.filterName = "Filter";
        this.context = null;
    }

    @Override
    public void create(@NonNull VfxContext context) {
        initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, DEFAULT_FRAGMENT_SHADER_SOURCE);
    }

    public void destroy() {

    }

    @Override
    public void drawFrame(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull VfxVBuffer vBuffer, @NonNull Rect outputRect) {
        super.drawFrame(outputSprite, sprites, vBuffer, outputRect);

        program.use();

        // The caller's buffer is used when created; otherwise sprite 0's own vertex buffer is
        // used, and if that sprite is absent or not created nothing is drawn.
        boolean selectedVbuffer = vBuffer != null && vBuffer.isCreated();

        if (!selectedVbuffer) {
            boolean hasSpriteVbuffer = sprites.get(0) != null && sprites.get(0).isCreated();
            if (!hasSpriteVbuffer) {
                return;
            }

            vBuffer = sprites.get(0).getVbuffer();
        }

        // Channel 0 holds positions and channel 1 texture coordinates, sharing one stride, so both
        // attributes read interleaved data from one buffer.
        enableAttribute(positionLocation, vBuffer.getChannelSize(0), vBuffer.getStride(), vBuffer.getOffset(0), vBuffer);
        enableAttribute(texCoordLocation, vBuffer.getChannelSize(1), vBuffer.getStride(), vBuffer.getOffset(1), vBuffer);

        // Must precede onDraw so subclass textures start at unit 0 and the input gets the next
        // one; without it the counter would keep growing across frames.
        resetTextureUnit();

        GLES20.glViewport(outputRect.left, outputRect.top, outputRect.width(), outputRect.height());
        // Runs even when the filter is disabled, so subclass uniforms are always uploaded; only
        // the binding and draw below depend on enabled.
        onDraw(outputSprite, sprites, outputRect);

        if (this.enabled) {
            bindSpriteToUniform(samplerLocation, sprites.get(0));

            // Without an output framebuffer the draw goes to framebuffer 0, the default
            // window-system framebuffer.
            if (outputSprite != null && outputSprite.isFramebufferCreated()) {
                outputSprite.bindFramebuffer();
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
            GLES20.glDrawArrays(vBuffer.getDrawMode(), 0, vBuffer.getVertexCount());
            if (outputSprite != null && outputSprite.isFramebufferCreated()) {
                outputSprite.unbindFramebuffer();
            }

            if (sprites.get(0) != null) {
                unbindSpriteTexture(sprites.get(0));
            }
        }

        // Runs after the draw call despite its name, so subclasses use it to undo bindings made in
        // onDraw, as VfxEqualizationFilter does for its LUT.
        onPreDraw(outputSprite, sprites, outputRect);
        disableAttribute(positionLocation, vBuffer);
        disableAttribute(texCoordLocation, vBuffer);

        program.disuse();
    }

    protected void initWithSources(@NonNull VfxContext context, @NonNull String[] vertexShaderSource, @NonNull String[] fragmentShaderSource) {
        initWithSourcesAndFlags(context, vertexShaderSource, fragmentShaderSource, true, true, true, true);
    }

    protected void initWithSourcesAndFlags(
            @NonNull VfxContext context,
            @NonNull String[] vertexShaderSource,
            @NonNull String[] fragmentShaderSource,
            boolean useCacheVertexShader,
            boolean useCacheFragmentShader,
            boolean useSharedShader,
            boolean useSharedProgram
    ) {
        // Must come first: the requests below go through this.context, which the constructor
        // leaves null.
        super.create(context);

        // Arguments are type, source array, sharing flag and cache flag; initWithSources passes
        // true for every flag.
        vertexShader = this.context
                .getResourceManager()
                .getShaderManager()
                .requestShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource, useSharedShader, useCacheVertexShader);
        fragmentShader = this.context
                .getResourceManager()
                .getShaderManager()
                .requestShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource, useSharedShader, useCacheFragmentShader);
        program = this.context
                .getResourceManager()
                .getProgramManager()
                .requestProgram(vertexShader, fragmentShader, useSharedShader, useSharedProgram);
        // The program stays in use while locations are read and onInit runs, so subclasses can set
        // uniforms there.
        program.use();
        samplerLocation = program.getUniformLocation("uSampler0");
        positionLocation = program.getAttribLocation("aVertexPosition");
        texCoordLocation = program.getAttribLocation("aTextureCoord");
        onInit();
        program.disuse();
    }

    /**
     * Same sequence as initWithSources, except the shader text is loaded from asset paths.
     */
    protected void initWithAssets(@NonNull VfxContext context, @NonNull String vertexShaderPath, @NonNull String fragmentShaderPath) {
        initWithAssetsAndFlags(context, vertexShaderPath, fragmentShaderPath, true, true, true, true);
    }

    protected void initWithAssetsAndFlags(
            @NonNull VfxContext context,
            @NonNull String vertexShaderPath,
            @NonNull String fragmentShaderPath,
            boolean useSharedVertexShader,
            boolean useSharedFragmentShader,
            boolean useSharedShader,
            boolean useSharedProgram
    ) {
        super.create(context);

        vertexShader = this.context
                .getResourceManager()
                .getShaderManager()
                .requestShaderFromAsset(GLES20.GL_VERTEX_SHADER, vertexShaderPath, useSharedShader, useSharedVertexShader);
        fragmentShader = this.context
                .getResourceManager()
                .getShaderManager()
                .requestShaderFromAsset(GLES20.GL_FRAGMENT_SHADER, fragmentShaderPath, useSharedShader, useSharedFragmentShader);
        program = this.context
                .getResourceManager()
                .getProgramManager()
                .requestProgram(vertexShader, fragmentShader, useSharedShader, useSharedProgram);
        program.use();
        samplerLocation = program.getUniformLocation("uSampler0");
        positionLocation = program.getAttribLocation("aVertexPosition");
        texCoordLocation = program.getAttribLocation("aTextureCoord");
        onInit();
        program.disuse();
    }

    protected void unbindSpriteTexture(VfxSprite sprite) {
        sprite.unbindTexture();
    }

    /**
     * Counterpart of enableAttribute; a negative location logs and returns before the buffer is
     * unbound.
     */
    protected void disableAttribute(int location, @NonNull VfxVBuffer vBuffer) {
        if (location < 0) {
            Log.e("Vfx", this.filterName + " Invalid location (" + location + ").");
            return;
        }

        GLES20.glDisableVertexAttribArray(location);

        if (vBuffer != null && vBuffer.isCreated()) {
            vBuffer.unbind();
        } else {
            Log.e("Vfx", this.filterName + " VBuffer is not created.");
        }
    }

    protected VfxProgram getProgram() {
        return program;
    }

    protected void onInit() {
        // do nothing in base implementation.
    }

    protected void onPreDraw(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        // called after onDraw().
    }

    protected void onDraw(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        // called before binding the input texture and the frame buffer
    }

    protected void onRelease() {
        // do nothing in base implementation.
    }

    @Override
    public void release() {
        // The program is returned before the shaders it was linked from; each field is nulled, so
        // a repeated release returns nothing again.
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
        super.release();
    }

    protected void bindSpriteToUniform(int location, @NonNull VfxSprite sprite) {
        // A missing sprite, an uncreated texture or a negative location logs and returns without
        // consuming a texture unit.
        if (sprite == null || !sprite.isTextureCreated()) {
            Log.e("Vfx", "Texture is not created.");
            return;
        }

        if (location < 0) {
            Log.e("Vfx", "Invalid location (" + location + ").");
            return;
        }

        // Example: with textureUnitIndex 1 the sprite binds to GL_TEXTURE1, the sampler is set to
        // 1 and the counter moves to 2; the active unit is then put back to unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnitIndex);
        sprite.bindTexture();
        GLES20.glUniform1i(location, textureUnitIndex++);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    protected void enableAttribute(int location, int channelSize, int stride, int offset, @NonNull VfxVBuffer vBuffer) {
        if (location < 0) {
            Log.e("Vfx", this.filterName + " Invalid location (" + location + ").");
            return;
        }

        GLES20.glEnableVertexAttribArray(location);

        if (vBuffer != null && vBuffer.isCreated()) {
            vBuffer.bind();
            // With a buffer object bound, offset is a byte offset into it; components are read as
            // floats without normalization.
            GLES20.glVertexAttribPointer(location, channelSize, GLES20.GL_FLOAT, false, stride, offset);
        } else {
            Log.e("Vfx", this.filterName + " VBuffer is not created.");
        }
    }
}

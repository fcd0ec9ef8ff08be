/*
 * Copies input sprite 0 to the output through a fragment shader whose sampler is
 * samplerExternalOES, so that input must be an external-image texture; the default vertex shader
 * passes coordinates through.
 */
package com.navercorp.android.vfx.lib.filter;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;

public class VfxExternalFilter extends VfxFilter {

    /**
     * Element 0 is a label and element 1 the GLSL text, where the #extension directive must
     * precede all other code.
     */
    public static final String[] DEFAULT_EXTERNAL_FRAGMENT_SHADER_SOURCE = {
            "DEFAULT_EXTERNAL_FRAGMENT_SHADER",
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES uSampler0;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uSampler0, vTextureCoord);\n" +
            "}"
    };

    public VfxExternalFilter() {
        this.filterName = "External";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, DEFAULT_EXTERNAL_FRAGMENT_SHADER_SOURCE);
    }
}

/*
 * Runs a one-dimensional symmetric filter: each output pixel is a weighted sum of the center
 * sample and pairs of samples at plus and minus offset steps along the singleStep direction.
 * create builds the fragment shader from a fixed header, extra unrolled taps beyond the shader
 * loop's limit of 7, and a footer. onInit finds the uniforms, and onDraw uploads the image size,
 * step, radius, offsets, weights and channel mix. A radius, weights or offsets set after create
 * reach only the uniforms, because the unrolled taps keep the values baked in at create.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Locale;
import java.util.Map;

public class VfxSymmetricDynamic1DFilter extends VfxFilter {
	/**
	 * The loop writes vTC at indices 2i+1 and 2i+2 for each i below radius - 1, beside the center
	 * coordinate in vTC[0]. vS turns uSingleStep from pixels into texture units by dividing it by
	 * the image size.
	 */
	public static final String[] SYMMETRIC_DYNAMIC_1D_VERTEX_SHADER = {
			"SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER",
			"attribute vec4 aVertexPosition;\n" +
					"attribute vec4 aTextureCoord;\n" +
					"uniform vec2 uImageSize;\n" +
					"uniform vec2 uSingleStep;\n" +
					"uniform float uValue0;    // Radius\n" +
					"uniform float uValue1[7]; // Offsets\n" +
					"varying vec2 vTC[15];\n" +
					"varying vec2 vS;\n" +
					"varying float vRadius;\n" +
					"    void main() {\n" +
					"        gl_Position = aVertexPosition;\n" +
					"        vRadius = uValue0;\n" +
					"        vS = uSingleStep / uImageSize;\n" +
					"        vTC[0] = aTextureCoord.xy;\n" +
					"        for(int i = 0; i < int(vRadius - 1.0); i++) {\n" +
					"        vTC[i*2 + 1] = aTextureCoord.xy + vS * uValue1[i+1];\n" +
					"        vTC[i*2 + 2] = aTextureCoord.xy - vS * uValue1[i+1];\n" +
					"    }\n" +
					"}"
		};

	/**
	 * The header leaves main open. Its loop adds at most taps 1 to 6, and buildFragmentShader then
	 * appends any further taps and the footer, which closes main.
	 */
	public static final String[] SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER_HEADER = {
			"SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER",
			"precision highp float;\n" +
					"uniform sampler2D uSampler0;\n" +
					"uniform highp float uValue2[15]; // Weights\n" +
					"uniform vec4 uValue3;\n" +
					"varying vec2 vTC[15];\n" +
					"varying vec2 vS;\n" +
					"varying float vRadius;\n" +
					"void main (void) {\n" +
					"    vec4 c = texture2D(uSampler0, vTC[0]);\n" +
					"    vec4 s = c * uValue2[0];\n" +
					"    float validRadius = min(vRadius, 7.0);\n" +
					"    for(int i = 0; i < int(validRadius - 1.0); i++) {\n" +
					"        s += texture2D(uSampler0, vTC[i*2 + 1]) * uValue2[i + 1];\n" +
					"        s += texture2D(uSampler0, vTC[i*2 + 2]) * uValue2[i + 1];\n" +
					"    }"
		};

	/**
	 * For each channel, a uValue3 component of 1 outputs the filtered sum, 0 keeps the original
	 * sample, and values between mix the two.
	 */
	public static final String[] SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER_FOOTER = {
			"SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER_FOOTER",
			"gl_FragColor = s*uValue3 + c*(vec4(1.0)-uValue3); }"
		};

	private float radius;
	private float[] weights;
	private float[] offsets;
	private float[] singleStep;
	private float[] channels;

	private int imageSizeLocation = -1;
	private int singleStepLocation = -1;
	private int radiusLocation = -1;
	private int offsetsLocation = -1;
	private int weightsLocation = -1;
	private int channelsLocation = -1;

	public VfxSymmetricDynamic1DFilter(float radius, float[] weights, float[] offsets, float[] singleStep) {
		super();

		filterName = "SymDyn1D";

		// If any argument is invalid, radius stays 0 and weights and offsets stay null, so no taps
		// beyond the center are built and the offset and weight uploads are skipped; singleStep
		// becomes a zero step.
		if (radius > 0 && weights != null && offsets != null && singleStep != null) {
			this.radius = radius;
			this.weights = weights;
			this.offsets = offsets;
			this.singleStep = singleStep;
		} else {
			this.singleStep = new float[2];
		}

		this.channels = new float[]{1.f, 1.f, 1.f, 1.f};
	}

	@Override
	public void create(VfxContext context) {
		String[] fragmentShaders = {
				"SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER",
				buildFragmentShader(radius, weights, offsets)};

		initWithSourcesAndFlags(context,
				SYMMETRIC_DYNAMIC_1D_VERTEX_SHADER, fragmentShaders, false, false, false, false);
	}

	public void setSingleStep(float radiusX, float radiusY) {
		if (singleStep == null) {
			singleStep = new float[2];
		}
		singleStep[0] = radiusX;
		singleStep[1] = radiusY;
	}

	public void updateParams(float radius, float[] weights, float[] offsets, float[] singleStep) {
		// Unlike the constructor, this accepts a null singleStep and takes a zero step for it;
		// setSingleStep can set it later.
		if (radius > 0 && weights != null && offsets != null) {
			this.radius = radius;
			this.weights = weights;
			this.offsets = offsets;
			this.singleStep = singleStep != null ? singleStep : new float[2];
		}
	}

	/**
	 * Returns the live array, so writing into it changes what the next onDraw uploads.
	 */
	public float[] getChannels() {
		return channels;
	}

	public void setChannels(float red, float green, float blue, float alpha) {
		channels[0] = red;
		channels[1] = green;
		channels[2] = blue;
		channels[3] = alpha;
	}

	@Override
	protected void onInit() {
		super.onInit();

		imageSizeLocation = getProgram().getUniformLocation("uImageSize");
		singleStepLocation = getProgram().getUniformLocation("uSingleStep");
		radiusLocation = getProgram().getUniformLocation("uValue0");
		offsetsLocation = getProgram().getUniformLocation("uValue1");
		weightsLocation = getProgram().getUniformLocation("uValue2");
		channelsLocation = getProgram().getUniformLocation("uValue3");
	}

	@Override
	protected void onDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect rect) {
		super.onDraw(target, inputs, rect);

		if (imageSizeLocation >= 0) {
			int unit = 0;
			GLES20.glUniform2f(imageSizeLocation, inputs.get(unit).getWidth(), inputs.get(unit).getHeight());
		}

		if (singleStepLocation >= 0) {
			GLES20.glUniform2fv(singleStepLocation, 1, singleStep, 0);
		}

		if (radiusLocation >= 0) {
			GLES20.glUniform1f(radiusLocation, radius);
		}

		// Uploads (int) radius values, so a radius of 3.7 sends 3. The upload is skipped when the
		// array is shorter than the radius.
		if (offsetsLocation >= 0 && offsets != null && offsets.length >= radius) {
			GLES20.glUniform1fv(offsetsLocation, (int) radius, offsets, 0);
		}

		if (weightsLocation >= 0 && weights != null && weights.length >= radius) {
			GLES20.glUniform1fv(weightsLocation, (int) radius, weights, 0);
		}

		if (channelsLocation >= 0) {
			GLES20.glUniform4fv(channelsLocation, 1, channels, 0);
		}
	}

	protected String buildFragmentShader(float radius, float[] weights, float[] offsets) {
		StringBuilder shader = new StringBuilder(SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER_HEADER[1]);

		// Taps beyond the shader loop's radius of 7 are unrolled into the source
		float validRadius = Math.min(radius, 7);
		// For example, radius 10 gives validRadius 7, and floor 7 < 10, so i runs from 6 to 8.
		// That appends pairs for the offsets and weights at indices 7, 8 and 9, each sampled at
		// vTC[0] plus and minus vS times the offset. Radius 7.5 has equal floors and appends
		// nothing.
		if (Math.floor(validRadius) < Math.floor(radius)) {
			for (int i = (int) (validRadius - 1); i < (int) (radius - 1); i++) {
				// Formatted in Locale.US, so a locale with a decimal comma still gives valid GLSL.
				shader.append(String.format(Locale.US, "s+=texture2D(uSampler0,vTC[0]+vS*%f)*%.5f; ", offsets[i + 1], weights[i + 1]));
				shader.append(String.format(Locale.US, "s+=texture2D(uSampler0,vTC[0]-vS*%f)*%.5f; ", offsets[i + 1], weights[i + 1]));
			}
		}

		shader.append(SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER_FOOTER[1]);

		return shader.toString();
	}
}

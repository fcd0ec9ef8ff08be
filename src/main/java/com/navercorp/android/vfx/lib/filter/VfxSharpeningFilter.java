/*
 * Sharpens an image with a 3x3 neighbor vertex shader and a sharpening fragment shader. onInit
 * finds the image size and strength uniforms, and onDraw uploads them after the base draw setup.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxSharpeningFilter extends VfxFilter {
	private float sharpness;

	private int imageSizeLocation = -1;
	private int sharpnessLocation = -1;

	public VfxSharpeningFilter() {
		// Defaults to a sharpness of 0.
		this(0.f);
	}

	public VfxSharpeningFilter(float sharpness) {
		super();

		filterName = "Sharpening";
		setSharpness(sharpness);
	}

	@Override
	public void create(VfxContext context) {

		super.initWithAssets(context, "glsl/3x3_neighbor_vs.glsl", "glsl/sharpening_fs.glsl");
	}

	public float getSharpness() {
		return sharpness;
	}

	@Override
	protected void onInit() {
		super.onInit();

		imageSizeLocation = getProgram().getUniformLocation("uImgSize");
		sharpnessLocation = getProgram().getUniformLocation("uValue0");
	}

	@Override
	protected void onDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect rect) {
		super.onDraw(target, inputs, rect);

		VfxSprite input = inputs.get(0);

		// Uses the width and height in pixels of input key 0 on every draw, so the uploaded size
		// follows inputs that change size.
		if (imageSizeLocation >= 0) {
			GLES20.glUniform2f(imageSizeLocation, input.getWidth(), input.getHeight());
		}

		if (sharpnessLocation >= 0) {
			GLES20.glUniform1f(sharpnessLocation, sharpness);
		}
	}

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}
}

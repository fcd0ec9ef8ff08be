/*
 * Adjusts color saturation on the GPU. create compiles the default vertex shader with a saturation
 * fragment shader, and onInit looks up that shader's uValue0 uniform. Each onDraw then uploads the
 * current saturation after the base draw setup.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxSaturationFilter extends VfxFilter {
	private float saturation;
	/**
	 * Stays -1 until onInit finds the uniform, so onDraw skips the upload if the shader lacks it
	 * or init has not run yet.
	 */
	private int saturationLocation = -1;

	public VfxSaturationFilter() {
		this(1.f);
	}

	public VfxSaturationFilter(float saturation) {
		super();

		filterName = "Saturation";
		setSaturation(saturation);
	}

	@Override
	public void create(VfxContext context) {

		super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/saturation_fs.glsl");
	}

	public float getSaturation() {
		return saturation;
	}

	@Override
	protected void onInit() {
		super.onInit();

		saturationLocation = getProgram().getUniformLocation("uValue0");
	}

	@Override
	protected void onDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect rect) {
		super.onDraw(target, inputs, rect);

		if (saturationLocation >= 0) {
			GLES20.glUniform1f(saturationLocation, saturation);
		}
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
}

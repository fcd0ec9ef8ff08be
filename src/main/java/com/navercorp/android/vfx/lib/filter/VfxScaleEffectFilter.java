/*
 * Two-pass effect: a lookup filter color-maps the input sprite into an offscreen sprite, and a
 * scale filter then draws that sprite onto the target with an opacity driven by progress. create,
 * prepareRelease and release forward to both inner filters after the base class, and release also
 * frees the offscreen sprite.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxScaleEffectFilter extends VfxBaseFilter {
	private VfxLookupFilter lookupFilter;
	private VfxScaleFilter scaleFilter;

	private static float scaleX = 1.2f;
	private static float scaleY = 1.5f;
	private static float primaryWeight = 0.30f;
	private static float secondaryWeight = 0.15f;

	private VfxSprite[] sprites;
	private float opacity = 0.f;
	public static final float MIN_OPACITY = 0.1f;
	public static final float MAX_OPACITY = 1.f;

	public VfxScaleEffectFilter() {
		this(1);
	}

	public VfxScaleEffectFilter(int startTime) {
		super();

		filterName = "ScaleEffectFilter";

		lookupFilter = new VfxLookupFilter();
		scaleFilter = new VfxScaleFilter(scaleX, scaleY);
		// The three weights sum to 1, since the first is 1 - (0.30 + 0.15) = 0.55.
		scaleFilter.setWeightFactor(1.f - (primaryWeight + secondaryWeight), primaryWeight, secondaryWeight);

		sprites = new VfxSprite[1];
		for (int i = 0; i < sprites.length; ++i) {
			sprites[i] = new VfxSprite();
		}
	}

	@Override
	public void setProgress(float value) {
		// Maps progress linearly onto 0.1..1, so 0 gives 0.1, 0.5 gives 0.55 and 1 gives 1; values
		// outside 0..1 are not clamped.
		setOpacity(MIN_OPACITY + (MAX_OPACITY - MIN_OPACITY) * value);
	}

	@Override
	public void create(VfxContext context) {
		super.create(context);

		lookupFilter.create(context);
		scaleFilter.create(context);
	}

	@Override
	public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxSprite> inputs,
			@NonNull VfxVBuffer vbo, @NonNull Rect roi) {
		super.drawFrame(target, inputs, vbo, roi);

		VfxSprite input = inputs.get(0);

		// Init sprites
		for (int i = 0; i < sprites.length; ++i) {
			// Reallocates the offscreen sprite when it is not yet created or its size no longer
			// matches input key 0, so the lookup pass always renders at the input's resolution.
			if (sprites[i].isCreated() == false || sprites[i].getWidth() != input.getWidth() || sprites[i].getHeight() != input.getHeight()) {
				sprites[i].release();
				sprites[i].create(context, input.getWidth(), input.getHeight());
			}
		}

		lookupFilter.drawFrame(sprites[0], input, sprites[0].getRoi());
		// Opacity is pushed on every draw, so setOpacity or setProgress takes effect on the next
		// frame.
		scaleFilter.setOpacity(opacity);
		scaleFilter.drawFrame(target, sprites[0], roi);
	}

	@Override
	public void prepareRelease() {
		super.prepareRelease();

		lookupFilter.prepareRelease();
		scaleFilter.prepareRelease();
	}

	@Override
	public void release() {
		super.release();

		for (int i = 0; i < sprites.length; ++i) {
			sprites[i].release();
		}

		lookupFilter.release();
		scaleFilter.release();
	}

	public void setLutAsset(String lutPath) {
		lookupFilter.setLutAsset(lutPath);
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}
}

/*
 * Overlays a sticker image on a frame. drawFrame first copies the input to the target with a plain
 * filter, then draws the sprite in image slot 0 over it through an attach filter, if that sprite
 * is created. The setters load the sticker into slot 0, and addFrame adds timed position and size
 * entries for it. Rotation and the attach region pass through to the attach filter.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxStickerFilter extends VfxBaseFilter {
	private VfxFilter baseFilter;
	private VfxAttachFilter attachFilter;

	public VfxStickerFilter() {
		super();

		filterName = "StickerFilter";

		baseFilter = new VfxFilter();
		attachFilter = new VfxAttachFilter();
	}

	@Override
	public void create(VfxContext context) {

		super.create(context);

		baseFilter.create(context);
		attachFilter.create(context);
	}

	@Override
	public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxSprite> inputs,
			@NonNull VfxVBuffer vbo, @NonNull Rect roi) {
		super.drawFrame(target, inputs, vbo, roi);

		// The base pass must run first, so the sticker is drawn on top of the copied input and is
		// not overwritten by it.
		baseFilter.drawFrame(target, inputs, roi);

		VfxSprite stickerImage = getImage(0);

		// With no sticker loaded, or one not yet created, the target holds only the copied input.
		if (stickerImage != null && stickerImage.isCreated()) {
			attachFilter.drawFrame(target, stickerImage, roi);
		}
	}

	@Override
	public void prepareRelease() {
		super.prepareRelease();

		baseFilter.prepareRelease();
		attachFilter.prepareRelease();
	}

	@Override
	public void release() {
		super.release();

		baseFilter.release();
		attachFilter.release();
	}

	public void addFrame(long timestamp, float posX, float posY, float width, float height) {
		addImageFrame(0, timestamp, posX, posY, width, height);
	}

	public void setRotationDegree(float degree) {
		attachFilter.setViewRotationAngle(degree);
	}

	public void setStickerFile(String stickerPath, boolean attachAnimation) {
		setImageFile(0, stickerPath, attachAnimation);
	}

	public void setStickerAsset(String assetPath, boolean attachAnimation) {
		setImageAsset(0, assetPath, attachAnimation);
	}

	public void setStickerBitmap(Bitmap bitmap, boolean keptBitmap, boolean attachAnimation) {
		setImageBitmap(0, bitmap, keptBitmap, attachAnimation);
	}

	public void setAttachRegion(Rect roi) {
		attachFilter.setAttachRegion(roi);
	}
}

/*
 * Glide target that changes an ImageView's scale type to suit each load stage. Nine-patch
 * placeholders and error drawables are stretched with FIT_XY, any other error drawable is shown
 * with CENTER_INSIDE, and a failed load also turns off a ThumbnailImageView's border. The scale
 * type stays on the view between loads, so clearing a load turns FIT_XY back into CENTER_CROP.
 */
package com.naver.android.ndrive.ui.thumbnail;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;

public class CenterInsideOnLoadFailedImageViewTarget extends DrawableImageViewTarget {

    /**
     * Creates a new target on every call.
     */
    public static CenterInsideOnLoadFailedImageViewTarget get(ImageView imageView) {
        return new CenterInsideOnLoadFailedImageViewTarget(imageView);
    }

    public CenterInsideOnLoadFailedImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        ImageView view = getView();
        // Only FIT_XY is reset; a CENTER_INSIDE set after a failure stays in place for the next
        // load.
        if (view.getScaleType() == ImageView.ScaleType.FIT_XY) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);

        ImageView view = getView();
        if (view instanceof ThumbnailImageView) {
            ((ThumbnailImageView) view).setDrawBorder(false);
        }
        // A nine-patch drawable is built to stretch, so it fills the view; any other error image
        // keeps its proportions and is shrunk only if it is too large.
        if (errorDrawable instanceof NinePatchDrawable) {
            if (view.getScaleType() != ImageView.ScaleType.FIT_XY) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            if (view.getScaleType() != ImageView.ScaleType.CENTER_INSIDE) {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Other placeholders leave the current scale type unchanged.
        if (placeholder instanceof NinePatchDrawable) {
            ImageView view = getView();
            if (view.getScaleType() != ImageView.ScaleType.FIT_XY) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }
}

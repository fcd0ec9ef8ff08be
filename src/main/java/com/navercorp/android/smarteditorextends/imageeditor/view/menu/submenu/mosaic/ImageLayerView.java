/*
 * Hosts a single ImageView inside the LayerView container and sizes the layer to whatever bitmap
 * setImage receives. The ImageView is added during construction, and addChildView accepts nothing
 * else, so later code can cast getChildView() to ImageView. setImage records the bitmap size,
 * places the container region at the view's current position with that size, and allows resizing
 * between half and three times each dimension. removeImage recycles the bitmap shown by that
 * ImageView.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview.LayerView;

public class ImageLayerView extends LayerView {

    private float imageWidth;
    private float imageHeight;

    public ImageLayerView(Context context) {
        this(context, null);
    }

    public ImageLayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view passes itself as its own touch listener, so the OnTouchListener implementation
        // it inherits receives its touch events.
        setOnTouchListener(this);
        addChildView(new ImageView(getContext()));
    }

    @Override
    public void addChildView(View childView) {
        // removeImage and setImage cast the child to ImageView, and this check keeps those casts
        // from failing.
        if (!(childView instanceof ImageView)) {
            throw new IllegalArgumentException("Only ImageView can be added !");
        }
        super.addChildView(childView);
    }

    public void removeImage() {
        ImageView imageView = (ImageView) getChildView();
        if (imageView != null && imageView.getDrawable() != null) {
            // setImage shows the bitmap through setImageBitmap, which gives a BitmapDrawable; a
            // drawable of another kind would fail this cast.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void setImage(Bitmap bitmap) {
        // The bitmap must not be null, because its size is read right away.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        int left = (int) getX();
        int top = (int) getY();

        // For example, with the view at x=10, y=20 and a 200x100 bitmap, the region is Rect(10,
        // 20, 210, 120).
        setContainerAbsRegion(new Rect(left, top, left + (int) imageWidth, top + (int) imageHeight));
        // For a 200x100 bitmap, the width may range from 100 to 600 and the height from 50 to 300.
        // The int cast truncates, so a 101-pixel width gives a minimum of 50.
        setMaxWidth((int) (imageWidth * 3));
        setMinWidth((int) (imageWidth / 2f));
        setMaxHeight((int) (imageHeight * 3));
        setMinHeight((int) (imageHeight / 2f));

        ImageView childView = (ImageView) getChildView();
        childView.setImageBitmap(bitmap);
    }
}

/*
 * An abstract layer view that shows a sign bitmap in an ImageView child and switches between
 * focused and unfocused states on touch. Each subclass supplies focus(). The constructor makes the
 * view its own touch listener, calls focus() and then adds the ImageView. setImage later sizes the
 * container region and the resize limits to match the bitmap.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview.LayerView;

/**
 * 서명(글상자/스티커) 이미지 컨트롤 관련된 부분을 담당하는 View(Layer)
 */
public abstract class SignLayerView extends LayerView {

    /**
     * Bitmap size captured in setImage; the container region and the min/max size limits are
     * derived from it.
     */
    private float imageWidth;
    private float imageHeight;

    public SignLayerView(Context context) {
        this(context, null);
    }

    public SignLayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        // A new layer starts in whatever focused state the subclass's focus() sets.
        focus();
        addChildView(new ImageView(getContext()));
    }

    @Override
    public void addChildView(View childView) {
        // The casts to ImageView in removeImage and setImage rely on this guard.
        if( ! (childView instanceof ImageView) ) throw new IllegalArgumentException("Only ImageView can be added !");
        super.addChildView(childView);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isProcessed = super.onTouch(view, event);
        // touchEventType is read after the superclass has handled the event. On a press, MOVE
        // refocuses the layer and NONE unfocuses it.
        if( event.getAction() == MotionEvent.ACTION_DOWN ) {
            if( touchEventType == TouchEventType.MOVE ) focus();
            else if( touchEventType == TouchEventType.NONE ) unfocus();
        }
        return isProcessed;
    }
    abstract public void focus();

    /**
     * Recycles the bitmap behind the ImageView's drawable, but only if one is present and not
     * already recycled.
     */
    public void removeImage() {
        ImageView imageView = (ImageView) getChildView();
        if( imageView != null && imageView.getDrawable() != null ) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            if( bitmap != null && !bitmap.isRecycled() ) bitmap.recycle();
        }
    }

    /**
     * Example: a 200x100 bitmap at x=50, y=30 gives the container Rect(50, 30, 250, 130), width
     * limits of 100 to 600 and height limits of 50 to 300.
     */
    public void setImage(Bitmap bitmap) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        // 현재 위치에서 이미지 크기만큼의 영역을 컨테이너 영역으로 설정한다.
        int absLeft = (int) getX();
        int absTop = (int) getY();
        int absRight = absLeft + (int) imageWidth;
        int absBottom = absTop + (int) imageHeight;
        setContainerAbsRegion(new Rect(absLeft, absTop, absRight, absBottom));
        setMaxWidth((int) (imageWidth * 3));
        setMinWidth((int) (imageWidth / 2));
        setMaxHeight((int) (imageHeight * 3));
        setMinHeight((int) (imageHeight / 2));

        ImageView imageView = (ImageView) getChildView();
        imageView.setImageBitmap(bitmap);
    }

    public void unfocus() {
        hideContainerAndButton();
    }
}

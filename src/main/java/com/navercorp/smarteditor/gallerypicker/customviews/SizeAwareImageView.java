/*
 * Reports to an optional listener, after each measure pass, the size at which the current drawable
 * is shown on screen. The size is the drawable's intrinsic size multiplied by the scale entries of
 * the image matrix.
 */
package com.navercorp.smarteditor.gallerypicker.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class SizeAwareImageView extends PhotoView {

    /**
     * A buffer for the nine matrix values, allocated once in init and refilled on each measure.
     */
    private float[] matrixValues;

    private ActualSizeListener actualSizeListener = null;

    public interface ActualSizeListener {
        void onMeasured(SizeAwareImageView view, int actualWidth, int actualHeight);
    }

    public SizeAwareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SizeAwareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SizeAwareImageView(Context context) {
        super(context);
        init();
    }


    private void init() {
        matrixValues = new float[9];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );

        Drawable drawable = getDrawable();

        // With no drawable or no listener, nothing is reported.
        if( null != drawable && null != actualSizeListener ) {

            // Compute displayed image size from the image matrix scale
            Matrix imageMatrix = getImageMatrix();
            imageMatrix.getValues( matrixValues );

            // Only scale is read, so translation and skew do not affect the result.
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];

            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            // A 2000 by 1000 drawable at scale 0.5 gives 1000 by 500.
            int origW = Math.round( drawableWidth * scaleX );
            int origH = Math.round( drawableHeight * scaleY );

            // Called on every measure pass, so the listener can receive the same size several
            // times.
            actualSizeListener.onMeasured( this, origW, origH );
        }
    }

    public void setActualSizeListener(ActualSizeListener actualSizeListener) {
        this.actualSizeListener = actualSizeListener;
    }
}

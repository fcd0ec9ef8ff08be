/*
 * Shows one bitmap with zoom and pan. setImage resolves an ImageSource to that bitmap, decoding a
 * resource, or a uri with its EXIF orientation. The view state is scale and vTranslate.
 * resetScaleAndCenter sets them to the minimum scale, and it runs again from onSizeChanged because
 * it does nothing before the view has a size. The pinch, double-tap and drag handlers change them
 * through zoomTo or an offset, and each change goes through fitToBounds, the state listener and
 * invalidate. onDraw rotates the bitmap by the applied orientation, then scales and translates it.
 * All size calculations use the rotated width and height.
 */
package com.naver.android.ndrive.ui.widget.subscaleview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * A view that shows one image, scaled to fit and turned by its orientation, that the user can
 * zoom by pinching or double tapping and move by dragging. A file or content uri is decoded at
 * most {@link #MAX_DECODE_SIZE} pixels a side, sub-sampled as needed.
 */
public class SubsamplingScaleImageView extends View {
    /**
     * With this value, the applied orientation is the one read from a uri's EXIF data in setImage;
     * a bitmap or resource gets 0.
     */
    public static final int ORIENTATION_USE_EXIF = -1;
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 90;
    public static final int ORIENTATION_180 = 180;
    public static final int ORIENTATION_270 = 270;

    /** The whole image fits inside the view at the minimum scale. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** The image fills the view at the minimum scale; its edges may be cut off. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    /** The image fits inside the view, but is never enlarged beyond its own size. */
    public static final int SCALE_TYPE_CUSTOM = 3;

    /**
     * Origin codes passed to the state listener to say what caused a change.
     */
    public static final int ORIGIN_ANIM = 1;
    public static final int ORIGIN_TOUCH = 2;
    public static final int ORIGIN_DOUBLE_TAP_ZOOM = 4;

    /**
     * Largest width or height, in pixels, of a bitmap decoded from a uri.
     */
    private static final int MAX_DECODE_SIZE = 4096;
    private static final float DEFAULT_DOUBLE_TAP_ZOOM_DPI = 160f;

    private Bitmap bitmap;
    /**
     * The orientation requested; appliedOrientation holds the one in effect after EXIF is
     * resolved.
     */
    private int orientation = ORIENTATION_USE_EXIF;
    private int appliedOrientation = ORIENTATION_0;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private boolean zoomEnabled = true;
    /**
     * Lower bound of the zoom limit; maxScale() raises it to twice the double-tap scale when that
     * is more.
     */
    private float maxScale = 2f;
    /**
     * Inset from each view edge that the image is fitted inside; empty by default.
     */
    private final Rect windowInset = new Rect();

    /**
     * View pixels per pixel of the rotated bitmap.
     */
    private float scale;
    /**
     * View position of the top-left corner of the rotated, scaled image.
     */
    private final PointF vTranslate = new PointF();
    /**
     * True only while a bitmap is set; the gesture handlers and reset do nothing without it.
     */
    private boolean ready = false;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    private OnStateChangedListener onStateChangedListener;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector report the down as handled, so the
                // view keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap, one not followed by a second tap, counts as a click of
                // the view.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || !ready) {
                    return false;
                }
                float doubleTapZoomScale = getDoubleTapZoomScale();
                // A double tap toggles between zoomed in and fitted. For example, with a minimum
                // of 0.5 and a double-tap scale of 2, a tap at 0.5 (below 1.8) zooms to 2, and the
                // next tap returns to 0.5.
                float target = scale < doubleTapZoomScale * 0.9f ? doubleTapZoomScale : minScale();
                zoomTo(target, e.getX(), e.getY(), ORIGIN_DOUBLE_TAP_ZOOM);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                // At the minimum scale a drag does not pan the image, so the gesture is left to
                // the parent.
                if (!ready || scale <= minScale()) {
                    return false;
                }
                // The detector's distance is the previous position minus the current one, so it is
                // subtracted to follow the finger.
                vTranslate.offset(-distanceX, -distanceY);
                fitToBounds();
                notifyCenterChanged(ORIGIN_TOUCH);
                invalidate();
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                if (!zoomEnabled || !ready) {
                    return false;
                }
                // The scale factor is relative to the previous scale event, so it multiplies the
                // current scale.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), ORIGIN_TOUCH);
                return true;
            }
        });
    }

    public final void setImage(@NonNull ImageSource imageSource) {
        Bitmap source = imageSource.getBitmap();
        int exifOrientation = ORIENTATION_0;
        // A bitmap in the source takes precedence over a resource, and a resource over a uri. EXIF
        // orientation is read only for a uri.
        if (source == null && imageSource.getResource() != 0) {
            source = BitmapFactory.decodeResource(getResources(), imageSource.getResource());
        } else if (source == null && imageSource.getUri() != null) {
            source = decodeUri(imageSource.getUri());
            exifOrientation = readExifOrientation(imageSource.getUri());
        }
        bitmap = source;
        appliedOrientation = orientation == ORIENTATION_USE_EXIF ? exifOrientation : orientation;
        // A failed decode leaves the view not ready, so it draws nothing and ignores gestures.
        ready = bitmap != null;
        resetScaleAndCenter();
    }

    public final void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        if (ready) {
            resetScaleAndCenter();
        }
    }

    /**
     * One of 0, 90, 180 or 270 degrees clockwise, or {@link #ORIENTATION_USE_EXIF} to follow the
     * EXIF data of a file.
     */
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
        // With ORIENTATION_USE_EXIF the applied orientation keeps its value until the next
        // setImage reads the EXIF data.
        if (orientation != ORIENTATION_USE_EXIF) {
            appliedOrientation = orientation;
        }
        // A sideways orientation swaps the image's width and height, so the fit is computed again.
        resetScaleAndCenter();
    }

    public final int getOrientation() {
        return orientation;
    }

    public final int getAppliedOrientation() {
        return appliedOrientation;
    }

    /**
     * The parts of the view that system bars cover; the image fits within the rest.
     */
    public final void setWindowInset(@Nullable Rect inset) {
        if (inset == null) {
            windowInset.setEmpty();
        } else {
            windowInset.set(inset);
        }
        resetScaleAndCenter();
    }

    public final void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public final float getScale() {
        return scale;
    }

    /**
     * The scale a double tap zooms to: the image at 160 dpi, or twice the fitting scale when that
     * is more.
     */
    public final float getDoubleTapZoomScale() {
        float averageDpi = (getResources().getDisplayMetrics().xdpi + getResources().getDisplayMetrics().ydpi) / 2;
        // Example: at 320 dpi on average the double-tap scale is 2; a display reporting 0 dpi
        // gives 1.
        float dpiScale = averageDpi > 0 ? averageDpi / DEFAULT_DOUBLE_TAP_ZOOM_DPI : 1f;
        return Math.max(dpiScale, minScale() * 2);
    }

    public final boolean isReady() {
        return ready;
    }

    public final void resetScaleAndCenter() {
        // Without a bitmap or a size only a redraw is asked for; onSizeChanged calls this again
        // once the view has a size.
        if (!ready || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        scale = minScale();
        // The translation is cleared, and fitToBounds then centres each axis on which the fitted
        // image is smaller than the free area.
        vTranslate.set(0, 0);
        fitToBounds();
        notifyScaleChanged(ORIGIN_ANIM);
        notifyCenterChanged(ORIGIN_ANIM);
        invalidate();
    }

    public void setOnStateChangedListener(@Nullable OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetScaleAndCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        // The gesture detector comes first in the expression so that short-circuiting never keeps
        // an event from it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed in, a drag moves the image rather than the pager around the view.
        ViewParent parent = getParent();
        if (parent != null && ready) {
            // The 1% margin absorbs float rounding at the minimum scale. Multi-touch also keeps
            // events here so that a pinch is not taken by the parent.
            parent.requestDisallowInterceptTouchEvent(scale > minScale() * 1.01f || event.getPointerCount() > 1);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Rotating about the origin moves the bitmap into negative coordinates, and each translate
        // moves it back. At 90 degrees, (x, y) maps to (-y, x), so x spans -bh to 0 and is shifted
        // by bh.
        matrix.reset();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        switch (appliedOrientation) {
            case ORIENTATION_90:
                matrix.postRotate(90);
                matrix.postTranslate(bh, 0);
                break;
            case ORIENTATION_180:
                matrix.postRotate(180);
                matrix.postTranslate(bw, bh);
                break;
            case ORIENTATION_270:
                matrix.postRotate(270);
                matrix.postTranslate(0, bw);
                break;
            default:
                break;
        }
        // Scaling after the rotation scales the rotated image, which matches the sWidth and
        // sHeight used for the fit.
        matrix.postScale(scale, scale);
        matrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    private boolean isSideways() {
        return appliedOrientation == ORIENTATION_90 || appliedOrientation == ORIENTATION_270;
    }

    private int sWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    private int sHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    private int availableWidth() {
        // At least 1, so the minimum scale stays positive even when the inset covers the whole
        // view.
        return Math.max(1, getWidth() - windowInset.left - windowInset.right);
    }

    private int availableHeight() {
        return Math.max(1, getHeight() - windowInset.top - windowInset.bottom);
    }

    private float minScale() {
        if (bitmap == null) {
            return 1f;
        }
        // Example: free area 1080x1920 and rotated image 4000x3000 give scaleX 0.27 and scaleY
        // 0.64. Center inside gives 0.27, center crop 0.64, and custom 0.27, since custom is
        // capped at 1.
        float scaleX = availableWidth() / (float) sWidth();
        float scaleY = availableHeight() / (float) sHeight();
        switch (minimumScaleType) {
            case SCALE_TYPE_CENTER_CROP:
                return Math.max(scaleX, scaleY);
            case SCALE_TYPE_CUSTOM:
                return Math.min(1f, Math.min(scaleX, scaleY));
            case SCALE_TYPE_CENTER_INSIDE:
            default:
                return Math.min(scaleX, scaleY);
        }
    }

    private float maxScale() {
        return Math.max(maxScale, getDoubleTapZoomScale() * 2);
    }

    /**
     * Scales about the focus point (fx, fy) of the view, within the minimum and maximum scale.
     */
    private void zoomTo(float newScale, float fx, float fy, int origin) {
        // The requested scale is clamped between the minimum and the maximum before it is applied.
        float clamped = Math.max(minScale(), Math.min(maxScale(), newScale));
        float ratio = clamped / scale;
        // Keeps the image point under the focus still. Example: translate 0 and scale 1 to 2 with
        // fx 100 gives 100 - 100 * 2 = -100, so image point 100 stays at view x 100.
        vTranslate.set(fx - (fx - vTranslate.x) * ratio, fy - (fy - vTranslate.y) * ratio);
        scale = clamped;
        fitToBounds();
        notifyScaleChanged(origin);
        notifyCenterChanged(origin);
        invalidate();
    }

    /**
     * Centers each axis on which the image is smaller than the free area, and keeps the view
     * covered on each axis on which it is larger.
     */
    private void fitToBounds() {
        float scaledWidth = sWidth() * scale;
        float scaledHeight = sHeight() * scale;
        vTranslate.x = fitAxis(vTranslate.x, scaledWidth, getWidth(), windowInset.left, availableWidth());
        vTranslate.y = fitAxis(vTranslate.y, scaledHeight, getHeight(), windowInset.top, availableHeight());
    }

    /**
     * Three cases for one axis. An image that fits the free area is centred in it. One larger than
     * the free area but within the view is kept inside the view, with translate from 0 to viewSize
     * - scaledSize. One larger than the view must cover it, with translate from viewSize -
     * scaledSize to 0.
     */
    private static float fitAxis(float translate, float scaledSize, int viewSize, int insetStart, int availableSize) {
        if (scaledSize <= availableSize) {
            return insetStart + (availableSize - scaledSize) / 2f;
        }
        if (scaledSize <= viewSize) {
            return Math.max(0, Math.min(viewSize - scaledSize, translate));
        }
        return Math.max(viewSize - scaledSize, Math.min(0, translate));
    }

    private void notifyScaleChanged(int origin) {
        if (onStateChangedListener != null) {
            onStateChangedListener.onScaleChanged(scale, origin);
        }
    }

    private void notifyCenterChanged(int origin) {
        if (onStateChangedListener != null) {
            // The centre is given in rotated bitmap pixels; the view centre minus the translation,
            // divided by the scale.
            float centerX = (getWidth() / 2f - vTranslate.x) / scale;
            float centerY = (getHeight() / 2f - vTranslate.y) / scale;
            onStateChangedListener.onCenterChanged(new PointF(centerX, centerY), origin);
        }
    }

    @Nullable
    private Bitmap decodeUri(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, without pixels. The stream is then opened again
            // because the first pass has consumed it.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until both sides fit. For example, 10000x7500 needs 4 (5000
            // is still above 4096, 2500 is not).
            while (bounds.outWidth / options.inSampleSize > MAX_DECODE_SIZE
                    || bounds.outHeight / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "Can not decode %s", uri);
            return null;
        }
    }

    private int readExifOrientation(Uri uri) {
        // A stream of its own, opened apart from the two decode streams.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return ORIENTATION_0;
            }
            int exif = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF values other than the three rotations, including flips, give 0.
            switch (exif) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return ORIENTATION_90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return ORIENTATION_180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return ORIENTATION_270;
                default:
                    return ORIENTATION_0;
            }
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "Can not read the orientation of %s", uri);
            return ORIENTATION_0;
        }
    }

    /**
     * Told of each change of scale and of the source point at the view's center.
     */
    public interface OnStateChangedListener {
        void onScaleChanged(float newScale, int origin);

        void onCenterChanged(PointF newCenter, int origin);
    }
}

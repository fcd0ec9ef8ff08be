/*
 * Shows a bitmap behind a crop rectangle that the user can resize, with quarter turns and a fine
 * tilt taken from a ProtractorView that is added in construction as child 0 and laid out under the
 * crop. layoutCropRect turns the bitmap size, the reserved bottom space and the margins into
 * canvasBound, a fitting baseScale and cropRect. dispatchDraw builds one matrix from the scales,
 * angles and translation, then masks everything outside cropRect. One finger drags a corner
 * through resizeCropByCorner or pans, two fingers zoom through ScaleListener, and getTranPoint
 * clamps translations so the tilted image keeps covering the crop. Changes are reported through
 * OnViewingFactorUpdateListener.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

import java.util.HashMap;
import java.util.Map;

public class RotateCropView extends ViewGroup {
    private static final String             logTag               = "SERotateCropView";
    private static final int                minEdgeDistance      = 20;
    private static final float              cropBorderStrokeWidth = 3.0F;
    /**
     * Corner handles are L shapes drawn just outside cropRect; this is how far each bar reaches
     * outward past the crop edge.
     */
    private static final float              cornerHandleThickness = ScreenUtils.dpToPixel(3.0F);
    /**
     * Length of each handle bar along the crop edge, measured from the corner.
     */
    private static final float              cornerHandleLength = ScreenUtils.dpToPixel(15.0F);
    /**
     * Margin kept left and right of canvasBound while crop mode is on; onBottomSpaceAnimated
     * scales it between zero and this value.
     */
    private static final float              smallSpacing        = ScreenUtils.dpToPixel(10.0F);
    /**
     * Margin kept above and below canvasBound while crop mode is on, scaled the same way as
     * smallSpacing.
     */
    private static final float              largeSpacing        = ScreenUtils.dpToPixel(23.0F);
    /**
     * Smallest side, in pixels, that a corner drag may leave the crop with; half of it is the
     * touch radius in detectCornerTouch.
     */
    private static final float              minCropSize          = ScreenUtils.dpToPixel(48.0F);
    /**
     * Used as the complement in tan(quarterTurnRadians - angle), giving the slope of the image's
     * other pair of edges once it is tilted.
     */
    private static final double             quarterTurnRadians   = Math.toRadians(90.0);
    /**
     * Colours read in initAttributes from the view's styled attributes, each falling back to a
     * colour resource; the corner handle colour falls back to the primary tint.
     */
    @ColorInt
    private              int                mPreviewBackgroundColor;
    @ColorInt
    private              int                mPreviewMaskColor;
    @ColorInt
    private              int                mPrimaryTintColor;
    @ColorInt
    private              int                mGridLineColor;
    @ColorInt
    private              int                mCornerHandleColor;
    @ColorInt
    private              int                mProtractorColor;

    /**
     * Drawn only while preserveBitmap is false; setBitmap recycles it when it is replaced or
     * cleared.
     */
    private Bitmap                        bitmap;
    private Paint                         bitmapPaint;
    private Paint                         overlayPaint;
    /**
     * Size of the bitmap in its current quarter-turn orientation: rotateRightDegree and
     * setTranslationValues swap the two values, so bitmapWidth is the horizontal extent on screen
     * before the fine tilt.
     */
    private int                           bitmapWidth;
    private int                           bitmapHeight;
    /**
     * On-screen size of the oriented bitmap before userScale and zoomFactor: bitmap size times
     * baseScale after a reset layout, or times viewingFactor after a layout that refits the crop.
     */
    private double                        scaledWidth;
    private double                        scaledHeight;
    /**
     * Extent of the area, in the image's tilted frame, within which the translation may move while
     * the image still covers cropRect; set by setMovalbeVertexes and zero when there is no slack.
     */
    private float                         boundWidth;
    private float                         boundHeight;
    /**
     * Extra zoom from pinching, corner drags and crop animations; multiplied with baseScale and
     * userScale in dispatchDraw.
     */
    private float                         zoomFactor;
    /**
     * Zoom the fine tilt needs so the tilted image still covers its untilted bounds; set from the
     * protractor angle.
     */
    private float                         userScale;
    /**
     * Offset of the image centre from its centred position in screen pixels, applied after scale
     * and rotation in dispatchDraw and kept inside the movable area by getTranPoint.
     */
    private float                         translateX;
    private float                         translateY;
    /**
     * Scale that fits the oriented bitmap inside canvasBound, chosen by the limiting side in
     * layoutCropRect.
     */
    private float                         baseScale;
    /**
     * Scale at which the current crop fills canvasBound; equals baseScale after a reset layout and
     * is reported through onDefaultViewingFactorUpdated.
     */
    private float                         viewingFactor;
    /**
     * Crop width and height as fractions of the tilted image's bounding box, at most 1;
     * layoutCropRect uses them to rebuild the crop after a relayout or a quarter turn.
     */
    private float                         widthFactor;
    private float                         heightFactor;
    private Matrix                        drawMatrix;
    /**
     * The bitmap's own pixel rectangle centred in the area above the bottom space; dispatchDraw
     * places the unscaled bitmap on it and pivots about its centre.
     */
    private Rect rotatedBitmapRect;
    /**
     * Area the crop may occupy: the view minus the bottom space, the protractor height and the
     * margins, centred in what remains.
     */
    private Rect canvasBound;
    /**
     * Crop rectangle in view pixels; cropRectStart is its copy taken at ACTION_DOWN, from which
     * every corner drag is measured.
     */
    private Rect                          cropRect;
    private Rect                          cropRectStart;
    private CropRatio                      cropRatio;
    /**
     * Crop width over height for the active ratio; for ORIGINAL and FREE it is set to the bitmap's
     * ratio, and updateAspectRatio sets it to NaN for FREE after a quarter turn.
     */
    private float                         cropAspectRatio;
    private ScaleGestureDetector          scaleDetector;
    /**
     * Set once a second pointer appears and cleared on ACTION_UP or ACTION_CANCEL, so the finger
     * left after a pinch neither pans nor drags a corner.
     */
    private boolean                       multiTouch;
    /**
     * When false, touches are not handled, the protractor is gone and the area outside the crop is
     * filled with the background colour instead of the mask colour.
     */
    private boolean                       cropRotateEnabled;
    private OnViewingFactorUpdateListener viewingFactorListener;
    private OnCanvasBoundChangedListener  canvasBoundListener;
    private ProtractorView.OnAngleChangeListener angleChangeListener;
    private ValueAnimator                 cropAnimator;
    private ValueAnimator                 canvasBoundAnimator;
    /**
     * Per crop ratio, the rotation step count and the width and height factors saved before a
     * quarter turn; restoreRotationState reads it, and it is cleared when the angle changes, a
     * touch ends or the view resets.
     */
    private Map<CropRatio, Float[]>   ratioStates;
    /**
     * Quarter turns applied, kept in 0 to 3 by the modulo in rotateRightDegree.
     */
    private int                           rotationSteps;
    /**
     * Fine tilt from the protractor in degrees; its sign picks the branch in resizeCropByCorner.
     */
    private float                         rotationDegrees;
    private ProtractorView protractorView;
    /**
     * Translation at the start of the current gesture; pans and corner drags are computed from it
     * rather than accumulated event by event.
     */
    private float                         gestureStartX;
    private float                         gestureStartY;
    /**
     * layoutCropRect does work only while this is true and clears it, so each change that needs a
     * new crop layout must set it first.
     */
    private boolean                       layoutDirty          = true;
    /**
     * Corner grabbed at ACTION_DOWN; NONE means the gesture pans the image.
     */
    private CropCorner                     activeCorner;
    private float                         touchDownX;
    private float                         touchDownY;
    /**
     * Height reserved at the bottom for other content, excluded from the crop area.
     */
    private int                           bottomSpace;
    /**
     * Current margins and protractor height used by layoutCropRect, moved between zero and full
     * size by the setBottomSpace methods.
     */
    private int                           verticalSpace;
    private int                           horizontalSpace;
    private int                           childHeight;
    private double                        rotationRadians;
    private double                        startZoomFactor;
    /**
     * When true, setBitmapInternal keeps only the bitmap's size and dispatchDraw draws no bitmap,
     * only the mask and the crop frame.
     */
    private boolean                       preserveBitmap;

    /**
     * Animates the reserved bottom space from its current value to space over the animate_duration
     * resource, cancelling any running bottom-space or crop animation first. listener is called
     * directly and must not be null; the optional canvasBoundListener hears the same start and
     * end.
     */
    public void setBottomSpace(int space, OnCanvasBoundChangedListener listener) {
        if (canvasBoundAnimator != null && canvasBoundAnimator.isRunning()) {
            canvasBoundAnimator.cancel();
        }
        if (cropAnimator != null && cropAnimator.isRunning()) {
            cropAnimator.cancel();
        }
        // startSpace and spaceDelta are captured now so every frame interpolates from where this
        // animation began; going from 100 to 300 gives 200 at progress 0.5.
        int startSpace = this.bottomSpace;
        int spaceDelta = space - startSpace;
        this.canvasBoundAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.canvasBoundAnimator.setDuration(this.getResources().getInteger(R.integer.animate_duration));

        this.canvasBoundAnimator.addUpdateListener(valueAnimator -> onBottomSpaceAnimated(startSpace, spaceDelta, valueAnimator));
        this.canvasBoundAnimator.addListener(new Animator.AnimatorListener() {
            // Nothing is done on cancel; ValueAnimator still calls onAnimationEnd after a cancel,
            // so the end callbacks run for cancelled animations too.
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                listener.onCanvasBoundChangedEnd();
                if (canvasBoundListener != null) {
                    canvasBoundListener.onCanvasBoundChangedEnd();
                }

            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                listener.onCanvasBoundChangedStart();
                if (canvasBoundListener != null) {
                    canvasBoundListener.onCanvasBoundChangedStart();
                }

            }
        });
        this.canvasBoundAnimator.start();
    }

    public RotateCropView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RotateCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts with unit scales, the FREE ratio and no grabbed corner; initAttributes then creates
     * the protractor and adds it as child 0, which onMeasure, onLayout and layoutProtractor reach
     * with getChildAt(0).
     */
    public RotateCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.canvasBound = new Rect();
        this.rotatedBitmapRect = new Rect();
        this.cropRect = new Rect();
        this.cropRectStart = new Rect();
        this.drawMatrix = new Matrix();
        this.cropRatio = CropRatio.FREE;
        this.baseScale = 1.0F;
        this.userScale = 1.0F;
        this.zoomFactor = 1.0F;
        this.activeCorner = CropCorner.NONE;
        this.ratioStates = new HashMap<>();
        this.viewingFactor = 1.0F;
        this.initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Sets the bottom space at once and relays out. refreshLayout runs before the protractor
     * height and margins below are set, so those values take part only in the next layout.
     */
    public void setBottomSpace(int space) {
        // Adding the difference leaves bottomSpace equal to space.
        this.bottomSpace += space - this.bottomSpace;
        this.refreshLayout();
        // In crop mode the full protractor height and both margins are reserved; otherwise only
        // values already nonzero are set, to their full sizes, and values at zero stay zero.
        if (this.cropRotateEnabled) {
            this.childHeight = this.getChildAt(0).getMeasuredHeight();
            this.horizontalSpace = (int) smallSpacing;
            this.verticalSpace = (int) largeSpacing;
        } else {
            if (this.childHeight != 0) {
                this.childHeight = this.getChildAt(0).getMeasuredHeight();
            }

            if (this.horizontalSpace != 0) {
                this.horizontalSpace = (int) smallSpacing;
            }

            if (this.verticalSpace != 0) {
                this.verticalSpace = (int) largeSpacing;
            }
        }

    }

    /**
     * Frame step of the animated setBottomSpace, with progress running from 0 to 1. In crop mode
     * the protractor height and margins grow from zero to full; otherwise the nonzero ones shrink
     * toward zero, and once one reaches zero later frames leave it there.
     */
    private void onBottomSpaceAnimated(int startSpace, int spaceDelta, ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        this.bottomSpace = (int) (startSpace + spaceDelta * progress);
        // Each frame relays out before updating the heights and margins below, so a frame's layout
        // uses the values from the frame before.
        this.refreshLayout();
        if (this.cropRotateEnabled) {
            this.childHeight = (int) (this.getChildAt(0).getMeasuredHeight() * progress);
            this.horizontalSpace = (int) (smallSpacing * progress);
            this.verticalSpace = (int) (largeSpacing * progress);
            return;
        }
        if (this.childHeight != 0) {
            this.childHeight = (int) (this.getChildAt(0).getMeasuredHeight() * (1.0F - progress));
        }
        if (this.horizontalSpace != 0) {
            this.horizontalSpace = (int) (smallSpacing * (1.0F - progress));
        }
        if (this.verticalSpace != 0) {
            this.verticalSpace = (int) (largeSpacing * (1.0F - progress));
        }
    }

    private boolean hasBitmap() {
        return this.bitmap != null && !this.bitmap.isRecycled();
    }

    /**
     * Takes the size from the given bitmap even when preserving, resets the quarter turns, the
     * crop factors and the aspect ratio, and marks the layout dirty; tilt, zoom and translation
     * are left as they were.
     */
    private void setBitmapInternal(Bitmap bitmap) {
        if (!this.preserveBitmap) {
            this.bitmap = bitmap;
        }

        this.rotationSteps = 0;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.widthFactor = 1.0F;
        this.heightFactor = 1.0F;
        // The width is cast to float before dividing, so a 4000 by 3000 bitmap gives about 1.333
        // rather than 1.
        this.cropAspectRatio = (float) this.bitmapWidth / this.bitmapHeight;
        this.layoutDirty = true;
    }

    /**
     * A usable bitmap replaces the current one, which is recycled first, and triggers a new layout
     * and redraw; a null or recycled argument only recycles and drops the current bitmap, without
     * a relayout.
     */
    public void setBitmap(Bitmap bitmap, boolean preserveBitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            this.preserveBitmap = preserveBitmap;
            if (this.hasBitmap()) {
                this.bitmap.recycle();
            }
            this.setBitmapInternal(bitmap);
            this.requestLayout();
            this.invalidate();
            return;
        }
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.RotateCropView);

        this.mPreviewBackgroundColor = array.getColor(R.styleable.RotateCropView_previewBackgroundColor, ResourcesCompat.getColor(this.getResources(), R.color.se_imageeditor_preview_background, null));
        this.mPreviewMaskColor = array.getColor(R.styleable.RotateCropView_previewMaskColor, ResourcesCompat.getColor(this.getResources(), R.color.se_imageeditor_preview_mask, null));
        this.mPrimaryTintColor = array.getColor(R.styleable.RotateCropView_primaryTintColor, ResourcesCompat.getColor(this.getResources(), R.color.se_imageeditor_crop_border, null));
        this.mCornerHandleColor = array.getColor(R.styleable.RotateCropView_cornerHandleColor, this.mPrimaryTintColor);
        this.mGridLineColor = array.getColor(R.styleable.RotateCropView_gridLineColor, ResourcesCompat.getColor(this.getResources(), R.color.se_imageeditor_crop_guideline, null));
        this.mProtractorColor = array.getColor(R.styleable.RotateCropView_centerPointColor, ResourcesCompat.getColor(this.getResources(), R.color.se_imageeditor_protractor_degree, null));
        array.recycle();

        // The detector is fed only by multi-pointer events in onTouchEvent.
        this.scaleDetector = new ScaleGestureDetector(context, new RotateCropView.ScaleListener());
        // Children may draw into the padding area.
        this.setClipToPadding(false);
        // Flag value 6 is FILTER_BITMAP_FLAG plus DITHER_FLAG, smoothing the bitmap when the
        // matrix scales or rotates it.
        this.bitmapPaint = new Paint(6);
        this.overlayPaint = new Paint();

        // The protractor reports fine angles; its listener below keeps the translation, userScale
        // and zoomFactor consistent with each new angle and forwards the angle to
        // angleChangeListener.
        this.protractorView = new ProtractorView(context);
        this.protractorView.setPrimaryTintColor(this.mProtractorColor);
        this.protractorView.setOnAngleChangedListener(new ProtractorView.OnAngleChangeListener() {
            public void onAngleChanged(float angle) {
                // Saved per-ratio factors belong to the old angle, so they are dropped.
                ratioStates.clear();
                rotationDegrees = angle;
                rotationRadians = Math.toRadians(angle);
                // The translation is re-clamped for the new angle; the movable area here is
                // measured with the userScale and zoomFactor from before this change.
                float[] tranPoint = RotateCropView.this.getTranPoint(translateX, translateY, rotationRadians);
                translateX = tranPoint[0];
                gestureStartX = tranPoint[0];
                translateY = tranPoint[1];
                gestureStartY = tranPoint[1];
                // userScale depends only on the angle's magnitude, so plus and minus tilts of the
                // same size zoom alike.
                userScale = (float) this.computeScaleForAngle(angle);
                // zoomFactor only rises here, to the least value at which the tilted image still
                // covers cropRect.
                zoomFactor = Math.max(zoomFactor, computeFitScale(rotationRadians));
                RotateCropView.this.invalidate();
                notifyViewingFactor(true);
                if (angleChangeListener != null) {
                    angleChangeListener.onAngleChanged(angle);
                }

            }

            // Scale needed so the rotated image still covers its unrotated bounds.
            private double computeScaleForAngle(float angle) {
                // With a 400 by 300 image the diagonal is 500 and the short side 300;
                // atan(400/300) is 53.13 degrees, so at 0 degrees cos is 0.6, 300 / 0.6 is 500 and
                // the scale is 1, while at 10 degrees cos(43.13) is about 0.730, giving 411 and a
                // scale of about 1.22.
                double diagonal = Math.sqrt(Math.pow(scaledWidth, 2.0D) + Math.pow(scaledHeight, 2.0D));
                double side;
                double cos;
                if (scaledWidth < scaledHeight) {
                    side = scaledWidth;
                    cos = Math.cos(Math.atan(scaledHeight / scaledWidth) - Math.toRadians(Math.abs(angle)));
                } else {
                    side = scaledHeight;
                    cos = Math.cos(Math.atan(scaledWidth / scaledHeight) - Math.toRadians(Math.abs(angle)));
                }

                return diagonal / (side / cos);
            }
        });
        // Added first, so getChildAt(0) elsewhere is this protractor.
        this.addView(this.protractorView);
    }

    /**
     * Rotates the point back by angle into the image's frame and tests it against the movable
     * rectangle centred on the origin; with zero bounds only the origin passes.
     */
    private boolean isInsideRotatedBounds(float x, float y, double angle) {
        float[] point = this.rotatePoint(x, y, -angle);
        return -this.boundWidth * 0.5F <= point[0] && point[0] <= this.boundWidth * 0.5F && -this.boundHeight * 0.5F <= point[1] && point[1] <= this.boundHeight * 0.5F;
    }

    /**
     * Same test along the image's x axis only; isWithinVerticalBand tests the y axis.
     */
    private boolean isWithinHorizontalBand(float x, float y, double angle) {
        float[] point = this.rotatePoint(x, y, -angle);
        return -this.boundWidth * 0.5F <= point[0] && point[0] <= this.boundWidth * 0.5F;
    }

    private boolean isWithinVerticalBand(float x, float y, double angle) {
        float[] point = this.rotatePoint(x, y, -angle);
        return -this.boundHeight * 0.5F <= point[1] && point[1] <= this.boundHeight * 0.5F;
    }

    /**
     * True when size screen pixels still span more than 20 source pixels at the given zoom: size /
     * scaledWidth is the share of the on-screen width and bitmapWidth / (scale * userScale)
     * converts it. With bitmap width 1000, scaledWidth 500, zoom 2 and userScale 1, size 30 gives
     * 30 and passes, while size 20 gives 20 and fails.
     */
    private boolean canScaleWidth(int size, float scale, float userScale) {
        return this.bitmapWidth / (scale * userScale) * (size / this.scaledWidth) > 20.0;
    }

    /**
     * Height counterpart of canScaleWidth.
     */
    private boolean canScaleHeight(int size, float scale, float userScale) {
        return this.bitmapHeight / (scale * userScale) * (size / this.scaledHeight) > 20.0;
    }

    /**
     * Width of the axis-aligned box around the tilted image at userScale times zoomFactor; a 400
     * by 300 image at 30 degrees and unit scales gives 400 * 0.866 + 300 * 0.5, about 496, and
     * getExtendedHeight gives 400 * 0.5 + 300 * 0.866, about 460.
     */
    private double getExtendedWidth() {
        return this.scaledWidth * this.userScale * this.zoomFactor * Math.cos(Math.abs(this.rotationRadians)) + this.scaledHeight * this.userScale * this.zoomFactor * Math.sin(Math.abs(this.rotationRadians));
    }

    private double getExtendedHeight() {
        return this.scaledWidth * this.userScale * this.zoomFactor * Math.sin(Math.abs(this.rotationRadians)) + this.scaledHeight * this.userScale * this.zoomFactor * Math.cos(Math.abs(this.rotationRadians));
    }

    /**
     * Relays out without resetting the crop, so the crop is refitted to canvasBound at its current
     * share of the image, then places the protractor and redraws.
     */
    private void refreshLayout() {
        this.layoutDirty = true;
        this.layoutCropRect(false);
        this.layoutProtractor();
        this.invalidate();
    }

    /**
     * Centres the protractor horizontally and puts its top on cropRect's bottom, so it has to run
     * after each crop change to stay attached.
     */
    private void layoutProtractor() {
        float left = (this.getMeasuredWidth() - this.getChildAt(0).getMeasuredWidth()) * 0.5F;
        this.getChildAt(0).layout((int) left, this.cropRect.bottom, (int) (left + this.getChildAt(0).getMeasuredWidth()), this.cropRect.bottom + this.getChildAt(0).getMeasuredHeight());
    }

    /**
     * Called after a quarter turn has advanced rotationSteps. If the current ratio has a saved
     * state with the same step count its factors are restored; otherwise the width and height
     * factors swap, as the sides traded places. For FREE, whose key does not change on a turn,
     * four turns in a row return to the saved count and the saved factors come back exactly.
     */
    private void restoreRotationState() {
        Float[] state = this.ratioStates.get(this.cropRatio);
        // Steps are stored as a Float in the array, so they are rounded before comparing.
        if (state != null && Math.round(state[0]) == this.rotationSteps) {
            this.widthFactor = state[1];
            this.heightFactor = state[2];
        } else {
            float factor = this.widthFactor;
            this.widthFactor = this.heightFactor;
            this.heightFactor = factor;
        }

    }

    /**
     * A corner is hit when the touch lies within minCropSize / 2 of both a vertical and a
     * horizontal crop edge. Left is tested before right and top before bottom, so on a crop
     * narrower or shorter than minCropSize the left and top corners win. activeCorner is set on
     * every path, to NONE on a miss, and the caller reads activeCorner rather than the return
     * value.
     */
    private boolean detectCornerTouch(MotionEvent event) {
        float touchRadius = minCropSize * 0.5F;
        if (this.cropRect.left - touchRadius <= event.getX() && event.getX() <= this.cropRect.left + touchRadius) {
            if (this.cropRect.top - touchRadius <= event.getY() && event.getY() <= this.cropRect.top + touchRadius) {
                this.activeCorner = CropCorner.LEFT_TOP;
                return true;
            } else if (this.cropRect.bottom - touchRadius <= event.getY() && event.getY() <= this.cropRect.bottom + touchRadius) {
                this.activeCorner = CropCorner.LEFT_BOTTOM;
                return true;
            } else {
                this.activeCorner = CropCorner.NONE;
                return false;
            }
        } else if (this.cropRect.right - touchRadius <= event.getX() && event.getX() <= this.cropRect.right + touchRadius) {
            if (this.cropRect.top - touchRadius <= event.getY() && event.getY() <= this.cropRect.top + touchRadius) {
                this.activeCorner = CropCorner.RIGHT_TOP;
                return true;
            } else if (this.cropRect.bottom - touchRadius <= event.getY() && event.getY() <= this.cropRect.bottom + touchRadius) {
                this.activeCorner = CropCorner.RIGHT_BOTTOM;
                return true;
            } else {
                this.activeCorner = CropCorner.NONE;
                return false;
            }
        } else {
            this.activeCorner = CropCorner.NONE;
            return false;
        }
    }

    /**
     * Rotates a point about the origin by angle radians; on the y-down screen a positive angle
     * turns clockwise, so (1, 0) at 90 degrees gives about (0, 1).
     */
    private float[] rotatePoint(float x, float y, double angle) {
        return new float[]{(float) (x * Math.cos(angle) - y * Math.sin(angle)), (float) (y * Math.cos(angle) + x * Math.sin(angle))};
    }

    /**
     * Clamps a proposed translation (x, y) so the image, tilted by angle, still covers cropRect.
     * It recomputes the movable rectangle, returns points already inside unchanged, and otherwise
     * finds where the ray from the origin to the point leaves the rectangle and slides along that
     * edge by the part of the overshoot parallel to it. If the slide runs past a corner, both
     * coordinates are clamped in the image frame.
     */
    public float[] getTranPoint(float x, float y, double angle) {
        this.setMovalbeVertexes(this.cropRect, this.userScale * this.zoomFactor, Math.abs(angle));
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        float[] result = new float[2];
        // At angle 0 with bounds 100 by 50, (80, 10) is outside; its slope 0.125 is under 50 /
        // 100, so it leaves through the right edge at (50, 6.25), and keeping the vertical part of
        // the overshoot gives (50, 10).
        if (this.isInsideRotatedBounds(x, y, angle)) {
            result[0] = x;
            result[1] = y;
            return result;
        }
        double inverseAngle = -angle;
        float[] local = this.rotatePoint(x, y, inverseAngle);
        // Comparing the point's slope with the rectangle's own height-to-width slope picks the
        // edge the ray crosses; a point whose local x is zero goes to the horizontal branch.
        if (local[0] != 0.0F && Math.abs(local[1]) / Math.abs(local[0]) <= this.boundHeight / this.boundWidth) {
            // The point leaves the movable area through a vertical edge.
            float edgeX = this.boundWidth * 0.5F;
            float edgeY = Math.abs(local[1]) / Math.abs(local[0]) * edgeX;
            float[] edge = this.rotatePoint(local[0] < 0.0F ? -edgeX : edgeX, local[1] < 0.0F ? -edgeY : edgeY, angle);
            float edgePointX = edge[0];
            float edgePointY = edge[1];
            double offsetX = x - edgePointX;
            // The vertical edge runs along (-sin, cos) on screen; projecting the offset onto it
            // gives the sin squared, cos squared and sin times cos terms below, keeping only the
            // movement along the edge.
            double sinCos = sin * cos;
            double offsetY = y - edgePointY;
            result[0] = edgePointX + (float) (sin * sin * offsetX - sinCos * offsetY);
            result[1] = edgePointY + (float) (cos * cos * offsetY - sinCos * offsetX);
        } else {
            // The point leaves the movable area through a horizontal edge.
            float edgeY = this.boundHeight * 0.5F;
            float edgeX = edgeY / Math.abs(local[1]) * Math.abs(local[0]);
            float[] edge = this.rotatePoint(local[0] < 0.0F ? -edgeX : edgeX, local[1] < 0.0F ? -edgeY : edgeY, angle);
            float edgePointX = edge[0];
            float edgePointY = edge[1];
            double offsetX = x - edgePointX;
            // The horizontal edge runs along (cos, sin), so the offset is projected onto that
            // direction instead.
            double sinCos = cos * sin;
            double offsetY = y - edgePointY;
            result[0] = (float) (cos * cos * offsetX + sinCos * offsetY) + edgePointX;
            result[1] = edgePointY + (float) (sin * sin * offsetY + sinCos * offsetX);
        }

        // A long slide can pass the end of the edge; then each local coordinate is clamped to its
        // half-extent and the point rotated back, landing on the nearest corner or edge.
        if (!this.isInsideRotatedBounds(result[0], result[1], angle)) {
            float[] clamped = this.rotatePoint(result[0], result[1], inverseAngle);
            if (Math.abs(clamped[0]) > this.boundWidth * 0.5F) {
                if (clamped[0] < 0.0F) {
                    clamped[0] = -this.boundWidth * 0.5F;
                } else {
                    clamped[0] = this.boundWidth * 0.5F;
                }
            }

            if (Math.abs(clamped[1]) > this.boundHeight * 0.5F) {
                if (clamped[1] < 0.0F) {
                    clamped[1] = -this.boundHeight * 0.5F;
                } else {
                    clamped[1] = this.boundHeight * 0.5F;
                }
            }

            return this.rotatePoint(clamped[0], clamped[1], angle);
        }

        return result;
    }

    /**
     * Sets the movable rectangle for the translation: the image size at scale minus the extent of
     * the crop projected onto the image's axes at angle. With scaledWidth 500, scale 1, angle 0
     * and a 400 wide crop, boundWidth is 100, so the image may move 50 each way. Results under one
     * pixel become zero, pinning that axis.
     */
    public void setMovalbeVertexes(Rect rect, float scale, double angle) {
        this.boundWidth = (float) (this.scaledWidth * (double) scale - Math.cos(angle) * rect.width() - Math.sin(angle) * rect.height());
        if (this.boundWidth < 1.0F) {
            this.boundWidth = 0.0F;
        }

        this.boundHeight = (float) (this.scaledHeight * (double) scale - Math.sin(angle) * rect.width() - Math.cos(angle) * rect.height());
        if (this.boundHeight < 1.0F) {
            this.boundHeight = 0.0F;
        }

    }

    /**
     * Children added without layout params get full width and zero height; the protractor's real
     * size comes from onMeasure.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    /**
     * Measures the protractor with no limits so it takes its own size, then passes the parent's
     * specs straight to setMeasuredDimension for this view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.getChildAt(0).measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A layout pass that finds the layout dirty resets the crop to the whole fitted image;
     * layoutCropRect returns at once when nothing is dirty.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutCropRect(true);
        this.layoutProtractor();
    }

    /**
     * Recomputes the layout when the bitmap size is known and layoutDirty is set. The bitmap
     * rectangle and canvasBound are centred in the height left above the bottom space and
     * protractor, and baseScale fits the oriented bitmap into canvasBound. With resetCrop the crop
     * becomes the whole fitted image; without it the crop keeps its share of the tilted image and
     * is scaled to fill canvasBound, the image scaled alike.
     */
    private void layoutCropRect(boolean resetCrop) {
        if (this.bitmapWidth != 0 && this.bitmapHeight != 0 && this.layoutDirty) {
            this.layoutDirty = false;
            // bitmapWidth and bitmapHeight are already swapped for odd steps, so swapping again
            // here gives the bitmap's own pixel size, which dispatchDraw needs for its first
            // translate.
            if (this.rotationSteps % 2 == 0) {
                this.rotatedBitmapRect.set(0, 0, this.bitmapWidth, this.bitmapHeight);
            } else {
                this.rotatedBitmapRect.set(0, 0, this.bitmapHeight, this.bitmapWidth);
            }

            float offsetX = (this.getMeasuredWidth() - this.rotatedBitmapRect.width()) * 0.5F;
            // Vertical centring uses the height left after the bottom space and the protractor.
            float offsetY = (this.getMeasuredHeight() - this.bottomSpace - this.childHeight - this.rotatedBitmapRect.height()) * 0.5F;
            this.rotatedBitmapRect.offset((int) offsetX, (int) offsetY);
            // canvasBound loses horizontalSpace on each side and verticalSpace above and below,
            // then is centred in the same free area.
            this.canvasBound.set(0, 0, this.getMeasuredWidth() - this.horizontalSpace * 2, this.getMeasuredHeight() - this.bottomSpace - this.childHeight - this.verticalSpace * 2);
            this.canvasBound.offset((int) ((this.getMeasuredWidth() - this.canvasBound.width()) * 0.5F), (int) ((this.getMeasuredHeight() - this.bottomSpace - this.childHeight - this.canvasBound.height()) * 0.5F));
            // Cross-multiplying compares the bitmap's ratio with canvasBound's without division: a
            // 4000 by 3000 bitmap in a 1000 by 1500 canvas gives 6,000,000 against 3,000,000, so
            // width limits, baseScale is 0.25 and the image fits as 1000 by 750.
            if (this.bitmapWidth * this.canvasBound.height() > this.bitmapHeight * this.canvasBound.width()) {
                this.baseScale = (float) this.canvasBound.width() / this.bitmapWidth;
            } else {
                this.baseScale = (float) this.canvasBound.height() / this.bitmapHeight;
            }

            this.scaledWidth = this.bitmapWidth * this.baseScale;
            this.scaledHeight = this.bitmapHeight * this.baseScale;
            if (resetCrop) {
                // The reset crop is centred horizontally in the view and vertically in the free
                // height, over the bitmap's centred position.
                float left = (this.getMeasuredWidth() - this.bitmapWidth * this.baseScale) * 0.5F;
                float availableHeight = this.getMeasuredHeight() - this.bottomSpace - this.childHeight;
                this.cropRect.set(0, 0, (int) (this.bitmapWidth * this.baseScale), (int) (this.bitmapHeight * this.baseScale));
                this.cropRect.offset((int) left, (int) ((availableHeight - this.bitmapHeight * this.baseScale) * 0.5F));
                this.viewingFactor = this.baseScale;
            } else {
                // The crop size is rebuilt from the stored factors, so it follows the image after
                // a quarter turn or a bottom-space change.
                int cropWidth = (int) (this.getExtendedWidth() * this.widthFactor);
                int cropHeight = (int) (this.getExtendedHeight() * this.heightFactor);
                float bound;
                float size;
                // The limiting side is picked by cross-multiplying: a 500 by 300 crop in a 1000 by
                // 1500 canvas gives 750,000 against 300,000, so width limits, fitScale is 2 and
                // the crop becomes 1000 by 600.
                if (this.canvasBound.height() * cropWidth > this.canvasBound.width() * cropHeight) {
                    bound = this.canvasBound.width();
                    size = cropWidth;
                } else {
                    bound = this.canvasBound.height();
                    size = cropHeight;
                }

                float fitScale = bound / size;
                // Translation scales by the change in viewing factor, so the same part of the
                // image stays under the crop; previousFactor starts at 1 from the constructor.
                float previousFactor = this.viewingFactor;
                float factor = this.baseScale * fitScale;
                this.viewingFactor = factor;
                this.translateX = this.translateX * factor / previousFactor;
                this.translateY = this.translateY * factor / previousFactor;
                // scaledWidth and scaledHeight now include fitScale, so later geometry works at
                // the new on-screen size.
                this.scaledWidth = this.bitmapWidth * factor;
                this.scaledHeight = this.bitmapHeight * factor;
                float halfWidth = (int) (cropWidth * fitScale) * 0.5F;
                this.cropRect.left = (int) (this.canvasBound.centerX() - halfWidth);
                this.cropRect.right = (int) (this.canvasBound.centerX() + halfWidth);
                float halfHeight = (int) (cropHeight * fitScale) * 0.5F;
                this.cropRect.top = (int) (this.canvasBound.centerY() - halfHeight);
                this.cropRect.bottom = (int) (this.canvasBound.centerY() + halfHeight);
                // false keeps the stored factors instead of recomputing them from the integer crop
                // size just set.
                this.notifyViewingFactor(false);
            }

            // Both layout paths report canvasBound, cropRect and viewingFactor.
            this.notifyBoundaryChanged();
        }

    }

    /**
     * Draws the bitmap, then the mask, crop frame, corner handles and thirds grid, and last the
     * protractor through super.dispatchDraw, so it sits on top.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!this.preserveBitmap && this.hasBitmap()) {
            // The matrix places the unscaled bitmap on rotatedBitmapRect, scales it about that
            // rectangle's centre by baseScale, userScale and zoomFactor together, rotates it there
            // by the tilt minus 90 degrees per quarter step, and then applies the translation in
            // screen pixels.
            this.drawMatrix.setTranslate(this.rotatedBitmapRect.left, this.rotatedBitmapRect.top);
            this.drawMatrix.postScale(this.baseScale * this.userScale * this.zoomFactor, this.baseScale * this.userScale * this.zoomFactor, this.rotatedBitmapRect.exactCenterX(), this.rotatedBitmapRect.exactCenterY());
            this.drawMatrix.postRotate(this.rotationDegrees - this.rotationSteps * 90, this.rotatedBitmapRect.exactCenterX(), this.rotatedBitmapRect.exactCenterY());
            this.drawMatrix.postTranslate(this.translateX, this.translateY);
            canvas.drawBitmap(this.bitmap, this.drawMatrix, this.bitmapPaint);
        }

        // Four rectangles cover everything outside cropRect: a full-width band above, strips left
        // and right, and a full-width band below.
        this.overlayPaint.setColor(this.cropRotateEnabled ? this.mPreviewMaskColor : this.mPreviewBackgroundColor);
        this.overlayPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.cropRect.top, this.overlayPaint);
        canvas.drawRect(0.0F, (float) this.cropRect.top, (float) this.cropRect.left, (float) this.cropRect.bottom, this.overlayPaint);
        canvas.drawRect((float) this.cropRect.right, (float) this.cropRect.top, (float) this.getMeasuredWidth(), (float) this.cropRect.bottom, this.overlayPaint);
        canvas.drawRect(0.0F, (float) this.cropRect.bottom, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), this.overlayPaint);
        // Frame, handles and grid are drawn only in crop mode.
        if (this.cropRotateEnabled) {
            this.overlayPaint.setColor(this.mPrimaryTintColor);
            this.overlayPaint.setStyle(Paint.Style.STROKE);
            this.overlayPaint.setStrokeWidth(3.0F);
            canvas.drawRect(this.cropRect, this.overlayPaint);

            this.overlayPaint.setColor(this.mCornerHandleColor);
            this.overlayPaint.setStyle(Paint.Style.FILL);


            // Each corner gets two bars meeting at the corner, both lying outside cropRect so they
            // never cover the cropped image; this pair is the top-left one, and the next three
            // pairs follow the same pattern.
            canvas.drawRect((float) this.cropRect.left - cornerHandleThickness, (float) this.cropRect.top - cornerHandleThickness, (float) this.cropRect.left + cornerHandleLength, (float) this.cropRect.top, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.left - cornerHandleThickness, (float) this.cropRect.top - cornerHandleThickness, (float) this.cropRect.left, (float) this.cropRect.top + cornerHandleLength, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.right - cornerHandleLength, (float) this.cropRect.top - cornerHandleThickness, (float) this.cropRect.right + cornerHandleThickness, (float) this.cropRect.top, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.right, (float) this.cropRect.top - cornerHandleThickness, (float) this.cropRect.right + cornerHandleThickness,  (float) this.cropRect.top + cornerHandleLength, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.left - cornerHandleThickness, (float) this.cropRect.bottom - cornerHandleLength, (float) this.cropRect.left, (float) this.cropRect.bottom + cornerHandleThickness, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.left - cornerHandleThickness, (float) this.cropRect.bottom, (float) this.cropRect.left + cornerHandleLength, (float) this.cropRect.bottom + cornerHandleThickness, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.right - cornerHandleLength, (float) this.cropRect.bottom, (float) this.cropRect.right + cornerHandleThickness, (float) this.cropRect.bottom + cornerHandleThickness, this.overlayPaint);
            canvas.drawRect((float) this.cropRect.right, (float) this.cropRect.bottom - cornerHandleLength, (float) this.cropRect.right + cornerHandleThickness, (float) this.cropRect.bottom + cornerHandleThickness, this.overlayPaint);

            // The grid splits the crop into thirds with integer division, drawn with the 3-pixel
            // stroke width set for the frame.
            this.overlayPaint.setColor(this.mGridLineColor);
            canvas.drawLine((float) this.cropRect.left, (float) (this.cropRect.top + this.cropRect.height() / 3), (float) this.cropRect.right, (float) (this.cropRect.top + this.cropRect.height() / 3), this.overlayPaint);
            canvas.drawLine((float) this.cropRect.left, (float) (this.cropRect.top + this.cropRect.height() * 2 / 3), (float) this.cropRect.right, (float) (this.cropRect.top + this.cropRect.height() * 2 / 3), this.overlayPaint);
            canvas.drawLine((float) (this.cropRect.left + this.cropRect.width() / 3), (float) this.cropRect.top, (float) (this.cropRect.left + this.cropRect.width() / 3), (float) this.cropRect.bottom, this.overlayPaint);
            canvas.drawLine((float) (this.cropRect.left + this.cropRect.width() * 2 / 3), (float) this.cropRect.top, (float) (this.cropRect.left + this.cropRect.width() * 2 / 3), (float) this.cropRect.bottom, this.overlayPaint);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Handles touches only in crop mode; returning false otherwise lets the events go elsewhere.
     * Every event with two or more pointers goes to the scale detector and re-clamps the
     * translation; single-pointer events drag a corner or pan, and lifting the finger recentres
     * the crop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.cropRotateEnabled) {
            return false;
        } else {
            if (event.getPointerCount() > 1) {
                this.multiTouch = true;
                this.scaleDetector.onTouchEvent(event);
                // The pinch may have changed zoomFactor and with it the movable area, so the
                // translation is clamped on each multi-pointer event.
                float[] tranPoint = this.getTranPoint(this.translateX, this.translateY, Math.toRadians(this.rotationDegrees));
                this.gestureStartX = this.translateX = tranPoint[0];
                this.gestureStartY = this.translateY = tranPoint[1];
                this.notifyViewingFactor(true);
            } else {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshots the finger, translation, zoom and crop so each move is
                        // measured from this state.
                        this.touchDownX = event.getX();
                        this.touchDownY = event.getY();
                        this.gestureStartX = this.translateX;
                        this.gestureStartY = this.translateY;
                        this.startZoomFactor = this.zoomFactor;
                        this.detectCornerTouch(event);
                        // The protractor hides while a corner is dragged and returns when the
                        // touch ends.
                        if (this.activeCorner != CropCorner.NONE) {
                            this.protractorView.setVisibility(View.INVISIBLE);
                        }

                        this.cropRectStart.set(this.cropRect);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // After a pinch the remaining finger is ignored until all fingers lift.
                        if (this.multiTouch) {
                            return true;
                        }

                        if (this.activeCorner != CropCorner.NONE) {
                            // Deltas are from ACTION_DOWN, not from the previous move, so
                            // resizeCropByCorner recomputes the crop from cropRectStart each time.
                            float deltaX = event.getX() - this.touchDownX;
                            float deltaY = event.getY() - this.touchDownY;
                            // For right corners a negative deltaX shrinks the crop; if the width
                            // would then span 20 source pixels or fewer, deltaX is set to give
                            // that minimum width, so a 300 wide start with a 40 pixel minimum
                            // gives deltaX of -260. Left corners shrink with a positive deltaX and
                            // are limited the same way.
                            if (this.activeCorner != CropCorner.LEFT_TOP && this.activeCorner != CropCorner.LEFT_BOTTOM) {
                                if (deltaX < 0.0F && !this.canScaleWidth((int) (this.cropRectStart.width() + deltaX), this.zoomFactor, this.userScale)) {
                                    deltaX = (int) (this.zoomFactor * 20.0F * this.userScale * this.scaledWidth / this.bitmapWidth) - this.cropRectStart.width();
                                }
                            } else if (deltaX > 0.0F && !this.canScaleWidth((int) (this.cropRectStart.width() - deltaX), this.zoomFactor, this.userScale)) {
                                int minWidth = (int) (this.zoomFactor * 20.0F * this.userScale * this.scaledWidth / this.bitmapWidth);
                                deltaX = this.cropRectStart.width() - minWidth;
                            }

                            // Same limit for height: bottom corners shrink with a negative deltaY,
                            // top corners with a positive one.
                            if (this.activeCorner != CropCorner.LEFT_TOP && this.activeCorner != CropCorner.RIGHT_TOP) {
                                if (deltaY < 0.0F && !this.canScaleHeight((int) (this.cropRectStart.height() + deltaY), this.zoomFactor, this.userScale)) {
                                    deltaY = (int) (this.zoomFactor * 20.0F * this.userScale * this.scaledWidth / this.bitmapWidth) - this.cropRectStart.height();
                                }
                            } else if (deltaY > 0.0F && !this.canScaleHeight((int) (this.cropRectStart.height() - deltaY), this.zoomFactor, this.userScale)) {
                                int minHeight = (int) (this.zoomFactor * 20.0F * this.userScale * this.scaledWidth / this.bitmapWidth);
                                deltaY = this.cropRectStart.height() - minHeight;
                            }

                            // With a fixed ratio the corner moves along the crop's diagonal: of
                            // the two deltas, the one that moves the corner further toward the
                            // opposite corner is kept and the other is derived from
                            // cropAspectRatio. For the top-left corner at ratio 2, deltas (40, 10)
                            // compare 40 with 20, so deltaY becomes 20.
                            if (this.cropRatio != CropRatio.FREE) {
                                if (this.activeCorner == CropCorner.LEFT_TOP) {
                                    if (deltaX > deltaY * this.cropAspectRatio) {
                                        deltaY = deltaX / this.cropAspectRatio;
                                    } else {
                                        deltaX = deltaY * this.cropAspectRatio;
                                    }
                                } else if (this.activeCorner == CropCorner.LEFT_BOTTOM) {
                                    if (deltaX > -deltaY * this.cropAspectRatio) {
                                        deltaY = -deltaX / this.cropAspectRatio;
                                    } else {
                                        deltaX = -deltaY * this.cropAspectRatio;
                                    }
                                } else if (this.activeCorner == CropCorner.RIGHT_BOTTOM) {
                                    if (-deltaX > -deltaY * this.cropAspectRatio) {
                                        deltaY = deltaX / this.cropAspectRatio;
                                    } else {
                                        deltaX = deltaY * this.cropAspectRatio;
                                    }
                                } else if (this.activeCorner == CropCorner.RIGHT_TOP) {
                                    if (-deltaX > deltaY * this.cropAspectRatio) {
                                        deltaY = -deltaX / this.cropAspectRatio;
                                    } else {
                                        deltaX = -deltaY * this.cropAspectRatio;
                                    }
                                }
                            }

                            this.resizeCropByCorner(deltaX, deltaY);
                        } else {
                            // Panning proposes the start translation plus the finger's travel and
                            // clamps it, so the image cannot be dragged off the crop.
                            float[] tranPoint = this.getTranPoint(this.gestureStartX + event.getX() - this.touchDownX, this.gestureStartY + event.getY() - this.touchDownY, Math.toRadians(this.rotationDegrees));
                            this.translateX = tranPoint[0];
                            this.translateY = tranPoint[1];
                        }

                        this.notifyViewingFactor(true);
                        this.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.multiTouch = false;
                        // The crop counts as centred when both of its centre coordinates lie
                        // within one pixel of canvasBound's; then the protractor is shown again,
                        // otherwise the crop animates back and the protractor returns at the
                        // animation's end.
                        if (!((float)this.canvasBound.centerX() - 1.0F > (float)this.cropRect.centerX()) && !((float)this.canvasBound.centerX() + 1.0F < (float)this.cropRect.centerX()) && !((float)this.canvasBound.centerY() - 1.0F > (float)this.cropRect.centerY()) && !((float)this.canvasBound.centerY() + 1.0F < (float)this.cropRect.centerY())) {
                            this.protractorView.setVisibility(View.VISIBLE);
                            this.layoutProtractor();
                            this.invalidate();
                        } else {
                            this.animateCropToCanvas(false);
                        }

                        // The next gesture starts from the translation left now.
                        this.gestureStartX = this.translateX;
                        this.gestureStartY = this.translateY;
                        // A viewing-factor listener must be set by now, as it is called without a
                        // check.
                        this.viewingFactorListener.onHandledCropArea();
                        // Saved per-ratio factors are dropped after every handled touch.
                        this.ratioStates.clear();
                }
            }

            return true;
        }
    }

    /**
     * Animates the crop over 500 ms to the largest same-shape rectangle centred in canvasBound,
     * zooming and moving the image with it. scale is the largest uniform factor that fits the crop
     * into canvasBound and offsetX, offsetY move its top-left: with canvas centre x 500, crop left
     * 100 and width 200, scale 2 gives 500 - (400 + 200) / 2 = 200, so the 400 wide crop starts at
     * 300. clampTranslation clamps on every frame.
     */
    private void animateCropToCanvas(final boolean clampTranslation) {
        if (this.cropAnimator != null && this.cropAnimator.isRunning()) {
            this.cropAnimator.cancel();
        }

        final Rect startRect = new Rect(this.cropRect);
        final float scale = Math.min((float) this.canvasBound.width() / this.cropRect.width(), (float) this.canvasBound.height() / this.cropRect.height());
        final float centerDeltaX = this.canvasBound.centerX() - this.cropRect.centerX();
        final float centerDeltaY = this.canvasBound.centerY() - this.cropRect.centerY();
        final int offsetX = (int) (this.canvasBound.centerX() - (this.cropRect.width() * scale + this.cropRect.left * 2) * 0.5F);
        final int offsetY = (int) (this.canvasBound.centerY() - (this.cropRect.height() * scale + this.cropRect.top * 2) * 0.5F);
        final float startZoom = this.zoomFactor;
        final float startTranslateX = this.translateX;
        final float startTranslateY = this.translateY;
        this.cropAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.cropAnimator.setDuration(500L);
        this.cropAnimator.addUpdateListener(valueAnimator -> this.onCropAnimated(offsetX, offsetY, startRect, scale, startZoom, startTranslateX, centerDeltaX, startTranslateY, centerDeltaY, clampTranslation, valueAnimator));
        this.cropAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            // Runs on cancel too, as ValueAnimator calls onAnimationEnd after onAnimationCancel:
            // the protractor visibility is restored, the translation clamped and the final state
            // reported.
            public void onAnimationEnd(Animator animator) {
                protractorView.setVisibility(cropRotateEnabled ? View.VISIBLE : View.GONE);
                float[] tranPoint = RotateCropView.this.getTranPoint(translateX, translateY, rotationRadians);
                translateX = tranPoint[0];
                gestureStartX = tranPoint[0];
                translateY = tranPoint[1];
                gestureStartY = tranPoint[1];
                layoutProtractor();
                notifyViewingFactor(true);
                RotateCropView.this.invalidate();
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        this.cropAnimator.start();
    }

    /**
     * Frame step of animateCropToCanvas. The crop's top-left moves by progress times the offset
     * while its size scales from 1 to scale; zoomFactor scales by the same factor so the image
     * grows with the crop.
     */
    private void onCropAnimated(int offsetX, int offsetY, Rect startRect, float scale, float startZoom, float startTranslateX, float centerDeltaX, float startTranslateY, float centerDeltaY, boolean clampTranslation, ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        int shiftX = (int) (offsetX * progress);
        int shiftY = (int) (offsetY * progress);
        // For FREE both start sides scale as they are; for a fixed ratio one start side is kept,
        // the width when the ratio is above 1 and the height otherwise, and the other is derived
        // from the ratio so the crop keeps its exact shape.
        if (this.cropRatio == CropRatio.FREE) {
            this.cropRect.set(startRect.left + shiftX, startRect.top + shiftY,
                    (int) ((1.0F - progress + progress * scale) * startRect.width()) + startRect.left + shiftX,
                    (int) ((1.0F - progress + progress * scale) * startRect.height()) + startRect.top + shiftY);
        } else {
            this.cropRect.set(startRect.left + shiftX, startRect.top + shiftY,
                    (int) ((1.0F - progress + progress * scale)
                            * (this.cropAspectRatio > 1.0F ? startRect.width() : startRect.height() * this.cropAspectRatio)) + startRect.left + shiftX,
                    (int) ((1.0F - progress + progress * scale)
                            * (this.cropAspectRatio > 1.0F ? startRect.width() / this.cropAspectRatio : startRect.height())) + startRect.top + shiftY);
        }
        this.zoomFactor = startZoom * (1.0F - progress + progress * scale);
        // The translation blends from its start to the start plus the centre shift, times scale,
        // so at progress 1 the image point that was under the crop centre sits at the canvas
        // centre, which is also the pivot of the draw matrix.
        this.translateX = (1.0F - progress) * startTranslateX + (startTranslateX + centerDeltaX) * scale * progress;
        this.translateY = (1.0F - progress) * startTranslateY + (startTranslateY + centerDeltaY) * scale * progress;
        // Only animations started by setCropRatio clamp on every frame; the others clamp once at
        // the end.
        if (clampTranslation) {
            float[] tranPoint = this.getTranPoint(this.translateX, this.translateY, this.rotationRadians);
            this.gestureStartX = this.translateX = tranPoint[0];
            this.gestureStartY = this.translateY = tranPoint[1];
        }
        this.layoutProtractor();
        this.notifyViewingFactor(true);
        this.invalidate();
    }

    // Smallest zoom at which the rotated image still covers the crop rect.
    private float computeFitScale(double angle) {
        // The crop's rotated bounding box is divided by the image's size at userScale; a 300 by
        // 200 crop on a 400 by 300 image at 30 degrees has a box of about 360 by 323, giving
        // max(0.90, 1.08), about 1.08.
        double absAngle = Math.abs(angle);
        double rotatedWidth = this.cropRect.width() * Math.cos(absAngle) + this.cropRect.height() * Math.sin(absAngle);
        double rotatedHeight = this.cropRect.width() * Math.sin(absAngle) + this.cropRect.height() * Math.cos(absAngle);
        return (float) Math.max(rotatedWidth / (this.scaledWidth * this.userScale), rotatedHeight / (this.scaledHeight * this.userScale));
    }

    // Moves the dragged corner, keeps it inside the rotated image and zooms out when the crop grows past it.
    private void resizeCropByCorner(float deltaX, float deltaY) {
        // These are the projections of the tilted image's width and height at the current
        // on-screen scale onto the screen axes, using viewingFactor as the base; their sums give
        // the image's bounding box.
        double widthSin = this.bitmapWidth * this.viewingFactor * this.userScale * this.zoomFactor * Math.sin(Math.abs(this.rotationRadians));
        double widthCos = this.bitmapWidth * this.viewingFactor * this.userScale * this.zoomFactor * Math.cos(Math.abs(this.rotationRadians));
        double heightSin = this.bitmapHeight * this.viewingFactor * this.userScale * this.zoomFactor * Math.sin(Math.abs(this.rotationRadians));
        double heightCos = this.bitmapHeight * this.viewingFactor * this.userScale * this.zoomFactor * Math.cos(Math.abs(this.rotationRadians));
        double extendedWidth = widthCos + heightSin;
        double extendedHeight = widthSin + heightCos;
        // Top-left corner. leftGap and topGap measure how far the crop's left and top edges may
        // move out before reaching the bounding box, taking the crop as centred on the image's
        // origin shifted by the translation; rightOffset and bottomOffset run from the box's left
        // and top to the crop's current right and bottom edges.
        if (this.activeCorner == CropCorner.LEFT_TOP) {
            double leftGap = extendedWidth * 0.5 - this.translateX - this.cropRectStart.width() * 0.5F;
            double topGap = extendedHeight * 0.5 - this.translateY - this.cropRectStart.height() * 0.5F;
            double rightOffset = this.cropRectStart.width() + leftGap + (this.cropRect.right - this.cropRectStart.right);
            double bottomOffset = this.cropRectStart.height() + topGap + (this.cropRect.bottom - this.cropRectStart.bottom);
            // The corner may not come closer than minCropSize to the current right and bottom
            // edges.
            float moveX = Math.min(deltaX, this.cropRect.right - this.cropRectStart.left - minCropSize);
            float moveY = Math.min(deltaY, this.cropRect.bottom - this.cropRectStart.top - minCropSize);
            double leftGapAtBottom;
            double topGapAtRight;
            // Untilted, the bounding box is the image, so each move is capped at its gap; with a
            // fixed ratio the capped axis sets the other one through the ratio.
            if (this.rotationDegrees == 0.0F) {
                if (this.cropRatio == CropRatio.FREE) {
                    if (-leftGap > moveX) {
                        moveX = (float) -leftGap;
                    }
                    if (-topGap > moveY) {
                        moveY = (float) -topGap;
                    }
                } else if (-leftGap > moveX) {
                    moveX = (float) -leftGap;
                    moveY = moveX / this.cropAspectRatio;
                } else if (-topGap > moveY) {
                    moveY = (float) -topGap;
                    moveX = this.cropAspectRatio * moveY;
                }
                leftGapAtBottom = leftGap;
                topGapAtRight = topGap;
            } else if (this.rotationDegrees > 0.0F) {
                leftGapAtBottom = leftGap - Math.tan(quarterTurnRadians - this.rotationRadians) * (bottomOffset - heightCos);
                topGapAtRight = topGap - (rightOffset - heightSin) * Math.tan(this.rotationRadians);
                double startMoveY = moveY;
                double newTop = topGap + startMoveY;
                double heightBelowNewTop = heightCos - newTop;
                double newLeftGap = leftGap - Math.tan(this.rotationRadians) * heightBelowNewTop;
                double startMoveX = moveX;
                double newLeft = leftGap + startMoveX;
                double newTopGap = topGap - (heightSin - newLeft) * Math.tan(quarterTurnRadians - this.rotationRadians);
                // In FREE mode, when the atan test finds the proposed corner on the outer side of
                // a slanted edge, the overshoot is projected onto that edge with the sin and cos
                // terms, so the corner slides along it instead of leaving the image.
                if (this.cropRatio == CropRatio.FREE) {
                    if (heightCos > newTop && Math.atan(newLeft / heightBelowNewTop) < this.rotationRadians) {
                        double overshoot = startMoveY + newTopGap;
                        double shiftX = -overshoot * Math.cos(this.rotationRadians) * Math.sin(this.rotationRadians);
                        double projected = Math.cos(this.rotationRadians) * overshoot;
                        moveY = (float) (startMoveY - overshoot + Math.cos(this.rotationRadians) * projected);
                        moveX = (float) (startMoveX + shiftX);
                    }
                    // Then each move is capped by the room measured at the crop's bottom and
                    // right.
                    if (-leftGapAtBottom > moveX) {
                        moveX = (float) -leftGapAtBottom;
                    }
                    if (-topGapAtRight > moveY) {
                        moveY = (float) -topGapAtRight;
                    }
                    // If the cap left less than minCropSize of height, the top is pinned at that
                    // minimum and the left room recomputed at that height; the width check below
                    // does the same for the top room.
                    if (this.cropRect.bottom <= this.cropRectStart.top + moveY + minCropSize) {
                        moveY = this.cropRect.bottom - this.cropRectStart.top - minCropSize;
                        newLeftGap = leftGap - (heightCos - topGap - moveY) * Math.tan(this.rotationRadians);
                        moveX = (float) Math.max(moveX, -newLeftGap);
                    }
                    if (this.cropRect.right <= this.cropRectStart.left + moveX + minCropSize) {
                        moveX = this.cropRect.right - this.cropRectStart.left - minCropSize;
                        topGap -= (heightSin - leftGap - moveX) * Math.tan(quarterTurnRadians - this.rotationRadians);
                        moveY = (float) Math.max(moveY, -topGap);
                        leftGap = newLeftGap;
                    } else {
                        leftGap = newLeftGap;
                        topGap = newTopGap;
                    }
                } else {
                    // With a fixed ratio, a proposed corner outside the image is first pulled back
                    // to canvasBound along x when the ratio is at least 1 and along y otherwise,
                    // then capped by the rooms at the bottom and right, each cap deriving the
                    // other axis through the ratio.
                    if (newLeftGap < 0.0 || newTopGap < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.left + moveX < this.canvasBound.left) {
                                moveX = this.canvasBound.left - this.cropRectStart.left;
                                moveY = moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.top + moveY < this.canvasBound.top) {
                            moveY = this.canvasBound.top - this.cropRectStart.top;
                            moveX = moveY * this.cropAspectRatio;
                        }
                    }
                    if (leftGapAtBottom < -moveX) {
                        moveX = (float) -leftGapAtBottom;
                        moveY = moveX / this.cropAspectRatio;
                    } else if (topGapAtRight < -moveY) {
                        moveY = (float) -topGapAtRight;
                        moveX = this.cropAspectRatio * moveY;
                    }
                    leftGap = newLeftGap;
                    topGap = newTopGap;
                }
            } else if (this.rotationDegrees < 0.0F) {
                leftGapAtBottom = (bottomOffset - widthSin) * Math.tan(this.rotationRadians) + leftGap;
                topGapAtRight = topGap - (rightOffset - widthCos) * Math.tan(this.rotationRadians + quarterTurnRadians);
                double startMoveY = moveY;
                double newTop = topGap + startMoveY;
                double newLeftGap = leftGap - (newTop - heightCos) * Math.tan(quarterTurnRadians + this.rotationRadians);
                double startMoveX = moveX;
                double newLeft = leftGap + startMoveX;
                double newTopGap = topGap + (widthCos - newLeft) * Math.tan(this.rotationRadians);
                if (this.cropRatio == CropRatio.FREE) {
                    if (widthSin > newTop && Math.atan(newLeft / (widthSin - newTop)) < quarterTurnRadians + this.rotationRadians) {
                        double overshoot = startMoveY + newTopGap;
                        double shiftX = Math.sin(this.rotationRadians) * overshoot * Math.cos(this.rotationRadians);
                        double projected = Math.sin(this.rotationRadians) * overshoot;
                        moveY = (float) (startMoveY - overshoot + Math.sin(this.rotationRadians) * projected);
                        moveX = (float) (startMoveX + shiftX);
                    }
                    if (-leftGapAtBottom > moveX) {
                        moveX = (float) -leftGapAtBottom;
                    }
                    if (-topGapAtRight > moveY) {
                        moveY = (float) -topGapAtRight;
                    }
                    if (this.cropRect.bottom <= this.cropRectStart.top + moveY + minCropSize) {
                        moveY = this.cropRect.bottom - this.cropRectStart.top - minCropSize;
                        newLeftGap = leftGap - (widthSin - topGap - moveY) * Math.tan(quarterTurnRadians + this.rotationRadians);
                        moveX = (float) Math.max(moveX, -newLeftGap);
                    }
                    if (this.cropRect.right <= this.cropRectStart.left + moveX + minCropSize) {
                        moveX = this.cropRect.right - this.cropRectStart.left - minCropSize;
                        topGap += (widthCos - leftGap - moveX) * Math.tan(this.rotationRadians);
                        moveY = (float) Math.max(moveY, -topGap);
                        leftGap = newLeftGap;
                    } else {
                        leftGap = newLeftGap;
                        topGap = newTopGap;
                    }
                } else {
                    if (newLeftGap < 0.0 || newTopGap < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.left + moveX < this.canvasBound.left) {
                                moveX = this.canvasBound.left - this.cropRectStart.left;
                                moveY = moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.top + moveY < this.canvasBound.top) {
                            moveY = this.canvasBound.top - this.cropRectStart.top;
                            moveX = this.cropAspectRatio * moveY;
                        }
                    }
                    if (leftGapAtBottom < -moveX) {
                        moveX = (float) -leftGapAtBottom;
                        moveY = moveX / this.cropAspectRatio;
                    } else if (topGapAtRight < -moveY) {
                        moveY = (float) -topGapAtRight;
                        moveX = this.cropAspectRatio * moveY;
                    }
                    leftGap = newLeftGap;
                    topGap = newTopGap;
                }
            } else {
                leftGapAtBottom = leftGap;
                topGapAtRight = topGap;
            }

            // The rooms found above are applied: FREE clamps the left and top to canvasBound and
            // to minCropSize from the right and bottom; a fixed ratio pins whichever edge passes
            // canvasBound and derives the other from the ratio, and otherwise keeps the shorter
            // side at least minCropSize.
            if (this.cropRatio == CropRatio.FREE) {
                this.cropRect.left = (int) Math.min(Math.max(this.canvasBound.left, this.cropRectStart.left + moveX), this.cropRect.right - minCropSize);
                this.cropRect.top = (int) Math.min(Math.max(this.canvasBound.top, this.cropRectStart.top + moveY), this.cropRect.bottom - minCropSize);
            } else if (this.canvasBound.left > this.cropRectStart.left + moveX) {
                this.cropRect.left = this.canvasBound.left;
                this.cropRect.top = (int) (this.cropRectStart.top + (this.canvasBound.left - this.cropRectStart.left) / this.cropAspectRatio);
            } else if (this.canvasBound.top > this.cropRectStart.top + moveY) {
                this.cropRect.top = this.canvasBound.top;
                this.cropRect.left = (int) (this.cropRectStart.left + (this.canvasBound.top - this.cropRectStart.top) * this.cropAspectRatio);
            } else {
                this.cropRect.left = (int) Math.min(Math.max(this.canvasBound.left, this.cropRectStart.left + moveX), this.cropRect.right - (this.cropAspectRatio > 1.0F ? this.cropAspectRatio * minCropSize : minCropSize));
                this.cropRect.top = (int) Math.min(Math.max(this.canvasBound.top, this.cropRectStart.top + moveY), this.cropRect.bottom - (this.cropAspectRatio > 1.0F ? minCropSize : minCropSize / this.cropAspectRatio));
            }

            // When the left edge has moved out farther than the right edge has, the right edge is
            // pushed out by the same distance, so outward drags widen the crop on both sides; the
            // right edge only moves outward during the gesture and is not pulled back when the
            // drag reverses.
            if (this.cropRect.left < this.cropRectStart.left - (this.cropRect.right - this.cropRectStart.right)) {
                this.cropRect.right = this.cropRectStart.right + this.cropRectStart.left - this.cropRect.left;
            }

            // The bottom edge mirrors outward top drags the same way.
            if (this.cropRect.top < this.cropRectStart.top - (this.cropRect.bottom - this.cropRectStart.bottom)) {
                this.cropRect.bottom = this.cropRectStart.bottom + this.cropRectStart.top - this.cropRect.top;
            }

            // Pushing the corner past canvasBound zooms the image out: the ratio starts at 1 minus
            // the largest overflow as a share of canvasBound's size, so 100 pixels past a 1000
            // wide canvas gives 0.9, and each positive room may raise it to the share of that room
            // used inside the canvas, never above 1.
            float overflowX = Math.max(this.canvasBound.left - this.cropRectStart.left - moveX, 0.0F);
            float overflowY = Math.max(this.canvasBound.top - this.cropRectStart.top - moveY, 0.0F);
            float zoomRatio = 1.0F - Math.max(overflowX / this.canvasBound.width(), overflowY / this.canvasBound.height());
            if (leftGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveX, this.cropRectStart.left - this.canvasBound.left) / leftGap, 1.0));
            }

            if (leftGapAtBottom > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveX, this.cropRectStart.left - this.canvasBound.left) / leftGapAtBottom, 1.0));
            }

            if (topGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveY, this.cropRectStart.top - this.canvasBound.top) / topGap, 1.0));
            }

            if (topGapAtRight > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveY, this.cropRectStart.top - this.canvasBound.top) / topGapAtRight, 1.0));
            }

            // Each move event multiplies zoomFactor by its own ratio.
            this.zoomFactor *= zoomRatio;
            // The image first follows the crop's right and bottom edges from the gesture start,
            // then is rescaled about that bottom-right corner: t * k + (corner - centre) * (1 -
            // k), with k the zoom change since ACTION_DOWN, keeps that corner's image point in
            // place.
            this.translateX = this.gestureStartX + this.cropRect.right - this.cropRectStart.right;
            this.translateY = this.gestureStartY + this.cropRect.bottom - this.cropRectStart.bottom;
            this.translateX = (float) (this.translateX * this.zoomFactor / this.startZoomFactor + (this.cropRect.right - this.canvasBound.centerX()) * (1.0 - this.zoomFactor / this.startZoomFactor));
            this.translateY = (float) (this.translateY * this.zoomFactor / this.startZoomFactor + (this.cropRect.bottom - this.canvasBound.centerY()) * (1.0 - this.zoomFactor / this.startZoomFactor));
            return;
        }
        // Bottom-left corner: the top-left steps with the vertical sense reversed, bottomGap being
        // the room from the crop's bottom down to the bounding box and downward moves positive.
        if (this.activeCorner == CropCorner.LEFT_BOTTOM) {
            double leftGap = extendedWidth * 0.5 - this.translateX - this.cropRectStart.width() * 0.5F;
            double bottomOffset = 0.5 * extendedHeight - this.translateY + this.cropRectStart.height() * 0.5F;
            double rightOffset = this.cropRectStart.width() + leftGap + (this.cropRect.right - this.cropRectStart.right);
            double topOffset = bottomOffset - this.cropRectStart.height() - (this.cropRectStart.top - this.cropRect.top);
            double bottomGap = extendedHeight - bottomOffset;
            float moveX = Math.min(deltaX, this.cropRect.right - this.cropRectStart.left - minCropSize);
            // moveY is at least the amount that keeps minCropSize of height above the new bottom.
            float moveY = Math.max(deltaY, this.cropRect.top - this.cropRectStart.bottom + minCropSize);
            double leftGapAtTop;
            double bottomGapAtRight;
            if (this.rotationDegrees == 0.0F) {
                if (this.cropRatio == CropRatio.FREE) {
                    if (-leftGap > moveX) {
                        moveX = (float) -leftGap;
                    }
                    if (bottomGap < moveY) {
                        moveY = (float) bottomGap;
                    }
                } else if (-leftGap > moveX) {
                    moveX = (float) -leftGap;
                    moveY = -moveX / this.cropAspectRatio;
                } else if (bottomGap < moveY) {
                    moveY = (float) bottomGap;
                    moveX = -moveY * this.cropAspectRatio;
                }
                leftGapAtTop = leftGap;
                bottomGapAtRight = bottomGap;
            } else if (this.rotationDegrees > 0.0F) {
                double startMoveY = moveY;
                double newLeftGap = leftGap - (bottomOffset + startMoveY - heightCos) * Math.tan(quarterTurnRadians - this.rotationRadians);
                double startMoveX = moveX;
                double newLeft = leftGap + startMoveX;
                double spanRightOfNewLeft = widthCos - newLeft;
                double newBottomGap = bottomGap - Math.tan(this.rotationRadians) * spanRightOfNewLeft;
                leftGapAtTop = leftGap - (heightCos - topOffset) * Math.tan(this.rotationRadians);
                bottomGapAtRight = bottomGap - (rightOffset - widthCos) * Math.tan(quarterTurnRadians - this.rotationRadians);
                if (this.cropRatio == CropRatio.FREE) {
                    // In FREE mode a proposed corner on the outer side of the slanted edge has its
                    // overshoot projected back onto that edge, so the corner slides along it.
                    if (widthCos > newLeft && Math.atan((bottomGap - startMoveY) / spanRightOfNewLeft) < this.rotationRadians) {
                        double overshoot = startMoveY - newBottomGap;
                        double shiftX = Math.sin(this.rotationRadians) * overshoot * Math.cos(this.rotationRadians);
                        double projected = Math.sin(this.rotationRadians) * overshoot;
                        moveY = (float) (startMoveY - overshoot + Math.sin(this.rotationRadians) * projected);
                        moveX = (float) (startMoveX + shiftX);
                    }
                    if (-leftGapAtTop > moveX) {
                        moveX = (float) -leftGapAtTop;
                    }
                    if (bottomGapAtRight < moveY) {
                        moveY = (float) bottomGapAtRight;
                    }
                    // If the bottom would come within minCropSize of the top, it is pinned there
                    // and the left room recomputed for that bottom; the width check below
                    // recomputes the bottom room the same way.
                    if (this.cropRect.top >= this.cropRectStart.bottom + moveY - minCropSize) {
                        moveY = this.cropRect.top - (this.cropRectStart.bottom - minCropSize);
                        newLeftGap = leftGap - (bottomOffset + moveY - heightCos) * Math.tan(quarterTurnRadians - this.rotationRadians);
                        moveX = (float) Math.max(moveX, -newLeftGap);
                    }
                    if (this.cropRect.right <= this.cropRectStart.left + moveX + minCropSize) {
                        moveX = this.cropRect.right - this.cropRectStart.left - minCropSize;
                        bottomGap -= (widthCos - (leftGap + moveX)) * Math.tan(this.rotationRadians);
                        moveY = (float) Math.min(moveY, bottomGap);
                    } else {
                        bottomGap = newBottomGap;
                    }
                    leftGap = newLeftGap;
                } else {
                    if (newLeftGap < 0.0 || newBottomGap < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.left + moveX < this.canvasBound.left) {
                                moveX = this.canvasBound.left - this.cropRectStart.left;
                                moveY = -moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.bottom + moveY > this.canvasBound.bottom) {
                            moveY = this.canvasBound.bottom - this.cropRectStart.bottom;
                            moveX = -moveY * this.cropAspectRatio;
                        }
                    }
                    if (leftGapAtTop < -moveX) {
                        moveX = (float) -leftGapAtTop;
                        moveY = -moveX / this.cropAspectRatio;
                    } else if (bottomGapAtRight < moveY) {
                        moveY = (float) bottomGapAtRight;
                        moveX = -moveY * this.cropAspectRatio;
                    }
                    bottomGap = newBottomGap;
                    leftGap = newLeftGap;
                }
            } else if (this.rotationDegrees < 0.0F) {
                // Here leftGap itself is overwritten with the room at the proposed bottom, so
                // initialLeftGap keeps the original for the recomputations below.
                double initialLeftGap = leftGap;
                double startMoveY = moveY;
                leftGap = initialLeftGap + (bottomOffset + startMoveY - widthSin) * Math.tan(this.rotationRadians);
                double startMoveX = moveX;
                double newLeft = initialLeftGap + startMoveX;
                double spanRightOfNewLeft = heightSin - newLeft;
                double newBottomGap = bottomGap - Math.tan(quarterTurnRadians + this.rotationRadians) * spanRightOfNewLeft;
                leftGapAtTop = initialLeftGap - (widthSin - topOffset) * Math.tan(quarterTurnRadians + this.rotationRadians);
                bottomGapAtRight = (rightOffset - heightSin) * Math.tan(this.rotationRadians) + bottomGap;
                if (this.cropRatio == CropRatio.FREE) {
                    if (heightSin > newLeft && Math.atan((bottomGap - startMoveY) / spanRightOfNewLeft) < quarterTurnRadians + this.rotationRadians) {
                        double overshoot = startMoveY - newBottomGap;
                        double shiftX = -overshoot * Math.cos(this.rotationRadians) * Math.sin(this.rotationRadians);
                        double correctionY = Math.cos(this.rotationRadians) * overshoot * Math.cos(this.rotationRadians);
                        moveX = (float) (startMoveX + shiftX);
                        moveY = (float) (startMoveY - overshoot + correctionY);
                    }
                    if (-leftGapAtTop > moveX) {
                        moveX = (float) -leftGapAtTop;
                    }
                    if (bottomGapAtRight < moveY) {
                        moveY = (float) bottomGapAtRight;
                    }
                    if (this.cropRect.top >= this.cropRectStart.bottom + moveY - minCropSize) {
                        moveY = this.cropRect.top - (this.cropRectStart.bottom - minCropSize);
                        leftGap = initialLeftGap - (bottomOffset + moveY - widthSin) * Math.tan(quarterTurnRadians + this.rotationRadians);
                        moveX = (float) Math.max(moveX, -leftGap);
                    }
                    if (this.cropRect.right <= this.cropRectStart.left + moveX + minCropSize) {
                        moveX = this.cropRect.right - this.cropRectStart.left - minCropSize;
                        bottomGap -= (heightSin - (initialLeftGap + moveX)) * Math.tan(quarterTurnRadians + this.rotationRadians);
                        moveY = (float) Math.min(moveY, bottomGap);
                    } else {
                        bottomGap = newBottomGap;
                    }
                } else {
                    if (leftGap < 0.0 || newBottomGap < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.left + moveX < this.canvasBound.left) {
                                moveX = this.canvasBound.left - this.cropRectStart.left;
                                moveY = -moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.bottom + moveY > this.canvasBound.bottom) {
                            moveY = this.canvasBound.bottom - this.cropRectStart.bottom;
                            moveX = this.cropAspectRatio * -moveY;
                        }
                    }
                    if (leftGapAtTop < -moveX) {
                        moveX = (float) -leftGapAtTop;
                        moveY = -moveX / this.cropAspectRatio;
                    } else if (bottomGapAtRight < moveY) {
                        moveY = (float) bottomGapAtRight;
                        moveX = -moveY * this.cropAspectRatio;
                    }
                    bottomGap = newBottomGap;
                }
            } else {
                leftGapAtTop = leftGap;
                bottomGapAtRight = bottomGap;
            }

            // Applied as in the top-left case, with the bottom clamped to canvasBound's bottom and
            // kept minCropSize below the top.
            if (this.cropRatio == CropRatio.FREE) {
                this.cropRect.left = (int) Math.min(Math.max(this.canvasBound.left, this.cropRectStart.left + moveX), this.cropRect.right - minCropSize);
                this.cropRect.bottom = (int) Math.max(Math.min(this.canvasBound.bottom, this.cropRectStart.bottom + moveY), this.cropRect.top + minCropSize);
            } else if (this.canvasBound.left > this.cropRectStart.left + moveX) {
                this.cropRect.left = this.canvasBound.left;
                this.cropRect.bottom = (int) (this.cropRectStart.bottom - (this.canvasBound.left - this.cropRectStart.left) / this.cropAspectRatio);
            } else if (this.canvasBound.bottom < this.cropRectStart.bottom + moveY) {
                this.cropRect.bottom = this.canvasBound.bottom;
                this.cropRect.left = (int) (this.cropRectStart.left - (this.canvasBound.bottom - this.cropRectStart.bottom) * this.cropAspectRatio);
            } else {
                this.cropRect.left = (int) Math.min(Math.max(this.canvasBound.left, this.cropRectStart.left + moveX), this.cropRect.right - (this.cropAspectRatio > 1.0F ? minCropSize * this.cropAspectRatio : minCropSize));
                this.cropRect.bottom = (int) Math.max(Math.min(this.canvasBound.bottom, this.cropRectStart.bottom + moveY), this.cropRect.top + (this.cropAspectRatio > 1.0F ? minCropSize : minCropSize / this.cropAspectRatio));
            }

            if (this.cropRect.left < this.cropRectStart.left - (this.cropRect.right - this.cropRectStart.right)) {
                this.cropRect.right = this.cropRectStart.right + this.cropRectStart.left - this.cropRect.left;
            }

            // The top edge mirrors an outward bottom drag and, like the right edge, only moves
            // outward during the gesture.
            if (this.cropRect.bottom > this.cropRectStart.top - this.cropRect.top + this.cropRectStart.bottom) {
                this.cropRect.top = this.cropRectStart.top - (this.cropRect.bottom - this.cropRectStart.bottom);
            }

            // Overflow here is measured left of and below canvasBound.
            float overflowX = Math.max(this.canvasBound.left - this.cropRectStart.left - moveX, 0.0F);
            float overflowY = Math.max(this.cropRectStart.bottom + moveY - this.canvasBound.bottom, 0.0F);
            float zoomRatio = 1.0F - Math.max(overflowX / this.canvasBound.width(), overflowY / this.canvasBound.height());
            if (leftGapAtTop > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveX, this.cropRectStart.left - this.canvasBound.left) / leftGapAtTop, 1.0));
            }

            if (leftGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveX, this.cropRectStart.left - this.canvasBound.left) / leftGap, 1.0));
            }

            if (bottomGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveY, this.canvasBound.bottom - this.cropRectStart.bottom) / bottomGap, 1.0));
            }

            if (bottomGapAtRight > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveY, this.canvasBound.bottom - this.cropRectStart.bottom) / bottomGapAtRight, 1.0));
            }

            this.zoomFactor *= zoomRatio;
            // The image follows the right and top edges from the gesture start and is rescaled
            // about the top-right corner, keeping that corner's image point in place.
            this.translateX = this.gestureStartX + this.cropRect.right - this.cropRectStart.right;
            this.translateY = this.gestureStartY - (this.cropRectStart.top - this.cropRect.top);
            this.translateX = (float) (this.translateX * this.zoomFactor / this.startZoomFactor + (this.cropRect.right - this.canvasBound.centerX()) * (1.0 - this.zoomFactor / this.startZoomFactor));
            this.translateY = (float) (this.translateY * this.zoomFactor / this.startZoomFactor - (this.canvasBound.centerY() - this.cropRect.top) * (1.0 - this.zoomFactor / this.startZoomFactor));
            return;
        }
        // Top-right corner: the top-left steps mirrored horizontally. rightOffset runs from the
        // box's left to the crop's start right edge and rightGap is the room to the box's right.
        if (this.activeCorner == CropCorner.RIGHT_TOP) {
            double rightOffset = extendedWidth * 0.5 - this.translateX + this.cropRectStart.width() * 0.5F;
            double topGap = extendedHeight * 0.5 - this.translateY - this.cropRectStart.height() * 0.5F;
            double leftOffset = rightOffset - this.cropRectStart.width() - (this.cropRectStart.left - this.cropRect.left);
            double bottomOffset = this.cropRectStart.height() + topGap + (this.cropRect.bottom - this.cropRectStart.bottom);
            double rightGap = extendedWidth - rightOffset;
            // moveX is at least the amount that keeps minCropSize of width right of the current
            // left edge.
            float moveX = Math.max(deltaX, this.cropRect.left - this.cropRectStart.right + minCropSize);
            float moveY = Math.min(deltaY, this.cropRect.bottom - this.cropRectStart.top - minCropSize);
            double topGapAtRight;
            double rightGapAtBottom;
            if (this.rotationDegrees == 0.0F) {
                if (this.cropRatio == CropRatio.FREE) {
                    if (rightGap < moveX) {
                        moveX = (float) rightGap;
                    }
                    if (-topGap > moveY) {
                        moveY = (float) -topGap;
                    }
                } else if (rightGap < moveX) {
                    moveX = (float) rightGap;
                    moveY = -moveX / this.cropAspectRatio;
                } else if (-topGap > moveY) {
                    moveY = (float) -topGap;
                    moveX = -moveY * this.cropAspectRatio;
                }
                rightGapAtBottom = rightGap;
                topGapAtRight = topGap;
            } else if (this.rotationDegrees > 0.0F) {
                double startMoveY = moveY;
                double newTop = topGap + startMoveY;
                double newRightGap = rightGap - (widthSin - newTop) * Math.tan(quarterTurnRadians - this.rotationRadians);
                double startMoveX = moveX;
                double spanPastRight = rightOffset + startMoveX - heightSin;
                topGapAtRight = topGap - Math.tan(this.rotationRadians) * spanPastRight;
                rightGapAtBottom = rightGap - (bottomOffset - widthSin) * Math.tan(this.rotationRadians);
                double topGapAtLeft = topGap - (heightSin - leftOffset) * Math.tan(quarterTurnRadians - this.rotationRadians);
                if (this.cropRatio == CropRatio.FREE) {
                    // In FREE mode a proposed corner on the outer side of the slanted top edge is
                    // slid back along it by projecting the overshoot.
                    if (spanPastRight > 0.0 && Math.atan(newTop / spanPastRight) < this.rotationRadians) {
                        double overshoot = startMoveY + topGapAtRight;
                        double shiftX = Math.sin(this.rotationRadians) * overshoot * Math.cos(this.rotationRadians);
                        double projected = Math.sin(this.rotationRadians) * overshoot;
                        moveY = (float) (startMoveY - overshoot + Math.sin(this.rotationRadians) * projected);
                        moveX = (float) (startMoveX + shiftX);
                    }
                    if (rightGapAtBottom < moveX) {
                        moveX = (float) rightGapAtBottom;
                    }
                    if (-topGapAtLeft > moveY) {
                        moveY = (float) -topGapAtLeft;
                    }
                    if (this.cropRect.bottom <= this.cropRectStart.top + moveY + minCropSize) {
                        moveY = this.cropRect.bottom - minCropSize - this.cropRectStart.top;
                        rightGap -= (widthSin - (moveY + topGap)) * Math.tan(quarterTurnRadians - this.rotationRadians);
                        moveX = (float) Math.min(moveX, rightGap);
                    } else {
                        rightGap = newRightGap;
                    }
                    if (this.cropRect.left >= this.cropRectStart.right + moveX - minCropSize) {
                        moveX = this.cropRect.left - this.cropRectStart.right + minCropSize;
                        topGapAtRight = topGap - (rightOffset + moveX - heightSin) * Math.tan(this.rotationRadians);
                        moveY = (float) Math.max(moveY, -topGapAtRight);
                    }
                    topGap = topGapAtLeft;
                } else {
                    if (newRightGap < 0.0 || topGapAtRight < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.right + moveX < this.canvasBound.right) {
                                moveX = this.canvasBound.right - this.cropRectStart.right;
                                moveY = -moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.top + moveY < this.canvasBound.top) {
                            moveY = this.canvasBound.top - this.cropRectStart.top;
                            moveX = -moveY * this.cropAspectRatio;
                        }
                    }
                    if (rightGapAtBottom < moveX) {
                        moveX = (float) rightGapAtBottom;
                        moveY = -moveX / this.cropAspectRatio;
                    } else if (topGapAtLeft < -moveY) {
                        moveY = (float) -topGapAtLeft;
                        moveX = -moveY * this.cropAspectRatio;
                    }
                    topGap = topGapAtLeft;
                    rightGap = newRightGap;
                }
            } else if (this.rotationDegrees < 0.0F) {
                double startMoveY = moveY;
                double newTop = topGap + startMoveY;
                double newRightGap = (heightCos - newTop) * Math.tan(this.rotationRadians) + rightGap;
                double startMoveX = moveX;
                double spanPastRight = rightOffset + startMoveX - widthCos;
                topGapAtRight = topGap - Math.tan(quarterTurnRadians + this.rotationRadians) * spanPastRight;
                rightGapAtBottom = rightGap - (bottomOffset - heightCos) * Math.tan(quarterTurnRadians + this.rotationRadians);
                double topGapAtLeft = topGap + (widthCos - leftOffset) * Math.tan(this.rotationRadians);
                // Tilted counterclockwise, the fixed-ratio case is tested first; its steps match
                // the clockwise case with the counterclockwise slopes.
                if (this.cropRatio != CropRatio.FREE) {
                    if (newRightGap < 0.0 || topGapAtRight < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.right + moveX < this.canvasBound.right) {
                                moveX = this.canvasBound.right - this.cropRectStart.right;
                                moveY = -moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.top + moveY < this.canvasBound.top) {
                            moveY = this.canvasBound.top - this.cropRectStart.top;
                            moveX = this.cropAspectRatio * -moveY;
                        }
                    }
                    if (rightGapAtBottom < moveX) {
                        moveX = (float) rightGapAtBottom;
                        moveY = -moveX / this.cropAspectRatio;
                    } else if (topGapAtLeft < -moveY) {
                        moveY = (float) -topGapAtLeft;
                        moveX = -moveY * this.cropAspectRatio;
                    }
                    rightGap = newRightGap;
                    topGap = topGapAtLeft;
                } else {
                    // Counterclockwise FREE slide, with the cos terms in place of the sin terms.
                    if (spanPastRight > 0.0 && Math.atan(newTop / spanPastRight) < quarterTurnRadians + this.rotationRadians) {
                        double overshoot = startMoveY + topGapAtRight;
                        double shiftX = -overshoot * Math.cos(this.rotationRadians) * Math.sin(this.rotationRadians);
                        double projected = Math.cos(this.rotationRadians) * overshoot;
                        double correctionY = Math.cos(this.rotationRadians) * projected;
                        moveX = (float) (startMoveX + shiftX);
                        moveY = (float) (startMoveY - overshoot + correctionY);
                    }
                    if (rightGapAtBottom < moveX) {
                        moveX = (float) rightGapAtBottom;
                    }
                    if (-topGapAtLeft > moveY) {
                        moveY = (float) -topGapAtLeft;
                    }
                    if (this.cropRect.bottom <= this.cropRectStart.top + moveY + minCropSize) {
                        moveY = this.cropRect.bottom - minCropSize - this.cropRectStart.top;
                        rightGap += (heightCos - (moveY + topGap)) * Math.tan(this.rotationRadians);
                        moveX = (float) Math.min(moveX, rightGap);
                    } else {
                        rightGap = newRightGap;
                    }
                    if (this.cropRect.left >= this.cropRectStart.right + moveX - minCropSize) {
                        moveX = this.cropRect.left - this.cropRectStart.right + minCropSize;
                        topGapAtRight = topGap - (rightOffset + moveX - widthCos) * Math.tan(quarterTurnRadians + this.rotationRadians);
                        moveY = (float) Math.max(moveY, -topGapAtRight);
                    }
                    topGap = topGapAtLeft;
                }
            } else {
                topGapAtRight = topGap;
                rightGapAtBottom = rightGap;
            }

            // Applied as before, with the right edge clamped to canvasBound's right and kept
            // minCropSize past the left.
            if (this.cropRatio == CropRatio.FREE) {
                this.cropRect.right = (int) Math.max(Math.min(this.canvasBound.right, this.cropRectStart.right + moveX), this.cropRect.left + minCropSize);
                this.cropRect.top = (int) Math.min(Math.max(this.canvasBound.top, this.cropRectStart.top + moveY), this.cropRect.bottom - minCropSize);
            } else if (this.canvasBound.right < this.cropRectStart.right + moveX) {
                this.cropRect.right = this.canvasBound.right;
                this.cropRect.top = (int) (this.cropRectStart.top - (this.canvasBound.right - this.cropRectStart.right) / this.cropAspectRatio);
            } else if (this.canvasBound.top > this.cropRectStart.top + moveY) {
                this.cropRect.top = this.canvasBound.top;
                this.cropRect.right = (int) (this.cropRectStart.right - (this.canvasBound.top - this.cropRectStart.top) * this.cropAspectRatio);
            } else {
                this.cropRect.right = (int) Math.max(Math.min(this.canvasBound.right, this.cropRectStart.right + moveX), this.cropRect.left + (this.cropAspectRatio > 1.0F ? this.cropAspectRatio * minCropSize : minCropSize));
                this.cropRect.top = (int) Math.min(Math.max(this.canvasBound.top, this.cropRectStart.top + moveY), this.cropRect.bottom - (this.cropAspectRatio > 1.0F ? minCropSize : minCropSize / this.cropAspectRatio));
            }

            // The left edge mirrors an outward right drag and only moves outward during the
            // gesture.
            if (this.cropRect.right > this.cropRectStart.left - this.cropRect.left + this.cropRectStart.right) {
                this.cropRect.left = this.cropRectStart.left - (this.cropRect.right - this.cropRectStart.right);
            }

            if (this.cropRect.top < this.cropRectStart.top - (this.cropRect.bottom - this.cropRectStart.bottom)) {
                this.cropRect.bottom = this.cropRectStart.bottom + this.cropRectStart.top - this.cropRect.top;
            }

            // Overflow here is measured right of and above canvasBound.
            float overflowX = Math.max(this.cropRectStart.right + moveX - this.canvasBound.right, 0.0F);
            float overflowY = Math.max(this.canvasBound.top - this.cropRectStart.top - moveY, 0.0F);
            float zoomRatio = 1.0F - Math.max(overflowX / this.canvasBound.width(), overflowY / this.canvasBound.height());
            if (rightGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveX, this.canvasBound.right - this.cropRectStart.right) / rightGap, 1.0));
            }

            if (rightGapAtBottom > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveX, this.canvasBound.right - this.cropRectStart.right) / rightGapAtBottom, 1.0));
            }

            if (topGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveY, this.cropRectStart.top - this.canvasBound.top) / topGap, 1.0));
            }

            if (topGapAtRight > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(-moveY, this.cropRectStart.top - this.canvasBound.top) / topGapAtRight, 1.0));
            }

            this.zoomFactor *= zoomRatio;
            // The image follows the left and bottom edges and is rescaled about the bottom-left
            // corner.
            this.translateX = this.gestureStartX + this.cropRect.left - this.cropRectStart.left;
            this.translateY = this.gestureStartY + this.cropRect.bottom - this.cropRectStart.bottom;
            this.translateX = (float) (this.translateX * this.zoomFactor / this.startZoomFactor - (this.canvasBound.centerX() - this.cropRect.left) * (1.0 - this.zoomFactor / this.startZoomFactor));
            this.translateY = (float) (this.translateY * this.zoomFactor / this.startZoomFactor + (this.cropRect.bottom - this.canvasBound.centerY()) * (1.0 - this.zoomFactor / this.startZoomFactor));
            return;
        }
        // Bottom-right corner: both senses reversed from the top-left case, with rightGap and
        // bottomGap the rooms to the bounding box's right and bottom.
        if (this.activeCorner == CropCorner.RIGHT_BOTTOM) {
            double rightOffset = extendedWidth * 0.5 - this.translateX + this.cropRectStart.width() * 0.5F;
            double bottomOffset = 0.5 * extendedHeight - this.translateY + this.cropRectStart.height() * 0.5F;
            double leftOffset = rightOffset - this.cropRectStart.width() - (this.cropRectStart.left - this.cropRect.left);
            double topOffset = bottomOffset - this.cropRectStart.height() - (this.cropRectStart.top - this.cropRect.top);
            double rightGap = extendedWidth - rightOffset;
            double bottomGap = extendedHeight - bottomOffset;
            float moveX = Math.max(deltaX, this.cropRect.left - this.cropRectStart.right + minCropSize);
            float moveY = Math.max(deltaY, this.cropRect.top - this.cropRectStart.bottom + minCropSize);
            double rightGapAtBottom;
            double bottomGapAtRight;
            if (this.rotationDegrees == 0.0F) {
                if (this.cropRatio == CropRatio.FREE) {
                    if (rightGap < moveX) {
                        moveX = (float) rightGap;
                    }
                    if (bottomGap < moveY) {
                        moveY = (float) bottomGap;
                    }
                } else if (rightGap < moveX) {
                    moveX = (float) rightGap;
                    moveY = moveX / this.cropAspectRatio;
                } else if (bottomGap < moveY) {
                    moveY = (float) bottomGap;
                    moveX = this.cropAspectRatio * moveY;
                }
                rightGapAtBottom = rightGap;
                bottomGapAtRight = bottomGap;
            } else if (this.rotationDegrees > 0.0F) {
                // Tilted clockwise: rightGapAtBottom and bottomGapAtRight are the rooms at the
                // proposed bottom and right, rightGapAtTop and bottomGapAtLeft the rooms at the
                // crop's top and left, which cap the moves.
                double startMoveY = moveY;
                double spanBelowBottom = bottomOffset + startMoveY - widthSin;
                rightGapAtBottom = rightGap - Math.tan(this.rotationRadians) * spanBelowBottom;
                double startMoveX = moveX;
                bottomGapAtRight = bottomGap - (rightOffset + startMoveX - widthCos) * Math.tan(quarterTurnRadians - this.rotationRadians);
                double rightGapAtTop = rightGap - (widthSin - topOffset) * Math.tan(quarterTurnRadians - this.rotationRadians);
                double bottomGapAtLeft = bottomGap - (widthCos - leftOffset) * Math.tan(this.rotationRadians);
                if (this.cropRatio == CropRatio.FREE) {
                    // In FREE mode a proposed corner on the outer side of the slanted edge is slid
                    // back along it by projecting the overshoot.
                    if (spanBelowBottom > 0.0 && Math.atan((rightGap - startMoveX) / spanBelowBottom) < this.rotationRadians) {
                        double overshoot = startMoveY - bottomGapAtRight;
                        double shiftX = -overshoot * Math.cos(this.rotationRadians) * Math.sin(this.rotationRadians);
                        double projected = Math.cos(this.rotationRadians) * overshoot;
                        moveY = (float) (startMoveY - overshoot + Math.cos(this.rotationRadians) * projected);
                        moveX = (float) (startMoveX + shiftX);
                    }
                    if (rightGapAtTop < moveX) {
                        moveX = (float) rightGapAtTop;
                    }
                    if (bottomGapAtLeft < moveY) {
                        moveY = (float) bottomGapAtLeft;
                    }
                    // If the bottom or right would come within minCropSize of the opposite edge,
                    // it is pinned at that minimum and the other room recomputed before capping
                    // the other move.
                    if (this.cropRect.top >= this.cropRectStart.bottom + moveY - minCropSize) {
                        moveY = this.cropRect.top - this.cropRectStart.bottom + minCropSize;
                        rightGapAtBottom = rightGap - (bottomOffset + moveY - widthSin) * Math.tan(this.rotationRadians);
                        moveX = (float) Math.min(moveX, rightGapAtBottom);
                    }
                    if (this.cropRect.left >= this.cropRectStart.right + moveX - minCropSize) {
                        moveX = this.cropRect.left - this.cropRectStart.right + minCropSize;
                        bottomGapAtRight = bottomGap - Math.tan(quarterTurnRadians - this.rotationRadians) * (rightOffset + moveX - widthCos);
                        moveY = (float) Math.min(moveY, bottomGapAtRight);
                    }
                } else {
                    if (rightGapAtBottom < 0.0 || bottomGapAtRight < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.right + moveX > this.canvasBound.right) {
                                moveX = this.canvasBound.right - this.cropRectStart.right;
                                moveY = moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.bottom + moveY > this.canvasBound.bottom) {
                            moveY = this.canvasBound.bottom - this.cropRectStart.bottom;
                            moveX = moveY * this.cropAspectRatio;
                        }
                    }
                    if (rightGapAtTop < moveX) {
                        moveX = (float) rightGapAtTop;
                        moveY = moveX / this.cropAspectRatio;
                    } else if (bottomGapAtLeft < moveY) {
                        moveY = (float) bottomGapAtLeft;
                        moveX = this.cropAspectRatio * moveY;
                    }
                }
                // After the tilted cases, the rooms at the crop's top and left become the ones
                // used for the zoom-out ratio below.
                rightGap = rightGapAtTop;
                bottomGap = bottomGapAtLeft;
            } else if (this.rotationDegrees < 0.0F) {
                double startMoveY = moveY;
                double spanBelowBottom = bottomOffset + startMoveY - heightCos;
                rightGapAtBottom = rightGap - spanBelowBottom * Math.tan(this.rotationRadians + quarterTurnRadians);
                double startMoveX = moveX;
                bottomGapAtRight = bottomGap + (rightOffset + startMoveX - heightSin) * Math.tan(this.rotationRadians);
                double rightGapAtTop = Math.tan(this.rotationRadians) * (heightCos - topOffset) + rightGap;
                double bottomGapAtLeft = bottomGap - (heightSin - leftOffset) * Math.tan(this.rotationRadians + quarterTurnRadians);
                if (this.cropRatio == CropRatio.FREE) {
                    if (spanBelowBottom > 0.0 && Math.atan((rightGap - startMoveX) / spanBelowBottom) < quarterTurnRadians + this.rotationRadians) {
                        double overshoot = startMoveY - bottomGapAtRight;
                        double shift = Math.sin(this.rotationRadians) * overshoot;
                        double shiftX = Math.cos(this.rotationRadians) * shift;
                        double projected = Math.sin(this.rotationRadians) * overshoot;
                        double correctionY = Math.sin(this.rotationRadians) * projected;
                        moveX = (float) (startMoveX + shiftX);
                        moveY = (float) (startMoveY - overshoot + correctionY);
                    }
                    if (rightGapAtTop < moveX) {
                        moveX = (float) rightGapAtTop;
                    }
                    if (bottomGapAtLeft < moveY) {
                        moveY = (float) bottomGapAtLeft;
                    }
                    if (this.cropRect.top >= this.cropRectStart.bottom + moveY - minCropSize) {
                        moveY = this.cropRect.top - this.cropRectStart.bottom + minCropSize;
                        rightGapAtBottom = rightGap - (bottomOffset + moveY - heightCos) * Math.tan(quarterTurnRadians + this.rotationRadians);
                        moveX = (float) Math.min(moveX, rightGapAtBottom);
                    }
                    if (this.cropRect.left >= this.cropRectStart.right + moveX - minCropSize) {
                        moveX = this.cropRect.left - this.cropRectStart.right + minCropSize;
                        bottomGapAtRight = bottomGap + (rightOffset + moveX - heightSin) * Math.tan(this.rotationRadians);
                        moveY = (float) Math.min(moveY, bottomGapAtRight);
                    }
                } else {
                    if (rightGapAtBottom < 0.0 || bottomGapAtRight < 0.0) {
                        if (this.cropAspectRatio >= 1.0F) {
                            if (this.cropRectStart.right + moveX > this.canvasBound.right) {
                                moveX = this.canvasBound.right - this.cropRectStart.right;
                                moveY = moveX / this.cropAspectRatio;
                            }
                        } else if (this.cropRectStart.bottom + moveY > this.canvasBound.bottom) {
                            moveY = this.canvasBound.bottom - this.cropRectStart.bottom;
                            moveX = this.cropAspectRatio * moveY;
                        }
                    }
                    if (rightGapAtTop < moveX) {
                        moveX = (float) rightGapAtTop;
                        moveY = moveX / this.cropAspectRatio;
                    } else if (bottomGapAtLeft < moveY) {
                        moveY = (float) bottomGapAtLeft;
                        moveX = this.cropAspectRatio * moveY;
                    }
                }
                rightGap = rightGapAtTop;
                bottomGap = bottomGapAtLeft;
            } else {
                rightGapAtBottom = rightGap;
                bottomGapAtRight = bottomGap;
            }

            // Applied as before, with both the right and bottom edges clamped to canvasBound and
            // kept minCropSize from the left and top.
            if (this.cropRatio == CropRatio.FREE) {
                this.cropRect.right = (int) Math.max(Math.min(this.canvasBound.right, this.cropRectStart.right + moveX), this.cropRect.left + minCropSize);
                this.cropRect.bottom = (int) Math.max(Math.min(this.canvasBound.bottom, this.cropRectStart.bottom + moveY), this.cropRect.top + minCropSize);
            } else if (this.canvasBound.right < this.cropRectStart.right + moveX) {
                this.cropRect.right = this.canvasBound.right;
                this.cropRect.bottom = (int) (this.cropRectStart.bottom + (this.canvasBound.right - this.cropRectStart.right) / this.cropAspectRatio);
            } else if (this.canvasBound.bottom < this.cropRectStart.bottom + moveY) {
                this.cropRect.bottom = this.canvasBound.bottom;
                this.cropRect.right = (int) (this.cropRectStart.right + (this.canvasBound.bottom - this.cropRectStart.bottom) * this.cropAspectRatio);
            } else {
                this.cropRect.right = (int) Math.max(Math.min(this.canvasBound.right, this.cropRectStart.right + moveX), this.cropRect.left + (this.cropAspectRatio > 1.0F ? this.cropAspectRatio * minCropSize : minCropSize));
                this.cropRect.bottom = (int) Math.max(Math.min(this.canvasBound.bottom, this.cropRectStart.bottom + moveY), this.cropRect.top + (this.cropAspectRatio > 1.0F ? minCropSize : minCropSize / this.cropAspectRatio));
            }

            // The left and top edges mirror outward drags and only move outward during the
            // gesture.
            if (this.cropRect.right > this.cropRectStart.left - this.cropRect.left + this.cropRectStart.right) {
                this.cropRect.left = this.cropRectStart.left - (this.cropRect.right - this.cropRectStart.right);
            }

            if (this.cropRect.bottom > this.cropRectStart.top - this.cropRect.top + this.cropRectStart.bottom) {
                this.cropRect.top = this.cropRectStart.top - (this.cropRect.bottom - this.cropRectStart.bottom);
            }

            // Overflow here is measured right of and below canvasBound.
            float overflowX = Math.max(this.cropRectStart.right + moveX - this.canvasBound.right, 0.0F);
            float overflowY = Math.max(this.cropRectStart.bottom + moveY - this.canvasBound.bottom, 0.0F);
            float zoomRatio = 1.0F - Math.max(overflowX / this.canvasBound.width(), overflowY / this.canvasBound.height());
            if (rightGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveX, this.canvasBound.right - this.cropRectStart.right) / rightGap, 1.0));
            }

            if (rightGapAtBottom > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveX, this.canvasBound.right - this.cropRectStart.right) / rightGapAtBottom, 1.0));
            }

            if (bottomGap > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveY, this.canvasBound.bottom - this.cropRectStart.bottom) / bottomGap, 1.0));
            }

            if (bottomGapAtRight > 0.0) {
                zoomRatio = (float) Math.max(zoomRatio, Math.min(Math.min(moveY, this.canvasBound.bottom - this.cropRectStart.bottom) / bottomGapAtRight, 1.0));
            }

            this.zoomFactor *= zoomRatio;
            // The image follows the left and top edges and is rescaled about the top-left corner.
            this.translateX = this.gestureStartX + this.cropRect.left - this.cropRectStart.left;
            this.translateY = this.gestureStartY - (this.cropRectStart.top - this.cropRect.top);
            this.translateX = (float) (this.translateX * this.zoomFactor / this.startZoomFactor - (this.canvasBound.centerX() - this.cropRect.left) * (1.0 - this.zoomFactor / this.startZoomFactor));
            this.translateY = (float) (this.translateY * this.zoomFactor / this.startZoomFactor - (this.canvasBound.centerY() - this.cropRect.top) * (1.0 - this.zoomFactor / this.startZoomFactor));
        }

    }

    /**
     * With updateFactors the width and height factors are first recomputed from cropRect against
     * the tilted image's bounding box, capped at 1. Values above 0.995 are reported as 1 while the
     * fields keep theirs. Without a listener nothing happens, including the recomputation.
     */
    private void notifyViewingFactor(boolean updateFactors) {
        if (this.viewingFactorListener != null) {
            if (updateFactors) {
                this.widthFactor = Math.min((float) (this.cropRect.width() / this.getExtendedWidth()), 1.0F);
                this.heightFactor = Math.min((float) (this.cropRect.height() / this.getExtendedHeight()), 1.0F);
            }

            float widthFactor = this.widthFactor;
            if (widthFactor > 0.995F) {
                widthFactor = 1.0F;
            }

            float heightFactor = this.heightFactor;
            if (heightFactor > 0.995F) {
                heightFactor = 1.0F;
            }

            this.viewingFactorListener.onGestureViewingFactorUpdated(this.zoomFactor, this.userScale, new PointF(this.translateX, this.translateY), this.rotationDegrees, this.rotationSteps, this.cropRatio, widthFactor, heightFactor);
        }

    }

    /**
     * Reports the viewing factor with the bitmap rectangle's top-left as offset, then canvasBound
     * and cropRect; the Rects passed are the view's own, changed in place by later layouts.
     */
    private void notifyBoundaryChanged() {
        if (this.viewingFactorListener != null) {
            this.viewingFactorListener.onDefaultViewingFactorUpdated(this.viewingFactor, new PointF(this.rotatedBitmapRect.left, this.rotatedBitmapRect.top));
            this.viewingFactorListener.onBoundaryUpdated(this.canvasBound, this.cropRect);
        }

    }

    /**
     * Turns the image a quarter step: cancels a crop animation, saves the current ratio's factors
     * if none are saved yet, advances rotationSteps modulo 4, swaps the bitmap sides, turns the
     * translation with them and relays out without resetting, so the turned crop is refitted to
     * canvasBound.
     */
    public void rotateRightDegree() {
        if (this.cropAnimator != null && this.cropAnimator.isRunning()) {
            this.cropAnimator.cancel();
        }

        if (this.ratioStates.get(this.cropRatio) == null) {
            this.ratioStates.put(this.cropRatio, new Float[]{(float) this.rotationSteps, this.widthFactor, this.heightFactor});
        }

        this.rotationSteps = (this.rotationSteps + 1) % 4;
        int width = this.bitmapWidth;
        this.bitmapWidth = this.bitmapHeight;
        this.bitmapHeight = width;
        // The translation turns with the image, (x, y) becoming (y, -x); (10, 20) becomes (20,
        // -10).
        float previousTranslateX = this.translateX;
        this.translateX = this.translateY;
        this.translateY = -previousTranslateX;
        // restoreRotationState runs before updateAspectRatio, so it looks up the ratio as it was
        // before this turn.
        this.restoreRotationState();
        this.updateAspectRatio();
        this.layoutDirty = true;
        this.layoutCropRect(false);
        this.layoutProtractor();
        this.invalidate();
    }

    // After a quarter turn a fixed ratio is swapped for its transposed one.
    private void updateAspectRatio() {
        // ORIGINAL takes the ratio from the swapped sides, 1:1 keeps 1, each other listed ratio
        // becomes its transpose, and FREE and any ratio not listed get NaN.
        switch (this.cropRatio) {
            case ORIGINAL:
                this.cropAspectRatio = (float) this.bitmapWidth / this.bitmapHeight;
                return;
            case RATIO_16_9:
                this.cropRatio = CropRatio.RATIO_9_16;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_3_2:
                this.cropRatio = CropRatio.RATIO_2_3;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_5_4:
                this.cropRatio = CropRatio.RATIO_4_5;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_4_3:
                this.cropRatio = CropRatio.RATIO_3_4;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_1_1:
                this.cropAspectRatio = 1.0F;
                return;
            case RATIO_3_4:
                this.cropRatio = CropRatio.RATIO_4_3;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_4_5:
                this.cropRatio = CropRatio.RATIO_5_4;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_2_3:
                this.cropRatio = CropRatio.RATIO_3_2;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            case RATIO_9_16:
                this.cropRatio = CropRatio.RATIO_16_9;
                this.cropAspectRatio = this.cropRatio.getRatio();
                return;
            default:
                this.cropAspectRatio = Float.NaN;
        }

    }

    /**
     * Does nothing when the ratio is unchanged. ORIGINAL and FREE use the bitmap's current ratio.
     * Without animate only the ratio fields change and the crop stays as it is; with animate a new
     * crop of that ratio is centred in canvasBound and grown by animateCropToCanvas with clamping
     * on every frame.
     */
    public void setCropRatio(CropRatio cropRatio, boolean animate) {
        if (this.cropRatio != cropRatio) {
            this.cropRatio = cropRatio;
            if (cropRatio != CropRatio.ORIGINAL && cropRatio != CropRatio.FREE) {
                this.cropAspectRatio = cropRatio.getRatio();
            } else {
                this.cropAspectRatio = (float) this.bitmapWidth / this.bitmapHeight;
            }

            if (animate) {
                // Candidate sizes are tried in turn until one fits the image at zoomFactor:
                // keeping the crop's width for tall ratios or its height otherwise, then the other
                // side, then sizes from the image's full width or height; the last candidate is
                // taken unchecked. A 400 by 300 crop switched to 1:1 on a 500 by 375 image at zoom
                // 1 keeps the height and becomes 300 by 300, which fits.
                int cropWidth = (int) (this.cropAspectRatio < 1.0F ? this.cropRect.width() : this.cropRect.height() * this.cropAspectRatio);
                int cropHeight = (int) (this.cropAspectRatio < 1.0F ? this.cropRect.width() / this.cropAspectRatio : this.cropRect.height());
                if (cropWidth > this.scaledWidth * this.zoomFactor || cropHeight > this.scaledHeight * this.zoomFactor) {
                    cropWidth = (int) (this.cropAspectRatio > 1.0F ? this.cropRect.width() : this.cropRect.height() * this.cropAspectRatio);
                    cropHeight = (int) (this.cropAspectRatio > 1.0F ? this.cropRect.width() / this.cropAspectRatio : this.cropRect.height());
                    if (cropWidth > this.zoomFactor * this.scaledWidth || cropHeight > this.scaledHeight * this.zoomFactor) {
                        float imageRatio = (float) (this.scaledWidth / this.scaledHeight);
                        cropWidth = (int) (this.cropAspectRatio <= imageRatio ? this.scaledWidth : this.cropAspectRatio * this.scaledHeight);
                        cropHeight = (int) (this.cropAspectRatio > imageRatio ? this.scaledHeight : this.scaledWidth / this.cropAspectRatio);
                        if (cropWidth > this.zoomFactor * this.scaledWidth || cropHeight > this.zoomFactor * this.scaledHeight) {
                            cropHeight = (int) (!(this.cropAspectRatio <= imageRatio) ? this.scaledWidth / this.cropAspectRatio : this.scaledHeight);
                            cropWidth = (int) (this.cropAspectRatio > imageRatio ? this.scaledWidth : this.cropAspectRatio * this.scaledHeight);
                        }
                    }
                }

                // A crop that would span 20 source pixels or fewer is raised to that minimum, the
                // other side following the ratio.
                if (!this.canScaleWidth(cropWidth, this.zoomFactor, this.userScale)) {
                    cropWidth = (int) (this.zoomFactor * 20.0F * this.userScale * this.scaledWidth / this.bitmapWidth);
                    cropHeight = (int) (cropWidth / this.cropAspectRatio);
                }

                if (!this.canScaleHeight(cropHeight, this.zoomFactor, this.userScale)) {
                    // The width is derived from the minimum height with the aspect ratio, as the
                    // width path derives the height.
                    cropHeight = (int) (this.zoomFactor * 20.0F * this.userScale * this.scaledHeight / this.bitmapHeight);
                    cropWidth = (int) (cropHeight * this.cropAspectRatio);
                }

                // Integer halving leaves the crop half a pixel right or below the canvas centre
                // for odd sizes.
                this.cropRect.left = this.canvasBound.centerX() - cropWidth / 2;
                this.cropRect.right = this.cropRect.left + cropWidth;
                this.cropRect.top = this.canvasBound.centerY() - cropHeight / 2;
                this.cropRect.bottom = this.cropRect.top + cropHeight;
                this.animateCropToCanvas(true);
            }

        }
    }

    /**
     * Restores unit scales, no tilt or turn, no translation, FREE and full factors, resetting the
     * crop to the whole fitted image, then drops the saved per-ratio factors.
     */
    public void resetToDefault() {
        this.setTranslationValues(1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0, CropRatio.FREE, 1.0F, 1.0F, true);
        this.ratioStates.clear();
    }

    public void setOnAngleChangeListener(ProtractorView.OnAngleChangeListener listener) {
        this.angleChangeListener = listener;
    }

    public void setOnCanvasBoundChangedListener(OnCanvasBoundChangedListener listener) {
        this.canvasBoundListener = listener;
    }

    public void setOnViewingFactorUpdateListener(OnViewingFactorUpdateListener listener) {
        this.viewingFactorListener = listener;
    }

    /**
     * Crop mode controls touch handling, the protractor's visibility and whether the outside area
     * gets the mask or the background colour.
     */
    public void setCropRotateEnable(boolean enabled) {
        this.cropRotateEnabled = enabled;
        this.protractorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.invalidate();
    }

    /**
     * Returns the view's own Rect, which later layouts overwrite in place.
     */
    public Rect getCanvasBound() {
        return this.canvasBound;
    }

    /**
     * Applies a full saved state at once. The bitmap sides are swapped only when the parity of
     * quarter turns changes, so they follow the new orientation before the aspect ratio is
     * computed from them. After the layout, notifyViewingFactor(true) recomputes the factors from
     * the resulting crop, replacing the ones passed in when a listener is set.
     */
    public void setTranslationValues(float viewingFactor, float zoomFactor, float userScale, float rotationDegrees, float translateX, float translateY, int rotationSteps, CropRatio cropRatio, float widthFactor, float heightFactor, boolean resetCrop) {
        if (this.cropAnimator != null && this.cropAnimator.isRunning()) {
            this.cropAnimator.cancel();
        }

        // Comparing parities is enough, since two quarter turns leave the sides as they were.
        if (this.rotationSteps % 2 != rotationSteps % 2) {
            int width = this.bitmapWidth;
            this.bitmapWidth = this.bitmapHeight;
            this.bitmapHeight = width;
        }

        this.zoomFactor = zoomFactor;
        this.userScale = userScale;
        this.rotationDegrees = rotationDegrees;
        this.rotationRadians = Math.toRadians(rotationDegrees);
        this.translateX = translateX;
        this.translateY = translateY;
        this.rotationSteps = rotationSteps;
        this.cropRatio = cropRatio;
        this.cropAspectRatio = cropRatio != CropRatio.ORIGINAL && cropRatio != CropRatio.FREE ? cropRatio.getRatio() : (float) this.bitmapWidth / this.bitmapHeight;
        this.layoutDirty = true;
        // Moves the protractor to the restored angle.
        this.protractorView.setRotateDegree(rotationDegrees);
        this.setCropRatio(cropRatio, false);
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.viewingFactor = viewingFactor;
        this.layoutCropRect(resetCrop);
        this.layoutProtractor();
        this.invalidate();
        this.notifyViewingFactor(true);
    }

    /**
     * Which corner resizeCropByCorner moves; its branches handle each of the four, and NONE pans
     * instead.
     */
    private enum CropCorner {
        NONE,
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Pinching out is refused while the crop would span 20 source pixels or fewer at the new
         * zoom; pinching in stops at the fit scale so the tilted image keeps covering the crop.
         * onTouchEvent clamps the translation after the detector runs.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = zoomFactor * detector.getScaleFactor();
            if (scale > zoomFactor) {
                if (!canScaleWidth(cropRect.width(), scale, userScale)) {
                    return true;
                }
                if (!canScaleHeight(cropRect.height(), scale, userScale)) {
                    return true;
                }
            }
            zoomFactor = Math.max(computeFitScale(rotationRadians), scale);
            RotateCropView.this.invalidate();
            return true;
        }
    }

    /**
     * Told when an animated bottom-space change starts and ends.
     */
    public interface OnCanvasBoundChangedListener {
        void onCanvasBoundChangedEnd();

        void onCanvasBoundChangedStart();
    }

    /**
     * Receives layout and gesture state: onBoundaryUpdated and onDefaultViewingFactorUpdated after
     * each crop layout, onGestureViewingFactorUpdated after gestures, animations, refitting
     * layouts and restores, and onHandledCropArea at the end of every handled touch.
     */
    public interface OnViewingFactorUpdateListener {
        void onBoundaryUpdated(Rect canvasBound, Rect cropRect);

        void onDefaultViewingFactorUpdated(float viewingFactor, PointF offset);

        void onGestureViewingFactorUpdated(float zoomFactor, float userScale, PointF translation, float rotationDegrees, int rotationSteps, CropRatio cropRatio, float widthFactor, float heightFactor);

        void onHandledCropArea();
    }
}

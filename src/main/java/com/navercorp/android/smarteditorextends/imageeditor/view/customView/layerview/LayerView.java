/*
 * Draggable overlay that frames one child with a border and up to three corner buttons: close at
 * top-left, rotation at top-right and resize at bottom-right. onTouch passes every event to a
 * double-tap detector. On ACTION_DOWN it picks a touch type from hit tests, then routes the rest
 * of the gesture to the matching handler. Moves follow the raw finger, rotations follow the touch
 * angle about the centre, and resizes grow the view symmetrically in its unrotated frame. Each
 * step reports the container rectangle, the view inset by half a button, through notifyChanged.
 * The view must sit in a FrameLayout.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;

public class LayerView extends View implements View.OnTouchListener
{
    //  width, height
    //      size : 25dp
    public static final int BUTTON_SIZE_PIXEL = ScreenUtils.dpToPixel(25.0F);

    private OnTouchToResizeMoveListener touchToResizeMoveListener;

    //
    private boolean circleVisible;
    /**
     * Square resize mode applies a single offset to both axes, so width and height grow by the
     * same amount.
     */
    private boolean square;

    // drawable
    private Drawable  deleteIcon;
    private Drawable  resizeIcon;
    private Drawable rotateIcon;

    // paint(line colors)
    private Paint overlayPaint;
    private Paint borderPaint;


    //------------------------------>
    //  Flags which decides which functions to be used
    private boolean containerVisible;
    private boolean resizable;
    private boolean rotatable;
    private boolean movable;
    private boolean closable;

    /**
     * When this is set and a crop rectangle is given, dragging keeps the view's centre inside that
     * rectangle.
     */
    private boolean limitable;

    // resize proportionality
    private boolean proportionalResize;

    // 터치 이벤트의 타입
    public enum TouchEventType
    {
        NONE, CLOSE, RESIZE, ROTATE, MOVE
    }
    /**
     * Chosen once on ACTION_DOWN and kept for the rest of the gesture. A drag that starts on a
     * button stays a resize or rotation even after the finger leaves the button.
     */
    protected TouchEventType touchEventType = TouchEventType.NONE;

    //  rotation 과 관련된 변수입니다.
    private double rotationOffset = 0;
    /**
     * Extra rotation added to the view's own rotation when reporting. It is only stored and read
     * back; it is not applied to the view.
     */
    private float advancedRotation;


    //  드래그 / 크기 변경 시작 좌표 변수
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;
    /**
     * Touch point at the start of a resize, taken in the view's unrotated frame.
     */
    private float resizeOffsetX = 0;
    private float resizeOffsetY = 0;

    /**
     * Bounds captured at ACTION_DOWN of a resize. Each move recomputes from these rather than from
     * the previous step.
     */
    private RectF startBounds = new RectF();
    private RectF resizeBounds = new RectF();

    /**
     * Reused by getAbsContainerRegion, and overwritten on each call.
     */
    private Rect containerRegion = new Rect();

    /**
     * Resize limits in pixels, defaulting to 50dp and 200dp.
     */
    private int minWidth = ScreenUtils.dpToPixel(50.0F);
    private int maxWidth = ScreenUtils.dpToPixel(200.0F);
    private int minHeight = ScreenUtils.dpToPixel(50.0F);
    private int maxHeight = ScreenUtils.dpToPixel(200.0F);

    /**
     * Read only when limitable is set; null means dragging is not clamped.
     */
    private Rect cropRect;

    private GestureDetector gestureDetector;

    private OnTouchResizeListener resizeListener;
    private OnTouchRotationListener rotationListener;

    private OnClickCloseListener closeListener;

    private OnDoubleTapListener doubleTapListener;


    //>-----------------------------------------

    public LayerView(Context context)
    {
        this(context, null);
    }

    public LayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 레이아웃에 대한 터치 이벤트 관련
        setOnTouchListener(this);
        // Every touch event reaches this detector first, so double taps are caught whatever the
        // touch type is.
        gestureDetector = new GestureDetector(context, new GestureListener());

        // 외곽선 블록에 대한 변수
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ScreenUtils.dpToPixel(1.0F));

        overlayPaint = new Paint();
        overlayPaint.setColor(0x4cffffff);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeWidth(ScreenUtils.dpToPixel(1.0F));

        // drawable
        deleteIcon  = ContextCompat.getDrawable(context, R.drawable.photoeditor_mosaic_delete_icon);
        resizeIcon  = ContextCompat.getDrawable(context, R.drawable.photoeditor_mosaic_resize_icon);
        rotateIcon  = ContextCompat.getDrawable(context, R.drawable.photoeditor_mosaic_rotate_icon);

        // When attributes are absent, rotatable, resizable, closable, movable, proportionalResize
        // and containerVisible default to on, while circle, square and limitable default to off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayerView);
        circleVisible   = typedArray.getBoolean(R.styleable.LayerView_circleVisible, false);
        square          = typedArray.getBoolean(R.styleable.LayerView_square, false);
        rotatable       = typedArray.getBoolean(R.styleable.LayerView_rotatable, true);
        proportionalResize = typedArray.getBoolean(R.styleable.LayerView_proportionalResize, true);
        resizable       = typedArray.getBoolean(R.styleable.LayerView_resizable, true);
        containerVisible     = typedArray.getBoolean(R.styleable.LayerView_containerVisible, true);
        closable        = typedArray.getBoolean(R.styleable.LayerView_closaable, true);
        movable         = typedArray.getBoolean(R.styleable.LayerView_movable, true);
        limitable       = typedArray.getBoolean(R.styleable.LayerView_limitable, false);

        typedArray.recycle();

    }



    /**
     * Turns off the border, all three buttons and dragging, then redraws. circleVisible is left as
     * it is, so a round border stays drawn if it was set. A touch can still resolve to MOVE, but
     * handleMove then declines it.
     */
    public void   hideContainerAndButton()
    {
        setContainerVisible(false);
        setClosable(false);
        setResizable(false);
        setRotatable(false);
        setMovable(false);
        invalidate();
    }
    /**
     * These setters don't invalidate, so a change appears on the next redraw; only
     * hideContainerAndButton forces a redraw.
     */
    public void setCircleVisible(boolean circleVisible) {
        this.circleVisible = circleVisible;
    }

    public void setContainerVisible(boolean containerVisible) {
        this.containerVisible = containerVisible;
    }

    public void setContainerSquare(boolean square) {
        this.square = square;
    }

    public void setProportionalResize(boolean proportionalResize) {
        this.proportionalResize = proportionalResize;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setLimitable(boolean limitable) {
        this.limitable = limitable;
    }








    /**
     * Before the first measure pass the measured width is 0, so the width in the layout params is
     * used instead. The layout params must already exist at that point.
     */
    protected int getCurrentWidth()
    {
        int curIdx = getMeasuredWidth();
        return curIdx == 0 ? getLayoutParams().width : curIdx;
    }

    protected int getCurrentHeight()
    {
        int curIdx = getMeasuredHeight();
        return curIdx == 0 ? getLayoutParams().height : curIdx;
    }

    /**
     * Called from onAttachedToWindow; any parent other than FrameLayout throws
     * IllegalStateException.
     */
    private void ensureFrameLayoutParent()
    {
        if ((getParent() instanceof FrameLayout) == false){
            throw new IllegalStateException("It should be used on FrameLayout !!");
        }
    }

    //  View 그리기
    private void drawCloseButton(Canvas canvas)
    {
        // draw close button
        deleteIcon.setBounds(getCloseButtonDrawingRegion());
        deleteIcon.draw(canvas);
    }
    private void drawRoundBorder(Canvas canvas)
    {
        // Using half the inset width and height as radii turns the rounded rectangle into an
        // ellipse that fills the container.
        int radiusX=(getWidth() - BUTTON_SIZE_PIXEL)/2;
        int radiusY=(getHeight() - BUTTON_SIZE_PIXEL)/2;

        canvas.drawRoundRect(new RectF(getLeft()+BUTTON_SIZE_PIXEL/2.0F, getTop()+BUTTON_SIZE_PIXEL/2.0F, getRight()-BUTTON_SIZE_PIXEL/2.0F, getBottom()-BUTTON_SIZE_PIXEL/2.0F),radiusX,radiusY,borderPaint);
    }


    /**
     * While the circle is shown, the rectangle uses the translucent overlay paint instead of solid
     * white.
     */
    private void drawContainerBorder(Canvas canvas)
    {
        // draw border
        canvas.drawRect(
                BUTTON_SIZE_PIXEL / 2, BUTTON_SIZE_PIXEL / 2,
                getWidth() - (BUTTON_SIZE_PIXEL / 2), getHeight() - (BUTTON_SIZE_PIXEL / 2),
                circleVisible ? overlayPaint : borderPaint);
    }

    private void drawResizeButton(Canvas canvas)
    {
        resizeIcon.setBounds(getResizeButtonDrawingRegion());
        resizeIcon.draw(canvas);
    }

    private void drawRotationButton(Canvas canvas)
    {
        rotateIcon.setBounds(getRotationButtonDrawingRegion());
        rotateIcon.draw(canvas);
    }


    // 중심 좌표 계산
    private float[] getCenterPoint()
    {
        // Width and height are halved with integer division. The centre is in parent coordinates,
        // because getX and getY include translation.
        float centerX = getX() + getWidth()/2;
        float centerY = getY() + getHeight()/2;
        return new float[]{centerX, centerY};
    }


    /**
     * All three button regions are in local coordinates. When the view is narrower than two
     * buttons, the close and rotation regions overlap, and close then wins by priority.
     */
    private Rect getCloseButtonDrawingRegion() {
        Rect region = new Rect();

        region.left = 0;
        region.top = 0;

        region.right = BUTTON_SIZE_PIXEL;
        region.bottom = BUTTON_SIZE_PIXEL;
        return region;
    }

    private Rect getResizeButtonDrawingRegion() {
        Rect region = new Rect();
        region.left= (this.getWidth() - BUTTON_SIZE_PIXEL);
        region.top = (this.getHeight() - BUTTON_SIZE_PIXEL);
        region.right = region.left + BUTTON_SIZE_PIXEL;
        region.bottom = region.top + BUTTON_SIZE_PIXEL;
        return region;
    }

    private Rect getRotationButtonDrawingRegion() {
        Rect region = new Rect();
        region.left= (this.getWidth() - BUTTON_SIZE_PIXEL);
        region.top = 0;
        region.right = region.left + BUTTON_SIZE_PIXEL;
        region.bottom = region.top + BUTTON_SIZE_PIXEL;

        return region;
    }

    /**
     * Left and top come from the translated position, truncated to whole pixels. Right and bottom
     * add getRight() and getBottom() to them.
     */
    private void loadViewBounds(RectF rectF)
    {
        rectF.left = (int)getX();
        rectF.top = (int)getY();
        rectF.right = rectF.left + getRight();
        rectF.bottom = rectF.top + getBottom();
    }

    /**
     * Grows the start bounds by the offset on both sides, keeping the centre fixed. E.g. start
     * width 100 and leftX 10 give width 120; a negative offset shrinks it.
     */
    private void expandRect(RectF rectF, int leftX, int topY)
    {
        rectF.left = startBounds.left - leftX;
        rectF.right = startBounds.right + leftX;
        rectF.top = startBounds.top - topY;
        rectF.bottom = startBounds.bottom + topY;
    }


    /**
     * Checked in priority order: close, then rotate, then resize. The close button is hit-tested
     * only when closable is true. Move uses raw
     * screen coordinates against the global visible rect, while the buttons use local coordinates.
     */
    private TouchEventType resolveTouchType(MotionEvent event)
    {
        //  Check if close, resize, rotate buttons are selected
        if(closable == true && isCloseButtonHit(event.getX(), event.getY())==true) return TouchEventType.CLOSE;
        if(rotatable == true && isRotationButtonHit(event.getX(), event.getY()) == true) return TouchEventType.ROTATE;
        if(resizable == true && isResizeButtonHit(event.getX(), event.getY()) == true) return TouchEventType.RESIZE;
        // A disabled button doesn't claim its corner, so a touch there falls through to this check
        // and starts a move.
        if(isInsideGlobalRect(event.getRawX(), event.getRawY())==true) return TouchEventType.MOVE;

        return TouchEventType.NONE;
    }

    private boolean isCloseButtonHit(float x, float y)
    {
        return getCloseButtonDrawingRegion().contains((int)x, (int)y);
    }

    /**
     * Compares raw screen coordinates with the view's visible rectangle on screen.
     */
    private boolean isInsideGlobalRect(float rawX, float rawY)
    {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        int iRawX = (int)rawX;
        int iRawY = (int)rawY;
        return rect.contains(iRawX, iRawY);
    }

    private boolean isResizeButtonHit(float x, float y)
    {
        return getResizeButtonDrawingRegion().contains((int)x, (int)y);
    }

    private boolean isRotationButtonHit(float x, float y)
    {
        return getRotationButtonDrawingRegion().contains((int)x, (int)y);
    }

    /**
     * Shifts the top up by offset and sets the bottom edge so the height becomes the start height
     * plus twice offset, keeping the vertical centre in place.
     */
    private void setVerticalBounds(int offset)
    {
        this.setY(startBounds.top - offset);
        this.setBottom((int)(startBounds.height() + offset * 2));
    }

    private void setHorizontalBounds(int offset)
    {
        // Horizontal counterpart of setVerticalBounds: moves left by offset and widens by twice
        // offset.
        this.setX(startBounds.left - offset);
        this.setRight((int)(startBounds.width() + offset * 2));
    }

    private void invokeCloseListener()
    {
        if(closeListener != null) closeListener.onClose();
    }


    /**
     * Writes the size into the layout params and requests a layout, so the next layout pass keeps
     * the new size. The layout params must be non-null.
     */
    private void applyLayoutSize(int width, int height)
    {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.width = width;
        lp.height = height;
        this.setLayoutParams(lp);
        requestLayout();
    }

    // 중심 기준으로 터치 포인트 회전
    private float[] rotatePoint(float eventX, float eventY, double rotation)
    {
        // Rotates the point about the centre with the standard 2D formula. Resize only uses the
        // difference of two points rotated the same way, and that difference depends on the angle
        // alone, not on the centre.
        float[] center = getCenterPoint();
        float centerX = center[0];
        float centerY = center[1];
        return new float[]{
                (float)(centerX + (eventX - centerX) * Math.cos(rotation) - (eventY - centerY) * Math.sin(rotation)),
                (float)(centerY + (eventX - centerX) * Math.sin(rotation) + (eventY - centerY) * Math.cos(rotation))
        };
    }

    /**
     * Returns true for every event, so the whole gesture stays with this view. The listener fires
     * only if ACTION_UP is re-tested and still lands on the close button.
     */
    private boolean handleClose(MotionEvent event)
    {
        //  이벤트 타입 판별
        if(resolveTouchType(event) == TouchEventType.CLOSE && event.getAction() == MotionEvent.ACTION_UP){
            invokeCloseListener();
        }
        return true;
    }

    private boolean handleMove(MotionEvent event) {

        // Returning false here makes onTouch decline the event.
        if(!movable) return false;      //  이동 금지

        int action = event.getAction();



        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                dragOffsetX = this.getX() - event.getRawX();
                dragOffsetY = this.getY() - event.getRawY();
                return true;
            }

            case MotionEvent.ACTION_MOVE:
            {
                {
                    float xVal = event.getRawX() + dragOffsetX;
                    float yVal = event.getRawY() + dragOffsetY;


                    if(!limitable) {
                        setX(xVal);
                        setY(yVal);
                    }else {
                        if(cropRect!=null) {
                            // Keeps X between cropRect.left - width/2 and cropRect.right -
                            // width/2, so the centre (X + width/2) stays inside the crop
                            // rectangle. E.g. crop left 0 and width 100 keep X at or above -50.
                            if (xVal > (cropRect.right - getWidth() / 2))
                                setX((cropRect.right - getWidth() / 2));
                            else if (xVal < (cropRect.left - getWidth() / 2))
                                setX((cropRect.left - getWidth() / 2));
                            else
                                setX(xVal);

                            // The same clamp applied vertically, keeping the centre within the
                            // crop rectangle's top and bottom.
                            if (yVal > (cropRect.bottom - getHeight() / 2))
                                setY((cropRect.bottom - getHeight() / 2));
                            else if (yVal < (cropRect.top - getHeight() / 2))
                                setY((cropRect.top - getHeight() / 2));
                            else
                                setY(yVal);
                        }
                        else{
                            setX(xVal);
                            setY(yVal);
                        }

                    }




                    notifyChanged();
                }

                return true;
            }
            default:
                break;
        }


        // ACTION_UP and every other action are not consumed.
        return   false;
    }


    private boolean handleRotation(MotionEvent event)
    {
        float[] centerXY = getCenterPoint();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Measures the touch angle about the centre, as ScreenUtils.getAngleInDegree
                // returns it, so it can be combined with getRotation().
                double angle = ScreenUtils.getAngleInDegree(centerXY[0], centerXY[1],
                        event.getRawX(), event.getRawY());
                rotationOffset = getRotation() - angle;
                if (rotationListener != null) rotationListener.onTouchedDown();
                return true;
            }

            case MotionEvent.ACTION_MOVE:
            {
                double angle = ScreenUtils.getAngleInDegree(centerXY[0], centerXY[1],
                        event.getRawX(), event.getRawY());

                // Adding the stored offset makes the view turn by exactly as much as the finger's
                // angle changes.
                setRotation((float)(angle + rotationOffset));
                notifyChanged();
                return true;
            }

            default:
                break;
        }
        return false;
    }
    protected boolean handleResize(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Maps the raw touch into the unrotated frame, so a drag along the rotated handle
                // changes width and height as if the view were upright.
                float[] coord = rotatePoint(event.getRawX(), event.getRawY(), Math.toRadians(-getRotation()));
                resizeOffsetX = coord[0];
                resizeOffsetY = coord[1];
                loadViewBounds(startBounds);
                if (resizeListener != null) resizeListener.onTouchedDown();
                return true;
            }

            case MotionEvent.ACTION_MOVE:
            {
                float[] coord = rotatePoint(event.getRawX(), event.getRawY(), Math.toRadians(-getRotation()));
                // Measures the distance moved in that frame. expandRect applies it on both sides,
                // so the width grows by twice the horizontal drag.
                int newLeftWidth = (int)(coord[0] - resizeOffsetX);
                int newLeftHeight = (int)(coord[1] - resizeOffsetY);

                expandRect(resizeBounds, newLeftWidth, newLeftHeight);

                // Grows both axes by the offset of the longer side, which keeps a square a square;
                // outside the limits nothing changes.
                if (square)
                {
                    //  가로 길이가 넓고, 세로 보다 큰 경우(최대길이도 넘으면 안됨)
                    if (resizeBounds.width() > resizeBounds.height() &&
                            resizeBounds.width() <= maxWidth && resizeBounds.width() >= minWidth){ //  채우기
                        setHorizontalBounds(newLeftWidth);
                        setVerticalBounds(newLeftWidth);
                    }//  세로 길이가 넓은 경우
                    else if (resizeBounds.width() <= resizeBounds.height() &&
                            resizeBounds.height() <= maxWidth && resizeBounds.height() >= minWidth){
                        setHorizontalBounds(newLeftHeight);
                        setVerticalBounds(newLeftHeight);
                    }


                }
                else if (proportionalResize)
                {
                    //  가로의 크기가 제한 범위 내에 있는경우
                    if (resizeBounds.width() <= maxWidth && resizeBounds.width() >= minWidth)
                    {
                        // 비율에 따라서 적용한다.
                        float targetRatio = (startBounds.height() - BUTTON_SIZE_PIXEL)/(startBounds.width() - BUTTON_SIZE_PIXEL);
                        float targetHeight= targetRatio * (resizeBounds.width() - BUTTON_SIZE_PIXEL);
                        int yAdder = Math.round((targetHeight - (startBounds.height()-BUTTON_SIZE_PIXEL) )/2.0f);

                        //  최대, 최소를 넘지 않는 경우
                        if (targetHeight <= maxHeight && targetHeight >= minHeight)
                        {
                            setHorizontalBounds(newLeftWidth);
                            setVerticalBounds(yAdder);
                        }
                    }

                }

                else
                {
                    // Free mode: each axis follows its own drag and is accepted only while it
                    // stays within its own limits.
                    if (resizeBounds.width() <= maxWidth && resizeBounds.width() >= minWidth)
                        setHorizontalBounds(newLeftWidth);

                    if (resizeBounds.height() <= maxHeight && resizeBounds.height() >= minHeight)
                        setVerticalBounds(newLeftHeight);
                }

                // Listeners are notified on every move event, even when the limits rejected the
                // change. syncLayoutSize then stores the new edges in the layout params.
                notifyChanged();
                syncLayoutSize();

                return true;
            }

            default:
                break;
        }
        return false;
    }

    protected void syncLayoutSize()
    {
        // Copies the edges changed by setRight and setBottom into the layout params, so a later
        // layout pass keeps them.
        applyLayoutSize(getRight() - getLeft(), getBottom() - getTop());
    }


    @Override
    protected void onAttachedToWindow() {
        // Throws before super runs, so attaching under any parent other than FrameLayout fails.
        ensureFrameLayoutParent();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The child is not in the view hierarchy. It is drawn here shifted by half a button so it
        // sits inside the border.
        if(childView != null){
            canvas.save();
            canvas.translate(BUTTON_SIZE_PIXEL/2.0f, BUTTON_SIZE_PIXEL/2.0f);
            childView.draw(canvas);
            canvas.restore();
        }
        // Borders and buttons are drawn after the child, so they appear on top of it.
        if(circleVisible == true) drawRoundBorder(canvas);
        if(containerVisible == true) drawContainerBorder(canvas);
        if(closable==true) drawCloseButton(canvas);
        if(resizable == true) drawResizeButton(canvas);
        if(rotatable == true) drawRotationButton(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(childView != null){
            // Lays the child out inside this view's parent-relative edges, inset on each side by
            // half a button, rounded.
            int xOffs = Math.round((float)BUTTON_SIZE_PIXEL/2.0f);
            childView.layout(l+xOffs , t+xOffs , r-xOffs , b-xOffs );
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);

        // Only ACTION_DOWN chooses the type; later events reuse it until the next ACTION_DOWN.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchEventType = resolveTouchType(event);
        }

        if (TouchEventType.CLOSE == touchEventType)
        {
            return  handleClose(event);
        }

        else if (TouchEventType.RESIZE == touchEventType)
        {
            return handleResize(event);
        }

        else if (TouchEventType.ROTATE == touchEventType)
        {
            return handleRotation(event);
        }

        else if (TouchEventType.MOVE == touchEventType)
        {
            return handleMove(event);
        }

        else
        {
            // NONE returns false, so the touch is not consumed.
            return false;
        }
    }




    protected void notifyChanged()
    {
        // Reports only while the view is VISIBLE. The edges ignore rotation, so they describe the
        // upright container box.
        if(touchToResizeMoveListener != null && getVisibility() == View.VISIBLE){
            touchToResizeMoveListener.onChanged(
                    getAbsContainerLeft(), getAbsContainerTop(),
                    getAbsContainerRight(), getAbsContainerBottom(),
                    getRotationAdvanced());
        }
    }


    public void setAdvancedRotation(float value)
    {
        advancedRotation = value;
    }

    public float getAdvancedRotation() {
        return advancedRotation;
    }

    /**
     * Combined rotation: the stored extra value plus the view's own rotation.
     */
    public float getRotationAdvanced() {
        return advancedRotation + getRotation();
    }


    public void setOnTouchToResizeAndMoveListener(OnTouchToResizeMoveListener listener)
    {
        touchToResizeMoveListener = listener;
    }
    public void setOnTouchResizeListener(OnTouchResizeListener listener){
        this.resizeListener = listener;
    }
    public void setOnTouchRotationListener(OnTouchRotationListener listener)
    {
        this.rotationListener = listener;
    }
    public void setOnCloseListener(OnClickCloseListener listener)
    {
        this.closeListener = listener;
    }




    /**
     *  container 좌표와 관련된 정보
     * */
    //  container 좌표
    public void setContainerAbsRegion(Rect region)
    {
        // Places the view so its container matches the region. E.g. with a 25 px button, region
        // 100,100-300,200 gives X and Y of 88 (half a button is 12 with integer division) and a
        // size of 225x125.
        setX(region.left-BUTTON_SIZE_PIXEL/2);
        setY(region.top-BUTTON_SIZE_PIXEL/2);
        applyLayoutSize(region.width()+BUTTON_SIZE_PIXEL, region.height()+BUTTON_SIZE_PIXEL);
    }

    //  좌표들
    public int getAbsContainerBottom() {
        // Container edges are the translated view position moved in by half a button, then
        // truncated to int.
        return (int) (getY() + getHeight()-BUTTON_SIZE_PIXEL/2);
    }

    public int getAbsContainerLeft() {
        return (int) getX()+BUTTON_SIZE_PIXEL/2;
    }

    /**
     * Returns the shared containerRegion, so a caller that keeps it sees it overwritten by the
     * next call.
     */
    public Rect getAbsContainerRegion() {
        containerRegion.left = getAbsContainerLeft();
        containerRegion.top = getAbsContainerTop();
        containerRegion.right = getAbsContainerRight();
        containerRegion.bottom = getAbsContainerBottom();
        return containerRegion;
    }

    public int getAbsContainerRight() {
        return (int) (getX() + getWidth()-BUTTON_SIZE_PIXEL/2);
    }

    public int getAbsContainerTop() {
        return (int) (getY()+BUTTON_SIZE_PIXEL/2);
    }

    //  X좌표 변경
    public void setContainerX(float x) {
        // Makes the container's left edge land at x.
        setX(x-BUTTON_SIZE_PIXEL/2);
    }

    //  Y좌표 변경
    public void setContainerY(float y) {
        setY(y-BUTTON_SIZE_PIXEL/2);
    }

    //  scale X
    public void setContainerScaleX(float scaleX) {
        // Scales the inner width only. E.g. inner width 100 at scale 1.5 sets right to 150 + 25 =
        // 175. Since it starts from the current width, repeated calls compound.
        float curWidth = this.getCurrentWidth()-BUTTON_SIZE_PIXEL;
        float restWidth = (scaleX * curWidth)-curWidth; //이것을 적용한다.
        setRight((int)(curWidth + restWidth) + BUTTON_SIZE_PIXEL);
        syncLayoutSize();
    }
    //  scale Y
    public void setContainerScaleY(float scaleY) {
        // Vertical counterpart of the X scale: scales the inner height from the current height,
        // sets the bottom edge, then stores the size in the layout params.
        float curHeight = this.getCurrentHeight()-BUTTON_SIZE_PIXEL;
        float restHeight = (scaleY * curHeight)-curHeight; //이것을 적용한다.
        setBottom((int)(curHeight + restHeight) + BUTTON_SIZE_PIXEL);
        syncLayoutSize();
    }

    //  이동 제한 영역 설정
    public void setCropRect(Rect cropRect) {

        // Stores the Rect as given; handleMove reads it on each drag.
        this.cropRect = cropRect;
    }

    //  소지자
    private View childView;

    public void addChildView(View view)
    {
        // Holds only one child; a second call throws IllegalStateException until removeChildView
        // is called.
        if(this.childView != null) throw new IllegalStateException("It has childView already !!");
        this.childView = view;
    }
    public void removeChildView(){
        // Doesn't redraw, so the child disappears on the next draw.
        this.childView = null;
    }

    public View getChildView() {
        return childView;
    }




    /**
     * In pixels; checked only during handle resizes, not by setContainerAbsRegion or the scale
     * setters.
     */
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
    public void setOnDoubleTapListener(OnDoubleTapListener listener){
        doubleTapListener = listener;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Reports the container edges on every double tap, whether or not it lands on a
            // button.
            if(doubleTapListener != null) doubleTapListener.onDoubleTap(getAbsContainerLeft(), getAbsContainerTop(), getAbsContainerRight(), getAbsContainerBottom());
            return super.onDoubleTap(e);
        }
    }

}

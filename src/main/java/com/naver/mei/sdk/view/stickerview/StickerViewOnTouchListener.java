/*
 * Drags a sticker view together with its four corner controls, and switches an EditText sticker
 * between being movable and being editable. On DOWN it records the finger's raw screen position,
 * the sticker's starting margins and size, and each control's current margins. On MOVE it offsets
 * all five views by the same finger displacement measured from those recorded starts. The
 * controls' layout params are read once in the constructor and then changed in place, so the
 * controls must already have FrameLayout.LayoutParams when the listener is built.
 */
package com.naver.mei.sdk.view.stickerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

class StickerViewOnTouchListener implements View.OnTouchListener {
    
    /**
     * Raw screen coordinates stay fixed while the touched view itself moves, so the difference
     * between two of them is the finger's true displacement; fractional pixels are truncated
     * toward zero.
     */
    private StickerPoint pointOf(MotionEvent event) {
        return new StickerPoint((int) event.getRawX(), (int) event.getRawY());
    }
    
    private Context context;
    /**
     * Fetched on the first DOWN and reused for every later gesture; MOVE writes margins into this
     * same object.
     */
    private FrameLayout.LayoutParams stickerParams;
    
    private View topLeftControl;
    private View topRightControl;
    private View bottomLeftControl;
    private View bottomRightControl;
    
    private FrameLayout.LayoutParams topLeftParams;
    private FrameLayout.LayoutParams topRightParams;
    private FrameLayout.LayoutParams bottomLeftParams;
    private FrameLayout.LayoutParams bottomRightParams;
    
    /**
     * Snapshots of each control's margins taken at DOWN; MOVE places each control at its snapshot
     * plus the drag delta instead of adding to the live margins, so repeated MOVE events do not
     * pile up.
     */
    private StickerPoint topLeftPoint;
    private StickerPoint topRightPoint;
    private StickerPoint bottomLeftPoint;
    private StickerPoint bottomRightPoint;
    
    /**
     * Gesture start state set on DOWN and read by every MOVE of that gesture.
     */
    private StickerPoint downPoint;
    private int startLeftMargin;
    private int startTopMargin;
    private int startWidth;
    private int startHeight;
    
    /**
     * Finger displacement from downPoint, kept after the last MOVE so UP can tell a tap from a
     * drag.
     */
    private float deltaX;
    private float deltaY;
    
    
    StickerViewOnTouchListener(
            Context context,
            View topLeftControl,
            View topRightControl,
            View bottomLeftControl,
            View bottomRightControl
    ) {
        this.context = context;
        
        this.topLeftControl = topLeftControl;
        this.topRightControl = topRightControl;
        this.bottomLeftControl = bottomLeftControl;
        this.bottomRightControl = bottomRightControl;
        
        initControls();
    }
    
    /**
     * Each cast throws ClassCastException if a control's params are not FrameLayout.LayoutParams;
     * the corner snapshots start at the controls' margins at construction.
     */
    private void initControls() {
        topLeftParams = (FrameLayout.LayoutParams) topLeftControl.getLayoutParams();
        topLeftPoint = new StickerPoint(topLeftParams.leftMargin, topLeftParams.topMargin);
        
        topRightParams = (FrameLayout.LayoutParams) topRightControl.getLayoutParams();
        topRightPoint = new StickerPoint(topRightParams.leftMargin, topRightParams.topMargin);
    
        bottomRightParams = (FrameLayout.LayoutParams) bottomRightControl.getLayoutParams();
        bottomRightPoint = new StickerPoint(bottomRightParams.leftMargin, bottomRightParams.topMargin);
    
        bottomLeftParams = (FrameLayout.LayoutParams) bottomLeftControl.getLayoutParams();
        bottomLeftPoint = new StickerPoint(bottomLeftParams.leftMargin, bottomLeftParams.topMargin);
    }
    
    /**
     * Views that are not EditText are left untouched. Disabling clears focus and drops the key
     * listener, which makes the text read-only; enabling restores input by borrowing the default
     * key listener of a fresh EditText.
     */
    private void setEditable(View view, boolean editable) {
        if (!(view instanceof EditText)) {
            return;
        }
        
        EditText editText = (EditText) view;
        if (editable) {
            editText.setKeyListener(new EditText(context).getKeyListener());
        } else {
            editText.clearFocus();
            editText.setKeyListener(null);
        }
        
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setClickable(editable);
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer-index bits from the action; only DOWN, UP and MOVE are
        // handled and every other action is ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (stickerParams == null) {
                    stickerParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                }
                
                // Corners are re-read on each DOWN because the previous drag or other code may
                // have moved them since the last snapshot.
                topLeftPoint.update(topLeftParams.leftMargin, topLeftParams.topMargin);
                topRightPoint.update(topRightParams.leftMargin, topRightParams.topMargin);
                bottomRightPoint.update(bottomRightParams.leftMargin, bottomRightParams.topMargin);
                bottomLeftPoint.update(bottomLeftParams.leftMargin, bottomLeftParams.topMargin);
                
                downPoint = pointOf(event);
                deltaX = 0;
                deltaY = 0;
                startLeftMargin = stickerParams.leftMargin;
                startTopMargin = stickerParams.topMargin;
                // Example: a 200x80 sticker keeps 200x80 during the drag, even if its params held
                // a wrap-content size before.
                startWidth = view.getWidth();
                startHeight = view.getHeight();
                break;
        
            case MotionEvent.ACTION_UP:
                // A release within 10 pixels on both axes counts as a tap, and only a tap makes
                // the text editable. deltaX and deltaY are reset on DOWN and updated on MOVE, so a
                // press with no MOVE counts as a tap.
                if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                    setEditable(view, true);
                }
                break;
        
            case MotionEvent.ACTION_MOVE:
                // While an EditText has focus the user is typing, so MOVE neither locks the text
                // nor drags anything.
                if (view instanceof EditText && view.hasFocus()) {
                    return false;
                }
                
                setEditable(view, false);
    
                StickerPoint curPoint = pointOf(event);
                // Example: DOWN at (100, 200) and MOVE at (130, 190) give deltaX 30 and deltaY
                // -10, so a sticker that started at margins (50, 60) moves to (80, 50).
                deltaX = curPoint.x - downPoint.x;
                deltaY = curPoint.y - downPoint.y;
    
    
                stickerParams.leftMargin = (int) (startLeftMargin + deltaX);
                stickerParams.topMargin = (int) (startTopMargin + deltaY);
                // Writing the start size back pins the sticker to the size it had at DOWN while
                // its margins change.
                stickerParams.width = startWidth;
                stickerParams.height = startHeight;
    
                view.setLayoutParams(stickerParams);
                
                // Each corner moves by the same delta as the sticker, so its offset from the
                // sticker stays constant throughout the drag.
                topLeftParams.leftMargin = (int) (topLeftPoint.x + deltaX);
                topLeftParams.topMargin = (int) (topLeftPoint.y + deltaY);
                topLeftControl.setLayoutParams(topLeftParams);
                
                topRightParams.leftMargin = (int) (topRightPoint.x + deltaX);
                topRightParams.topMargin = (int) (topRightPoint.y + deltaY);
                topRightControl.setLayoutParams(topRightParams);
                
                bottomLeftParams.leftMargin = (int) (bottomLeftPoint.x + deltaX);
                bottomLeftParams.topMargin = (int) (bottomLeftPoint.y + deltaY);
                bottomLeftControl.setLayoutParams(bottomLeftParams);
                
                bottomRightParams.leftMargin = (int) (bottomRightPoint.x + deltaX);
                bottomRightParams.topMargin = (int) (bottomRightPoint.y + deltaY);
                bottomRightControl.setLayoutParams(bottomRightParams);
                
                break;
        }
        
        // Return false to continue normal event processing
        return false;
    }
}

/*
 * Flows its child views left to right into rows, wrapping a child when it no longer fits the
 * remaining width. A density-scaled spacing separates tags and rows. onMeasure measures the
 * children, rebuilds childViewList and calls layoutChildren, which records each child's bounds in
 * nameTagMap and totals the content size. onLayout then only applies the recorded bounds. Every
 * row is at least minChildHeight tall, and disable() recolours text children whose text is in a
 * given list.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataHomeNameTagList extends ViewGroup {

    /**
     * Bounds of one child in this group's coordinates, in the order View.layout takes them.
     */
    private static final class TagBounds {
        int left, top, right, bottom;

        TagBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private List<View> childViewList;
    private Map<View, TagBounds> nameTagMap;
    private int contentWidth, contentHeight;
    private int spacing;
    private int minChildHeight;

    public DataHomeNameTagList(Context context) {
        this(context, null);
    }

    public DataHomeNameTagList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataHomeNameTagList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final float density = getResources().getDisplayMetrics().density;
        // The dp values are rounded to the nearest pixel. For example, density 2.625 gives spacing
        // 18 (18.375 + 0.5, truncated) and minChildHeight 71.
        spacing = (int) (density * 7 + 0.5f);
        minChildHeight = (int) (density * 27 + 0.5f);

        childViewList = new ArrayList<View>();
        nameTagMap = new HashMap<View, TagBounds>();
    }

    /**
     * List에 있는 이름표가 사용이 유지되야 하는 경우 disable함수를 호출하면 해당 이름표의 text색상을 다르게 표시한다. (view가 measure되기 전에
     * 호출하면 아무 이름표에도 적용되지 않는다.)
     * 
     * @param list
     *            사용유지시켜야하는 리스트
     */
    public void disable(ArrayList<String> list) {
        int i = 0;
        int j = 0;

        for (i = 0; i < childViewList.size(); i++) {
            if (childViewList.get(i) instanceof TextView) {
                TextView v = (TextView) childViewList.get(i);
                for (j = 0; j < list.size(); j++) {
                    if (list.get(j).equalsIgnoreCase(v.getText().toString())) {
                        v.setTextColor(Color.parseColor("#cccccc"));
                        break;
                    }
                }
                // When j reaches the list size, the inner loop found no match, so the normal
                // colour is set. This also restores a tag that an earlier call had dimmed.
                if (j >= list.size()) {
                    v.setTextColor(Color.parseColor("#444444"));
                }
            }
        }

    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private void layoutChildren() {
        nameTagMap.clear();
        contentWidth = getPaddingLeft();
        contentHeight = getPaddingTop();
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        // y holds the height of the current row with margins included, and contentHeight holds the
        // top of that row.
        int y = 0;

        for (int i = 0; i < childViewList.size(); i++) {
            View child = childViewList.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Example at density 2 (spacing 14), width 200, no padding or margins, widths 120 then
            // 90: the first tag spans 0..120, leaving w=66 and x=134. Since 90 > 66, the second
            // tag wraps and contentHeight grows by the 54 row height plus 14, to 68.
            if (lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin > w) {
                contentHeight += y + (y > 0 ? spacing : 0);
                x = getPaddingLeft();
                w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                y = 0;
            }

            int l = x + lp.leftMargin;
            int r = l + child.getMeasuredWidth();
            int t = contentHeight + lp.topMargin;
            int b;
            // Short children are given a minChildHeight-tall frame. Tall children get a frame of
            // their measured height.
            if (child.getMeasuredHeight() > minChildHeight) {
                b = t + child.getMeasuredHeight();
            } else {
                b = t + minChildHeight;
            }

            // The new bounds replace any stored earlier for this view. The map is cleared at the
            // start of each pass, so it holds only current children.
            if (nameTagMap.containsKey(child)) {
                nameTagMap.remove(child);
            }
            nameTagMap.put(child, new TagBounds(l, t, r, b));

            // The gap is charged after every child, so the next child must fit in the width left
            // after that gap.
            w -= lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + spacing;
            x = r + lp.rightMargin + spacing;

            // contentWidth tracks the right edge, margin included, of the widest row.
            if (r + lp.rightMargin > contentWidth) {
                contentWidth = r + lp.rightMargin;
            }
            // The row height only grows when this child's box (at least minChildHeight tall) is
            // taller than the current row height.
            if (lp.topMargin + Math.max(minChildHeight, child.getMeasuredHeight()) + lp.bottomMargin > y) {
                if (child.getMeasuredHeight() > minChildHeight) {
                    y = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
                } else {
                    y = lp.topMargin + minChildHeight + lp.bottomMargin;
                }
            }
        }

        // Adds the right padding, the last row's height and the bottom padding.
        contentWidth += getPaddingRight();
        contentHeight += y + getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out every view recorded in the map.
        Iterator<View> it = nameTagMap.keySet().iterator();
        while (it.hasNext()) {
            View v = it.next();
            TagBounds bounds = nameTagMap.get(v);
            v.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        childViewList.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A child that would overflow the width is measured again, capped at the inner width,
            // with its height capped at its own height plus margins and padding.
            if (getPaddingLeft() + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > getMeasuredWidth()) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - lp.leftMargin - lp.rightMargin - getPaddingLeft()
                        - getPaddingRight(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getPaddingTop() + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin
                                + getPaddingBottom(), MeasureSpec.AT_MOST));
            }
            // childViewList is rebuilt from the current children during measure. disable()
            // therefore affects nothing before the first measure.
            if (!childViewList.contains(child)) {
                childViewList.add(child);
            }
        }

        layoutChildren();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With neither dimension exact, it uses the content size. With only one exact, it keeps
        // that one and uses the content size for the other. With both exact, the size set by
        // super.onMeasure stands.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            if (widthMode != MeasureSpec.EXACTLY) {
                setMeasuredDimension(contentWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            } else if (heightMode != MeasureSpec.EXACTLY) {
                setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), contentHeight);
            }
        } else {
            setMeasuredDimension(contentWidth, contentHeight);
        }

    }

}

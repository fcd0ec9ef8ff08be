/*
 * Lays out a bold title followed by tappable text tags that flow left to right and wrap into rows.
 * When collapsed it shows the title plus at most one more row and adds an expand arrow; when
 * expanded it shows every row under a longer title and adds a collapse arrow. onMeasure measures
 * all children and then calls layoutChildren, which stores each slot's bounds and the content
 * height in fields. onLayout only applies those stored bounds, so a measure pass must come before
 * layout. Tapping a tag reports its text to the NameTagListener and then removes the tag; tapping
 * an arrow flips the expanded flag and requests a new layout.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.ui.widget.Utils;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataHomeNameTagExpandableList extends ViewGroup implements View.OnClickListener {

    private static final String TAG = DataHomeNameTagExpandableList.class.getSimpleName();

    /**
     * Pairs one child view with the bounds computed for it. left/top/right/bottom are the view's
     * own edges, while the width, height and end getters include its margins.
     */
    private class LayoutSlot {
        int left;
        int top;
        int right;
        int bottom;
        View view;

        public void hide() {
            view.setVisibility(GONE);
        }

        public void show() {
            view.setVisibility(VISIBLE);
        }

        void layoutView() {
            view.layout(left, top, right, bottom);
        }

        /**
         * Detaches the view from any current parent first, because addView throws when the child
         * already has a parent. It then appends the view as the last child with zero margins.
         */
        public void insertToBack(ViewGroup parent) {
            removeFromParent();
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            parent.addView(view, lp);
        }

        public void removeFromParent() {
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }

        /**
         * Takes the top-left corner of the margin box and needs the view to be measured already.
         * For example, x=20 with leftMargin 4 and measured width 50 gives left 24 and right 74.
         */
        public void setPosition(int x, int y) {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            left = x + lp.leftMargin;
            right = left + view.getMeasuredWidth();
            top = y + lp.topMargin;
            bottom = top + view.getMeasuredHeight();
        }

        public int getBottomEnd() {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            return bottom + lp.bottomMargin;
        }

        public int getHeight() {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            return lp.topMargin + view.getMeasuredHeight() + lp.bottomMargin;
        }

        public int getRightEnd() {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            return right + lp.rightMargin;
        }

        public int getWidth() {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            return lp.leftMargin + view.getMeasuredWidth() + lp.rightMargin;
        }
    }

    /**
     * The text is kept so that addItem and deleteItem can find the tag ignoring case. The view
     * joins the parent as soon as the item is built.
     */
    private class NameTagItem extends LayoutSlot {

        String text;

        NameTagItem(Context context, ViewGroup parent, String text, OnClickListener listener) {
            this.text = text;

            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setSingleLine();
            textView.setOnClickListener(listener);
            view = textView;

            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            parent.addView(view, lp);
        }
    }

    public interface NameTagListener {
        /**
         * remaining is the tag count taken before the tapped tag is deleted.
         */
        public abstract void onNameTagSelected(String text, int remaining);
    }

    private class TitleView extends LayoutSlot {

        TitleView(Context context, ViewGroup parent, int titleId) {
            TextView textView = new TextView(context);
            textView.setText(context.getResources().getString(titleId));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.create((String) null, Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#222222"));
            textView.setSingleLine();
            view = textView;

            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            parent.addView(view, lp);
        }
    }

    private class ArrowButton extends LayoutSlot {

        /**
         * Unlike the other slots, the image is not added to the parent here; layoutChildren adds
         * or removes each arrow when it is needed. Only clickable arrows get the 5dp padding.
         */
        ArrowButton(Context context, ViewGroup parent, int imageResourceId, OnClickListener listener) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imageResourceId);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            if (listener != null) {
                imageView.setOnClickListener(listener);
                int padding = Utils.dpToPx(context, 5);
                imageView.setPadding(padding, padding, padding, padding);
            }
            view = imageView;
        }
    }

    /**
     * When true, the long title and every row are shown; collapse() and expand() change it only on
     * a real change, so a repeat call requests no layout.
     */
    private boolean expanded;
    /**
     * Written by layoutChildren and read back by onMeasure to set this view's size.
     */
    private int contentHeight;
    private int measuredWidth;

    private int titleGap;
    private int horizontalGap;
    private int verticalGap;

    private NameTagListener listener;
    private TitleView shortTitle;
    private TitleView longTitle;
    private List<NameTagItem> itemList;
    private ArrowButton collapsedArrowBackground;
    private ArrowButton expandArrow;
    private ArrowButton collapseArrow;

    public DataHomeNameTagExpandableList(Context context) {
        this(context, null);
    }

    public DataHomeNameTagExpandableList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataHomeNameTagExpandableList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        expanded = false;

        titleGap = Utils.dpToPx(context, 18);
        horizontalGap = Utils.dpToPx(context, 16);
        verticalGap = Utils.dpToPx(context, 7);
        shortTitle = new TitleView(context, this, R.string.datahome_nametag_detail_related_short_title);
        longTitle = new TitleView(context, this, R.string.datahome_nametag_detail_related_long_title);
        // Only one title is visible at a time, and layoutChildren swaps the two according to
        // expanded.
        longTitle.view.setVisibility(GONE);
        itemList = new ArrayList<NameTagItem>();
        // Has no listener and sits behind the expand arrow as its backdrop.
        collapsedArrowBackground = new ArrowButton(context, this, R.drawable.arrow_spread_bg, null);
        expandArrow = new ArrowButton(context, this, R.drawable.arrow_spread, this);
        collapseArrow = new ArrowButton(context, this, R.drawable.arrow_folding, this);
    }

    /**
     * Returns the tag count either way. A text already present, compared ignoring case, is not
     * added again, so adding "Trip" after "trip" returns the unchanged size.
     */
    public int addItem(String text) {
        for (NameTagItem item : itemList) {
            if (StringUtils.equalsIgnoreCase(item.text, text)) {
                return itemList.size();
            }
        }
        itemList.add(new NameTagItem(getContext(), this, text, this));
        return itemList.size();
    }

    public void clearItem() {
        for (NameTagItem item : itemList) {
            item.removeFromParent();
        }
        itemList.clear();
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            requestLayout();
        }
    }

    /**
     * Removes only the first case-insensitive match. The break stops the for-each right after the
     * list is changed.
     */
    public void deleteItem(String text) {
        for (NameTagItem item : itemList) {
            if (StringUtils.equalsIgnoreCase(item.text, text)) {
                itemList.remove(item);
                item.removeFromParent();
                break;
            }
        }
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            requestLayout();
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

    public int getItemCount() {
        return itemList.size();
    }

    public String getItemText(int index) {
        // An index outside 0..size-1 gives null instead of an exception.
        if (index >= 0 && index < itemList.size()) {
            return itemList.get(index).text;
        }
        return null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    // Positions the title and the tags; when collapsed only the first two rows are laid out.
    private void layoutChildren() {
        int maxBottomEnd = 0;
        measuredWidth = getMeasuredWidth();
        int y = getPaddingTop();
        int w = measuredWidth - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        // Counts row breaks among the tags. Expanded mode starts at 1 because the long title takes
        // a row of its own.
        int wrapLine = 0;
        if (expanded) {
            longTitle.setPosition(x, y);
            longTitle.show();
            shortTitle.hide();
            y += titleGap + longTitle.getHeight();
            wrapLine = 1;
        } else {
            shortTitle.setPosition(x, y);
            shortTitle.show();
            longTitle.hide();
            // Collapsed, the short title shares the first row with the tags, so tags start one
            // horizontalGap after it and the free width shrinks by the same amount.
            x += shortTitle.getWidth() + horizontalGap;
            w -= shortTitle.getWidth() + horizontalGap;
            maxBottomEnd = shortTitle.getHeight();
        }

        for (int i = 0; i < itemList.size(); i++) {
            LayoutSlot slot = itemList.get(i);
            // A tag wraps when its margin box is wider than the space left. For example, with 300
            // px of width, a 60 px title and a 16 px gap, w starts at 224. Two 100 px tags leave
            // 224-116-116 = -8, so a third tag wraps.
            if (slot.getWidth() > w) {
                // Collapsed, once the second row is full, positions stop advancing and later tags
                // get no new bounds. wrapLine still counts, so the arrow check below sees the
                // overflow.
                if (expanded || wrapLine < 2) {
                    y += maxBottomEnd;
                    // The gap goes only below a row that had content.
                    if (maxBottomEnd > 0) {
                        y += verticalGap;
                    }
                    x = getPaddingLeft();
                    w = measuredWidth - getPaddingLeft() - getPaddingRight();
                    maxBottomEnd = 0;
                }
                wrapLine++;
            }
            if (expanded || wrapLine < 2) {
                slot.setPosition(x, y);
                x += slot.getWidth() + horizontalGap;
                w -= slot.getWidth() + horizontalGap;
                if (slot.getHeight() > maxBottomEnd) {
                    maxBottomEnd = slot.getHeight();
                }
            }
        }
        y += maxBottomEnd;
        contentHeight = y + getPaddingBottom();

        // More than two rows. Expanded shows only the collapse arrow at the top right; collapsed
        // shows the backdrop and the expand arrow at the bottom right.
        if (wrapLine + 1 > 2) {
            if (expanded) {
                collapsedArrowBackground.removeFromParent();
                expandArrow.removeFromParent();
                // insertToBack runs after this pass's measuring loop, so a newly added arrow uses
                // whatever measured size it already has. Its addView requests another layout.
                collapseArrow.insertToBack(this);
                // The collapse arrow's right edge sits 10dp in from this view's right edge, and
                // its top 14dp below the top.
                x = measuredWidth - Utils.dpToPx(getContext(), 10) - collapseArrow.getWidth();
                y = Utils.dpToPx(getContext(), 14);
                collapseArrow.setPosition(x, y);
            } else {
                // Overflowing collapsed content loses one verticalGap from its height before the
                // arrows are placed against the bottom.
                contentHeight -= verticalGap;
                collapsedArrowBackground.insertToBack(this);
                x = measuredWidth - collapsedArrowBackground.getWidth();
                // The backdrop is flush with the right edge, and its bottom sits 12dp above the
                // content bottom.
                y = contentHeight - Utils.dpToPx(getContext(), 12) - collapsedArrowBackground.getHeight();
                collapsedArrowBackground.setPosition(x, y);

                expandArrow.insertToBack(this);
                // The expand arrow sits 10dp in from the right and 14dp above the content bottom.
                x = measuredWidth - Utils.dpToPx(getContext(), 10) - expandArrow.getWidth();
                y = contentHeight - Utils.dpToPx(getContext(), 14) - expandArrow.getHeight();
                expandArrow.setPosition(x, y);
                collapseArrow.removeFromParent();
            }
        }
        // Two rows or fewer need no arrow, so all three are detached.
        if (wrapLine + 1 <= 2) {
            collapsedArrowBackground.removeFromParent();
            expandArrow.removeFromParent();
            collapseArrow.removeFromParent();
        }
    }

    @Override
    public void onClick(View view) {
        // Arrows are matched by identity first. Any other TextView is a tag, since the title views
        // get no click listener. The listener hears of the tap before the tag is removed.
        if (expandArrow.view == view) {
            expand();
        } else if (collapseArrow.view == view) {
            collapse();
        } else if (view instanceof TextView && listener != null) {
            TextView textView = (TextView) view;
            if (StringUtils.isNotEmpty(textView.getText())) {
                String text = textView.getText().toString();
                listener.onNameTagSelected(text, itemList.size());
                deleteItem(text);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Computes nothing itself; it applies the bounds that layoutChildren stored during
        // measure.
        shortTitle.layoutView();
        longTitle.layoutView();
        collapsedArrowBackground.layoutView();
        expandArrow.layoutView();
        collapseArrow.layoutView();

        for (NameTagItem item : itemList) {
            item.layoutView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child is measured against the full parent spec with its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A child that would overflow the width is measured again, capped at the inner width.
            // Its height is capped at its own height plus margins and padding.
            if (getPaddingLeft() + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > getMeasuredWidth()) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - lp.leftMargin - lp.rightMargin - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(
                                getPaddingTop() + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin + getPaddingBottom(),
                                MeasureSpec.AT_MOST));
            }
        }

        layoutChildren();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With neither dimension exact, it takes the width from super.onMeasure and the computed
        // content height. With only one exact, it keeps that one and computes the other. With both
        // exact, the size set by super.onMeasure stands.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            if (widthMode != MeasureSpec.EXACTLY) {
                setMeasuredDimension(measuredWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            } else if (heightMode != MeasureSpec.EXACTLY) {
                setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), contentHeight);
            }
        } else {
            setMeasuredDimension(measuredWidth, contentHeight);
        }
    }

    public void setListener(NameTagListener listener) {
        this.listener = listener;
    }

}

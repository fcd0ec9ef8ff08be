/*
 * Arranges the GroupImageView's children two per row and handles dragging cells to new positions.
 * onMeasure first runs computeCellRatios so each pair of cells shares one height and together
 * fills the inner width, while an unpaired last cell takes the full row. onLayout then places the
 * cells centered by the current view ratio. During a drag, invalidateTarget turns the touch point
 * into dropPosition and dropColumn, and checkNeedToScroll scrolls a parent ScrollView near its
 * edges. dispatchDraw reads those two fields to shift the target row's cells apart and paint the
 * drop guide.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView;

import java.util.List;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CollageEditor extends GroupImageLayoutEditor {

    public static final int $stable = 8;

    /**
     * Index of the row pair (child index / 2) that holds the current drop target, or -1 when there
     * is none.
     */
    private int dropColumn;
    /**
     * The last auto-scroll step, -30, 0 or 30 px; it is repeated on drag events that carry no
     * location.
     */
    private int scrollDelta;

    public CollageEditor(@NotNull final GroupImageView groupImageView) {
        super(groupImageView);
    }

    @Override
    public void dispatchDraw(@NotNull final Canvas canvas) {
        // The children are drawn first, so the guide rectangles painted afterwards appear on top
        // of them.
        super.dispatchDraw(canvas);

        shiftChildrenForDrop(canvas);
        drawDropGuide(canvas);
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // This is the horizontal margin that centers the rows once they have been shrunk by the
        // view ratio. Example: a width of 1000 and a ratio of 0.8 give a margin of 100 px.
        int outerWidth = (int) (getGroupImageView().getMeasuredWidth() * (1 - getCurrentViewRatio()) * 0.5f);
        int outerHeight = 0;

        for (int i = 0; i < getGroupImageView().getChildCount(); i++) {
            // An even index is the left cell of a row, and an odd index sits to the right of its
            // partner with SPACE between them. Only odd cells move outerHeight down, so each row
            // starts below the pair before it.
            if (i % 2 == 0) {
                getGroupImageView().getChildAt(i).layout(getGroupImageView().getPaddingLeft() + outerWidth,
                        (getGroupImageView().getPaddingTop() + outerHeight),
                        (getGroupImageView().getPaddingLeft() + outerWidth) + getCellList().get(i).getCellWidth(),
                        ((getGroupImageView().getPaddingTop() + outerHeight) + getCellList().get(i).getCellHeight()));
            } else {
                getGroupImageView().getChildAt(i).layout((getGroupImageView().getPaddingLeft() + outerWidth) + getCellList().get(i - 1).getCellWidth() + GroupImageLayoutEditor.Companion.getSPACE(),
                        getGroupImageView().getPaddingTop() + outerHeight,
                        (getGroupImageView().getPaddingLeft() + outerWidth) + getCellList().get(i - 1).getCellWidth() + GroupImageLayoutEditor.Companion.getSPACE() + getCellList().get(i).getCellWidth(),
                        (getGroupImageView().getPaddingTop() + outerHeight) + getCellList().get(i).getCellHeight());
                outerHeight += getCellList().get(i).getCellHeight() + GroupImageLayoutEditor.Companion.getSPACE();
            }
        }

        View parent = getGroupImageView().getParent() instanceof ScrollView ? (ScrollView) getGroupImageView().getParent() : null;
        if (parent != null) {
            // A parent ScrollView is shifted down by a third of the leftover height, and never up.
            // Example: parent 1200 and view 900 give a shift of 100.
            float spaceHeight = (parent.getMeasuredHeight() - getGroupImageView().getMeasuredHeight()) / 3f;
            parent.setTranslationX(0f);
            parent.setTranslationY((float) RangesKt.coerceAtLeast(spaceHeight, 0f));
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // The cell ratios must be set before the loop below reads the cell sizes.
        computeCellRatios(measuredWidth, GroupImageLayoutEditor.Companion.getSPACE());

        int groupHeight = getGroupImageView().getPaddingTop() + getGroupImageView().getPaddingBottom();

        for (int i = 0; i < getGroupImageView().getChildCount(); i++) {
            GroupImageCellItem cellItem = getCellList().get(i);

            // The padding is 0 and the size is exact, so each child is measured to its cell size
            // within the parent's limits.
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, cellItem.getCellWidth());

            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, cellItem.getCellHeight());

            // Both cells of a pair have the same height, so only the left cell's height counts for
            // a row, with SPACE added before every row after the first.
            if (i % 2 == 0) {
                groupHeight += cellItem.getCellHeight();
                if (i != 0) {
                    groupHeight += GroupImageLayoutEditor.Companion.getSPACE();
                }
            }

            getGroupImageView().getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        getGroupImageView().setMeasuredDimensionExternal(measuredWidth, groupHeight);
    }

    @Override
    public void checkNeedToScroll(@NotNull final DragEvent dragEvent) {
        ScrollView parent = (getGroupImageView().getParent() instanceof ScrollView)
                ? (ScrollView) getGroupImageView().getParent()
                : null;
        if (parent != null) {
            if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                Rect visibleRect = new Rect();
                // Visible area of the GroupImageView on screen
                getGroupImageView().getGlobalVisibleRect(visibleRect);

                // The touch Y is in GroupImageView coordinates, so the visible band starts at
                // scrollY. Example: scrollY 400 and a visible height of 800 scroll up below 500
                // and down above 1100.
                int scrollY = parent.getScrollY();
                float touchY = dragEvent.getY();
                // This is reset on every location event, so the scroll keeps repeating only while
                // the touch stays inside an edge band.
                scrollDelta = 0;

                int topBoundary = scrollY + 100;
                if (touchY < topBoundary) {
                    scrollDelta = -30;
                    parent.smoothScrollBy(0, -30);
                }

                int bottomBoundary = scrollY + visibleRect.height() - 100;
                if (touchY > bottomBoundary) {
                    scrollDelta = 30;
                    parent.smoothScrollBy(0, 30);
                }
            } else if (scrollDelta != 0) {
                parent.smoothScrollBy(0, scrollDelta);
            }
        }
    }

    @Override
    public void invalidateTarget(@NotNull final DragEvent dragEvent) {
        // The target is cleared first; if no cell edge matches below, the drop position stays at
        // -1.
        setDropPosition(-1);
        dropColumn = -1;

        // No drop target once the drag has left the view
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
            getGroupImageView().invalidate();
            return;
        }

        int childCount = getGroupImageView().getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getGroupImageView().getChildAt(i);

            // The current translation is added so edges are hit-tested where the shifted cells are
            // drawn, not where they are laid out.
            float translateX = child.getTranslationX();

            // Don't even go further if we are not in the Y range yet
            if (dragEvent.getY() < child.getTop() || dragEvent.getY() > child.getBottom()) {
                continue;
            }

            // Check to see if we are at the left edge of the view
            if (dragEvent.getX() <= (child.getLeft() + translateX) + GroupImageLayoutEditor.Companion.getTARGET_POSITION_GAP() && dragEvent.getX() >= (child.getLeft() + translateX) - GroupImageLayoutEditor.Companion.getTARGET_POSITION_GAP()) {
                dropColumn = i / 2;
                setDropPosition(i);
                break;
            }

            // Check to see if we are at the right edge of the view
            if (dragEvent.getX() >= (child.getRight() + translateX) - GroupImageLayoutEditor.Companion.getTARGET_POSITION_GAP() && dragEvent.getX() <= (child.getRight() + translateX) + GroupImageLayoutEditor.Companion.getTARGET_POSITION_GAP()) {
                dropColumn = i / 2;
                setDropPosition(i + 1);
                break;
            }
        }

        getGroupImageView().invalidate();
    }

    @Override
    public void adjustScrollViewToFocusedView(int position) {}

    @Override
    public void initDragging(final int startPosition) {
        super.initDragging(startPosition);
        getGroupImageView().invalidate();
    }

    /**
     * Both cells of a pair are scaled so their heights match and their widths plus one SPACE fill
     * the inner width. Example: widths 800 and 600, both heights 600 and a target of 700 give r1 =
     * 700*600/(800*600+600*600) = 0.5 and r2 = 0.5, so the cells are 400 and 300 wide and 300
     * tall.
     */
    private void computeCellRatios(int measuredWidth, int space) {
        int targetWidthSum = measuredWidth - space - getGroupImageView().getPaddingLeft() - getGroupImageView().getPaddingRight();

        int y = 0;
        while (y < getCellList().size() - 1) {
            int w1 = getCellList().get(y).getWidth();
            int w2 = getCellList().get(y + 1).getWidth();

            int h1 = getCellList().get(y).getHeight();
            int h2 = getCellList().get(y + 1).getHeight();

            float r1 = targetWidthSum * (float) h2 / (w1 * h2 + w2 * h1);
            getCellList().get(y).setCellRatio(r1 * getCurrentViewRatio());
            // The second cell's width ratio is 1 minus the first, so the pair's width ratios
            // always sum to 1.
            getCellList().get(y).setWidthRatio(getCellList().get(y).getCellWidth() / (double)targetWidthSum);

            float r2 = r1 * h1 / h2;
            getCellList().get(y + 1).setCellRatio(r2 * getCurrentViewRatio());
            getCellList().get(y + 1).setWidthRatio(1.0 - getCellList().get(y).getWidthRatio());
            y += 2;
        }

        // An unpaired last cell takes the whole inner width, including the gap a pair would use,
        // so its widthRatio is 1.
        if (getCellList().size() % 2 == 1) {
            int lastCellIndex = getCellList().size() - 1;

            int lastWidth = getCellList().get(lastCellIndex).getWidth();
            float lastRatio = (float) (targetWidthSum + space) / lastWidth;
            getCellList().get(lastCellIndex).setCellRatio(lastRatio * getCurrentViewRatio());
            getCellList().get(lastCellIndex).setWidthRatio(1.0f);
        }
    }

    private void shiftChildrenForDrop(final Canvas canvas) {
        if (canDrop()) {
            int dragTranslation = GroupImageLayoutEditor.Companion.getDROP_TRANSLATION();

            // A drop at a row edge, or after the last cell, shifts the row by twice the distance.
            if (getDropPosition() - dropColumn * 2 != 1 || getDropPosition() == getGroupImageView().getChildCount()) {
                dragTranslation = 2 * GroupImageLayoutEditor.Companion.getDROP_TRANSLATION();
            }

            for (int i = 0; i < getGroupImageView().getChildCount(); i++) {
                // Only the target row's cells move apart; translations in every other row are
                // reset to 0.
                if (i / 2 == dropColumn) {
                    // Cells at or after the drop target move right
                    if (getDropPosition() <= i) {
                        getGroupImageView().getChildAt(i).setTranslationX(dragTranslation);
                    }
                    // Otherwise, translate left
                    else {
                        getGroupImageView().getChildAt(i).setTranslationX(-dragTranslation);
                    }
                } else {
                    getGroupImageView().getChildAt(i).setTranslationX(0);
                }
            }

            getGuidePaint().setColor(ContextCompat.getColor(getGroupImageView().getContext(), R.color.se_gp_group_image_drag_and_drop_guide));

            // These strips paint the guide color over the side margins, from the left of child 0
            // and from the right of child 1, across the whole height.
            canvas.drawRect(0, 0, getGroupImageView().getChildAt(0).getLeft(), getGroupImageView().getMeasuredHeight(), getGuidePaint());
            canvas.drawRect(getGroupImageView().getChildAt(1).getRight(), 0, getGroupImageView().getRight(), getGroupImageView().getMeasuredHeight(), getGuidePaint());
        } else {
            for (int i = 0; i < getGroupImageView().getChildCount(); i++) {
                getGroupImageView().getChildAt(i).setTranslationX(0);
            }
        }
    }

    private void drawDropGuide(final Canvas canvas) {
        if (canDrop()) {
            getGuidePaint().setColor(ContextCompat.getColor(getGroupImageView().getContext(), R.color.se_gp_group_image_drag_and_drop_guide));

            // Going by how invalidateTarget sets the fields, the value is 0 for the left edge of a
            // row, 1 for between or after the left cell, and 2 for the right edge.
            int dropOutCase = getDropPosition() - dropColumn * 2;
            switch (dropOutCase) {
                // left
                case 0: {
                    canvas.drawRect(getGroupImageView().getChildAt(getDropPosition()).getLeft(), getGroupImageView().getChildAt(getDropPosition()).getTop(), getGroupImageView().getChildAt(getDropPosition()).getLeft() + GroupImageLayoutEditor.Companion.getDROP_GUIDE_WIDTH(), getGroupImageView().getChildAt(getDropPosition()).getBottom(), getGuidePaint());
                    break;
                }
                // middle
                case 1: {
                    View leftView = getGroupImageView().getChildAt(getDropPosition() - 1);
                    View rightView = (getDropPosition() < getGroupImageView().getChildCount()) ? getGroupImageView().getChildAt(getDropPosition()) : null;

                    if (rightView != null) {
                        // The guide is centered in the gap between the two cells. Example: a left
                        // right-edge of 500, a right left-edge of 520 and a width of 8 give 506 to
                        // 514, centered at 510.
                        int guideLeft = (int) ((leftView.getRight() + rightView.getLeft() - GroupImageLayoutEditor.Companion.getDROP_GUIDE_WIDTH()) * 0.5f);
                        canvas.drawRect(guideLeft, leftView.getTop(), guideLeft + GroupImageLayoutEditor.Companion.getDROP_GUIDE_WIDTH(), leftView.getBottom(), getGuidePaint());
                    } else {
                        // right
                        canvas.drawRect(leftView.getRight() - GroupImageLayoutEditor.Companion.getDROP_GUIDE_WIDTH(), leftView.getTop(), leftView.getRight(), leftView.getBottom(), getGuidePaint());
                    }
                    break;
                }
                // right
                default: {
                    canvas.drawRect(getGroupImageView().getChildAt(getDropPosition() - 1).getRight() - GroupImageLayoutEditor.Companion.getDROP_GUIDE_WIDTH(), getGroupImageView().getChildAt(getDropPosition() - 1).getTop(), getGroupImageView().getChildAt(getDropPosition() - 1).getRight(), getGroupImageView().getChildAt(getDropPosition() - 1).getBottom(), getGuidePaint());
                    break;
                }
            }
        }
    }
}

/*
 * A sticky-header grid that adds a draggable fast-scroll thumb showing a date preview and header
 * thumbnail for the position under it. PreviewThumb places the thumb view by turning a 0 to 1
 * fraction into a top margin, and shows or hides it with animations. ScrollThumbTouchListener
 * keeps the current fraction. It follows the grid's scroll callbacks while the user is not
 * dragging, and on touches of the thumb it moves the preview and, on release, jumps the grid
 * selection. setScrollThumb must run before scroll or touch events reach the thumb, because moveTo
 * and show dereference the layout view it binds.
 */
package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhn.android.ndrive.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import modules.app.drive.base.util.lang.text.common.StringUtils;
import modules.app.drive.ui.screen.files.home.data.model.FileItem;

public class StickyGridHeadersGridViewWithPreviewThumbForDataHome extends StickyGridHeadersGridView {

	private static final String TAG = StickyGridHeadersGridViewWithPreviewThumbForDataHome.class.getSimpleName();
	/**
	 * The two helpers reach each other through the outer instance. Both exist from construction,
	 * but the thumb has no views until setScrollThumb.
	 */
	private PreviewThumb previewThumb = new PreviewThumb();
	private ScrollThumbTouchListener touchListener = new ScrollThumbTouchListener();

	public StickyGridHeadersGridViewWithPreviewThumbForDataHome(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public StickyGridHeadersGridViewWithPreviewThumbForDataHome(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

    public StickyGridHeadersGridViewWithPreviewThumbForDataHome(Context context) {
        super(context);
    }

	/**
	 * The cast assumes the header adapter holds FileItem objects. The lookup loops below treat a
	 * null result as an empty position and move on to the next index.
	 */
	public FileItem getItem(final int position) {
		return (FileItem) this.headerAdapter.getItem(position);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// super runs first so the grid's own scroll handling is done before the thumb follows the
		// new position.
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (this.touchListener != null) {
			this.touchListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
		super.onScrollStateChanged(absListView, scrollState);
		if (this.touchListener != null) {
			this.touchListener.onScrollStateChanged(scrollState);
		}
	}

	/**
	 * Binds the thumb's child views and resets drag state and the handle check, in that order,
	 * since initialize reaches back into previewThumb.
	 */
	public void setScrollThumb(final View scrollThumb) {
		this.previewThumb.setLayoutView(scrollThumb);
		this.touchListener.initialize();
	}

	/**
	 * Maps the fraction onto an item index, scans forward for the first non-null item and selects
	 * the first position of its group. For example, fraction 0.5 with 101 items gives index 50.
	 */
	private void jumpToFraction(final double fraction, final int itemCount) {
		final int itemPosition = (int) (fraction * (itemCount - 1));

		int nextItemPosition = itemPosition;
		FileItem item = null;

		// first item found at or after the position
		while (nextItemPosition < itemCount && item == null) {
			item = getItem(nextItemPosition);
			nextItemPosition++;
		}
		long itemHeaderId = -1;
		// A position counts as a header when no item was found up to the end, or when
		// StringUtils.isNotEmpty rejects the item's file id. The header path looks up the group by
		// the original index, not the scanned one.
		boolean isHeader = item == null || !StringUtils.isNotEmpty(item.getFileId());

		if (isHeader) {
			itemHeaderId = this.headerAdapter.getHeaderId(itemPosition);
			setSelection(this.headerAdapter.getFirstPositionByHeaderId(itemHeaderId));
		} else {
			// nextItemPosition - 1 undoes the loop's final increment, so the lookup uses the index
			// of the item actually found.
			setSelection(this.headerAdapter.getFirstPositionByItemPosition(nextItemPosition - 1));
		}
	}

	/**
	 * Uses the same index mapping and scan as jumpToFraction but only refreshes the preview. With
	 * zero items the loop never runs and the preview is left unchanged.
	 */
	private void updateThumbForFraction(final double fraction, final int itemCount) {
		final int itemPosition = (int) ((itemCount - 1) * fraction);
		int nextItemPosition = itemPosition;
		FileItem item = null;
		while (nextItemPosition < itemCount && item == null) {
			item = getItem(nextItemPosition);
			nextItemPosition++;
		}
		if (item != null) {
			this.previewThumb.updateThumb(nextItemPosition - 1, item.getDailyHeaderId());
		}
	}

	private class PreviewThumb {

		/**
		 * Logical shown state, kept apart from the view's visibility so that repeated show or hide
		 * calls return early.
		 */
		private boolean visible;
		/**
		 * Pixels kept free at the top and bottom of the track, so the thumb centre never reaches
		 * the grid's edges.
		 */
		private int offsetPadding;
		private AlphaAnimation fadeIn;
		private AnimationSet hideAnimation;
		private View layoutView;
		private View previewLayout;
		private ImageView previewImage;
		private TextView previewDate;

		private CheckBox handleCheck;

		/**
		 * Daily header id last drawn. updateThumb skips redrawing while it is unchanged, and
		 * setThumbOff resets it so the next update redraws.
		 */
		private long lastThumbDate;

		public PreviewThumb() {
			this.visible = false;

			this.fadeIn = new AlphaAnimation(0f, 1f);
			this.fadeIn.setDuration(500L);
			this.fadeIn.setRepeatCount(0);

			// The hide animation slides 50 px right while fading out. The set applies its 500 ms
			// duration to both parts.
			final TranslateAnimation translateAnimation = new TranslateAnimation(0f, 50f, 0f, 0f);
			final AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
			this.hideAnimation = new AnimationSet(true);
			this.hideAnimation.addAnimation(translateAnimation);
			this.hideAnimation.addAnimation(fadeOut);
			this.hideAnimation.setDuration(500L);
			this.hideAnimation.setRepeatCount(0);

			this.lastThumbDate = 0;
		}

		/**
		 * Scales the fraction into the padded height. For example, height 1000 and padding 64 give
		 * 872, so fraction 0.5 becomes 436 + 64 = 500.
		 */
		private int fractionToPixel(final double fraction) {
			final int height = getHeight();
			final int paddedHeight = height - (this.offsetPadding * 2);
			return (int) (fraction * paddedHeight) + this.offsetPadding;
		}

		/**
		 * Refuses while a drag is in progress or when already hidden, and returns whether it hid
		 * anything.
		 */
		public boolean hide() {
			if (!this.visible || StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener.isDragging()) {
				return false;
			}

			this.visible = false;
			this.layoutView.startAnimation(hideAnimation);

			if (!this.visible && !StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener.isDragging()) {
				this.layoutView.setVisibility(View.GONE);
			}
			return true;
		}

		/**
		 * Clamps to the listener's bounds and centres the thumb on the matching pixel through its
		 * top margin. It returns the clamped fraction so callers store the value actually shown.
		 */
		public double moveTo(final double fraction) {
			double newFraction = fraction;

			newFraction = Math.max(newFraction, StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener.minScroll);
			newFraction = Math.min(newFraction, StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener.maxScroll);

			int thumbHeight = this.layoutView.getHeight();
			// Before the first layout the height is 0, so the view is measured unconstrained to
			// centre it correctly.
			if (thumbHeight == 0) {
				this.layoutView.measure(0, 0);
				thumbHeight = this.layoutView.getMeasuredHeight();
			}
			final MarginLayoutParams layoutParams = (MarginLayoutParams) this.layoutView.getLayoutParams();
			layoutParams.topMargin = fractionToPixel(newFraction) - (thumbHeight / 2);
			this.layoutView.setLayoutParams(layoutParams);

			return newFraction;
		}

		/**
		 * Adds the drag delta to the thumb's current on-screen centre. For example, top 300,
		 * height 100 and offset 20 give pixel 370, which is converted back to a fraction and
		 * applied.
		 */
		public double offset(final int offset) {
			final int[] location = new int[2];
			this.layoutView.getLocationOnScreen(location);
			return moveTo(pixelToFraction(location[1] + offset + (this.layoutView.getHeight() / 2)));
		}

		public void setLayoutView(final View layoutView) {
			this.layoutView = layoutView;

			this.previewLayout = this.layoutView.findViewById(R.id.fast_scroll_preview_layout);
			this.previewImage = (ImageView) this.layoutView.findViewById(R.id.fast_scroll_preview_image);
			this.previewDate = (TextView) this.layoutView.findViewById(R.id.fast_scroll_preview_date);
			this.handleCheck = (CheckBox) layoutView.findViewById(R.id.fast_scroll_preview_handle);
			// All three child views share the listener, so a drag can start on any of them.
			this.previewImage.setOnTouchListener(StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener);
			this.previewDate.setOnTouchListener(StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener);
			this.handleCheck.setOnTouchListener(StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.touchListener);
			// Two times 16 dp, rounded. At density 2 this is 2 × (int) 32.5 = 64 px.
			this.offsetPadding = 2 * (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
		}

		public void setThumbOff() {
			if (this.handleCheck != null) {
				this.handleCheck.setChecked(false);
			}
			this.lastThumbDate = 0;
		}

		public void setThumbOn() {
			if (this.handleCheck != null) {
				this.handleCheck.setChecked(true);
			}
		}

		/**
		 * The preview is hidden for animated shows and revealed for touch shows before the visible
		 * check. A drag that starts while the thumb is already up still shows the preview.
		 */
		public boolean show(final boolean withAnimation, final double fraction) {
			if (withAnimation) {
				this.previewLayout.setVisibility(View.GONE);
			} else {
				this.previewLayout.setVisibility(View.VISIBLE);
			}

			if (this.visible) {
				return false;
			}
			this.visible = true;
			// Cancels a running hide animation so it does not keep playing over the freshly shown
			// thumb.
			this.hideAnimation.cancel();

			moveTo(fraction);
			this.layoutView.setVisibility(View.VISIBLE);
			if (withAnimation) {
				this.layoutView.startAnimation(this.fadeIn);
			}
			return true;
		}

		/**
		 * Treats dailyHeaderId as epoch milliseconds, formats it with the resource pattern, and
		 * loads the header thumbnail for the item index passed as section.
		 */
		public void updateThumb(final int section, final long dailyHeaderId) {

			if (this.lastThumbDate == dailyHeaderId) {
				return;
			}

			this.lastThumbDate = dailyHeaderId;
			String dateFormat = getContext().getResources().getString(R.string.photo_device_date_format_daily);
			final DateFormat formatterTarget = new SimpleDateFormat(dateFormat);
			final Date date = new Date(dailyHeaderId);
			this.previewDate.setText(formatterTarget.format(date));
			StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.headerAdapter.loadHeaderThumbnail(section, this.previewImage);
		}

		/**
		 * Inverse of fractionToPixel, measured from the grid's top on screen. For example, grid
		 * top 200, pixel 700 and padding 64 give 436 / 872 = 0.5. Results can fall outside 0 to 1
		 * and are clamped by moveTo.
		 */
		private double pixelToFraction(final int pixelY) {
			final int[] location = new int[2];
			StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.getLocationOnScreen(location);
			final int y = pixelY - location[1] - this.offsetPadding;
			return (double) y / (getHeight() - (2 * this.offsetPadding));
		}
	}

	private class ScrollThumbTouchListener implements OnTouchListener {

		private boolean dragging;
		private Point touchPoint;
		/**
		 * Bounds shared with PreviewThumb.moveTo and setScrollPos.
		 */
		private final double minScroll = 0;
		private final double maxScroll = 1;
		/**
		 * Last clamped fraction. show uses it to place the thumb when it appears.
		 */
		private double scrollPos;

		public ScrollThumbTouchListener() {
			this.scrollPos = 0.0;
			this.dragging = false;
			this.touchPoint = new Point(0, 0);
		}

		/**
		 * Unchecks the handle at once and hides only after the pressed-state duration. If a new
		 * drag starts meanwhile, hide refuses.
		 */
		public void hideThumb() {
			StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.setThumbOff();
			StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.postDelayed(new Runnable() {
				@Override
				public void run() {
					StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.hide();
				}
			}, ViewConfiguration.getPressedStateDuration());
		}

		public void initialize() {
			this.scrollPos = 0.0;
			this.dragging = false;

			StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.setThumbOff();
		}

		public boolean isDragging() {
			return this.dragging;
		}

		public void onScroll(final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
			if (StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb == null) {
				return;
			}

			// Follows list scrolling only when the user is not dragging and the content does not
			// all fit; the fraction is firstVisibleItem / (totalItemCount - visibleItemCount).
			if (!this.dragging && visibleItemCount < totalItemCount) {
				// For example, first 30, visible 10 and total 70 give 30 / 60 = 0.5.
				setScrollPos((totalItemCount > 0) ? (double) firstVisibleItem / (double) (totalItemCount - visibleItemCount) : 0);
				StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.moveTo(this.scrollPos);
			}
		}

		public void onScrollStateChanged(final int scrollState) {
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Any non-idle state, such as touch scroll or fling, shows the thumb with the
				// fade-in. Idle starts the delayed hide.
				showThumb(true);
			} else {
				hideThumb();
			}
		}

		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			// Masking drops pointer-index bits so multi-touch actions match the plain constants.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				this.dragging = true;
				StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.setThumbOn();
				// Touch coordinates are in the touched child's own frame, which moves with the
				// thumb. Later Y values minus this Y therefore give how far the finger has moved
				// from where it grabbed the thumb.
				this.touchPoint.set((int) event.getX(), (int) event.getY());
				showThumb(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				final int currentPoint1 = (int) event.getY();
				final double fraction = StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.offset(currentPoint1 - this.touchPoint.y);
				jumpToFraction(fraction, StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.headerAdapter.getCount());
				// dragging is cleared before hideThumb because hide refuses while dragging.
				this.dragging = false;
				hideThumb();
				break;
			case MotionEvent.ACTION_MOVE:
				final int currentPoint2 = (int) event.getY();
				// The clamped fraction drives the scroll position, the preview content and the
				// thumb's placement.
				setScrollPos(StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.offset(currentPoint2 - this.touchPoint.y));
				updateThumbForFraction(this.scrollPos, StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.headerAdapter.getCount());
				StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.setThumbOn();
				StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.moveTo(this.scrollPos);
				break;
			}
			// Returning true for every action consumes the gesture, so the rest of its events keep
			// arriving here.
			return true;
		}

		public void setScrollPos(final double scrollPos) {
			this.scrollPos = Math.min(scrollPos, this.maxScroll);
			this.scrollPos = Math.max(this.scrollPos, this.minScroll);
		}

		public void showThumb(final boolean withAnimation) {
			// An empty adapter never shows the thumb.
			if (StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.headerAdapter.getCount() == 0) {
				return;
			}

			StickyGridHeadersGridViewWithPreviewThumbForDataHome.this.previewThumb.show(withAnimation, this.scrollPos);
		}
	}
}

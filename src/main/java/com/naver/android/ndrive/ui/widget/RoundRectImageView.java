/*
 * An ImageView that clips its drawing to a rounded rectangle filling the whole view. The corner
 * radius is kept in pixels, converted from a dp value (3 dp by default). init and setCornerDP do
 * the dp-to-pixel conversion with the view's display metrics. onDraw rebuilds the rectangle and
 * path from the current size on every draw, then lets the image draw inside the clip.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class RoundRectImageView extends AppCompatImageView {
	private Path path;
	private RectF rect;
	private float cornerRadius = 0;
	private int cornerDp = 3;
	
	public RoundRectImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		path = new Path();

		Resources r = getResources();
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp, r.getDisplayMetrics());
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A new rect is made on each draw so the clip follows any size change.
		rect = new RectF(0, 0, this.getWidth(), this.getHeight());

		if (cornerRadius < 0) {
            cornerRadius = 0;
        }
		// The path is reset here, so it holds only the round rect for the current draw.
		path.reset();
		path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}

	public void setCornerDP(int value) {
		this.cornerDp = value;

		Resources r = getResources();
		path = new Path();
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
	}

	public void setCornerPX(int pxValue) {
		Resources resources = Resources.getSystem();
		// Converts with the system density and truncates to whole dp. With density 3, a value of
		// 10 px becomes 3 dp, which turns back into 9 px.
		float dp = pxValue / resources.getDisplayMetrics().density;
		setCornerDP((int) dp);
	}
}

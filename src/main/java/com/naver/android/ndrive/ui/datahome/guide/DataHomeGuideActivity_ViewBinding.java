/*
 * Connects the activity's view fields and annotated handlers to the views in its layout, and
 * undoes that in unbind. The constructor finds each view by id, throwing if it is missing or of
 * the wrong type, and stores it into the activity's fields. It attaches listeners that forward
 * page selections and clicks to the matching activity methods. It keeps its own reference to every
 * view and listener it touches, so unbind can detach exactly what was attached.
 * ButterKnife.bind(this) in the activity's initViews reaches this class by its name.
 */
package com.naver.android.ndrive.ui.datahome.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.viewpager.SwipeableViewPager;
import com.nhn.android.ndrive.R;

public class DataHomeGuideActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null target marks the bindings as already cleared.
     */
    private DataHomeGuideActivity target;

    private View pagerView;
    /**
     * Kept so that unbind removes the same listener instance it added to the pager.
     */
    private ViewPager.OnPageChangeListener pagerPageChangeListener;
    private View location01View;
    private View location02View;
    private View location03View;
    private View seeDetailView;
    private View closeView;

    @UiThread
    public DataHomeGuideActivity_ViewBinding(DataHomeGuideActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeGuideActivity_ViewBinding(final DataHomeGuideActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no pager; the message names the field and method that need it.
        view = Utils.findRequiredView(source, R.id.pager, "field 'viewPager' and method 'pageSelected'");
        // Throws if the view found is not a SwipeableViewPager.
        target.viewPager = Utils.castView(view, R.id.pager, "field 'viewPager'", SwipeableViewPager.class);
        pagerView = view;
        // Only onPageSelected is forwarded and the scroll callbacks are empty, so pageSelected
        // runs when a new page is selected, not on every scroll step.
        pagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.pageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pagerPageChangeListener);
        view = Utils.findRequiredView(source, R.id.location_01_image, "field 'location01Image' and method 'onLocation01'");
        target.location01Image = Utils.castView(view, R.id.location_01_image, "field 'location01Image'", CheckableImageView.class);
        location01View = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls
        // onLocation01 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation01();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_02_image, "field 'location02Image' and method 'onLocation02'");
        target.location02Image = Utils.castView(view, R.id.location_02_image, "field 'location02Image'", CheckableImageView.class);
        location02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation02();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_03_image, "field 'location03Image' and method 'onLocation03'");
        target.location03Image = Utils.castView(view, R.id.location_03_image, "field 'location03Image'", CheckableImageView.class);
        location03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation03();
            }
        });
        view = Utils.findRequiredView(source, R.id.see_detail, "field 'seeDetailButton' and method 'onSeeDetail'");
        // Assigned without a cast because the field is a plain View.
        target.seeDetailButton = view;
        seeDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeDetail();
            }
        });
        // Close has no field, so only its click handler is bound; the view is kept so unbind can
        // clear the handler.
        view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DataHomeGuideActivity target = this.target;
        // A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        // After this the activity holds no views, so its methods that read these fields would meet
        // null.
        target.viewPager = null;
        target.location01Image = null;
        target.location02Image = null;
        target.location03Image = null;
        target.seeDetailButton = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pagerPageChangeListener);
        // Dropped only after removal from the pager, which needs the same instance.
        pagerPageChangeListener = null;
        pagerView = null;
        // Clearing each click listener stops the views from calling back into the activity after
        // unbinding.
        location01View.setOnClickListener(null);
        location01View = null;
        location02View.setOnClickListener(null);
        location02View = null;
        location03View.setOnClickListener(null);
        location03View = null;
        seeDetailView.setOnClickListener(null);
        seeDetailView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

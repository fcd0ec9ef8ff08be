/*
 * Fills the fragment's animation view and two subtitle fields from its inflated layout, and clears
 * them on unbind. Each lookup throws if the id is missing or the view is of the wrong type.
 */
package com.naver.android.ndrive.ui.datahome.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nhn.android.ndrive.R;

public class DataHomeGuideFragment_ViewBinding implements Unbinder {
    private DataHomeGuideFragment target;

    @UiThread
    public DataHomeGuideFragment_ViewBinding(DataHomeGuideFragment target, View source) {
        this.target = target;

        // The fragment's null checks on animationView treat this field as unbound until this
        // assignment runs.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.subTitle1 = Utils.findRequiredViewAsType(source, R.id.subtitle1, "field 'subTitle1'", TextView.class);
        target.subTitle2 = Utils.findRequiredViewAsType(source, R.id.subtitle2, "field 'subTitle2'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DataHomeGuideFragment target = this.target;
        // A second call throws; target is cleared before the fields so this check catches any
        // later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationView = null;
        target.subTitle1 = null;
        target.subTitle2 = null;
    }
}

/*
 * Connects an AgreementActivity to the views of its layout. Each required view is found under the
 * given root, cast where the field has a specific type, and stored in the activity's fields. Eight
 * of these views also get a click listener that calls an activity handler. The constructor has to
 * run after the layout is in place, since a missing id makes the lookup fail. unbind clears the
 * activity fields first, then removes each listener through the references kept in this object,
 * and it may be called only once.
 */
package com.naver.android.ndrive.ui.agreement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.nhn.android.ndrive.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    /**
     * Each clickable view is kept here as well as in the activity, so unbind can still remove its
     * listener after the activity's fields have been nulled.
     */
    private View allCheckView;
    private View serviceCheckView;
    private View serviceLinkView;
    private View locationCheckView;
    private View locationLinkView;
    private View personalCheckView;
    private View personalLinkView;
    private View startView;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Uses the window's decor view as the search root, which covers everything set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws rather than returning null when the id is absent from source.
        // The layout must therefore contain every id looked up below.
        target.newUserLayout = Utils.findRequiredView(source, R.id.new_user_layout, "field 'newUserLayout'");
        // One lookup serves both the allCheck field and the onAllCheck handler. The description
        // string names both, so a failure message points at either use.
        view = Utils.findRequiredView(source, R.id.all_check, "field 'allCheck' and method 'onAllCheck'");
        // castView checks that the view is a CheckableLinearLayout. If it is not, it fails with
        // the field name in the message rather than with a bare ClassCastException.
        target.allCheck = Utils.castView(view, R.id.all_check, "field 'allCheck'", CheckableLinearLayout.class);
        allCheckView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been released. A quick double tap therefore runs onAllCheck only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view p0 is dropped.
                target.onAllCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_check, "field 'serviceCheck' and method 'onServiceCheck'");
        target.serviceCheck = Utils.castView(view, R.id.service_check, "field 'serviceCheck'", CheckableImageView.class);
        serviceCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceCheck();
            }
        });
        // The link TextViews are both the displayed text and a tap target. serviceText is bound to
        // the id service_link, not to a field-named id.
        view = Utils.findRequiredView(source, R.id.service_link, "field 'serviceText' and method 'onServiceLinkClicked'");
        target.serviceText = Utils.castView(view, R.id.service_link, "field 'serviceText'", TextView.class);
        serviceLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceLinkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_check, "field 'locationCheck' and method 'onLocationCheck'");
        target.locationCheck = Utils.castView(view, R.id.location_check, "field 'locationCheck'", CheckableImageView.class);
        locationCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_link, "field 'locationText' and method 'onLocationLinkClicked'");
        target.locationText = Utils.castView(view, R.id.location_link, "field 'locationText'", TextView.class);
        locationLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationLinkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_check, "field 'personalCheck' and method 'onPersonalCheck'");
        target.personalCheck = Utils.castView(view, R.id.personal_check, "field 'personalCheck'", CheckableImageView.class);
        personalCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalCheck();
            }
        });
        // Unlike the service and location links, this link's handler is named onPersonalClicked.
        view = Utils.findRequiredView(source, R.id.personal_link, "field 'personalText' and method 'onPersonalClicked'");
        target.personalText = Utils.castView(view, R.id.personal_link, "field 'personalText'", TextView.class);
        personalLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalClicked();
            }
        });
        // The fields from here through newUserSpace3 are lookups only, with no listener, so unbind
        // only nulls them.
        target.locPersonalText = Utils.findRequiredViewAsType(source, R.id.loc_personal_text, "field 'locPersonalText'", TextView.class);
        target.locPersonalSpace = Utils.findRequiredView(source, R.id.loc_personal_space, "field 'locPersonalSpace'");
        target.currentUserSpace1 = Utils.findRequiredView(source, R.id.current_user_space1, "field 'currentUserSpace1'");
        target.currentUserSpace2 = Utils.findRequiredView(source, R.id.current_user_space2, "field 'currentUserSpace2'");
        target.currentUserSpace3 = Utils.findRequiredView(source, R.id.current_user_space3, "field 'currentUserSpace3'");
        target.newUserSpace1 = Utils.findRequiredView(source, R.id.new_user_space1, "field 'newUserSpace1'");
        target.newUserSpace2 = Utils.findRequiredView(source, R.id.new_user_space2, "field 'newUserSpace2'");
        target.newUserSpace3 = Utils.findRequiredView(source, R.id.new_user_space3, "field 'newUserSpace3'");
        view = Utils.findRequiredView(source, androidx.browser.R.id.start, "field 'start' and method 'onStartClicked'");
        // start stays a plain View, so no cast is done for it.
        target.start = view;
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // Copying target to a local and nulling the field first makes a repeated unbind fail fast
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity no longer holds these views, and its code must not use the
        // fields afterward.
        target.newUserLayout = null;
        target.allCheck = null;
        target.serviceCheck = null;
        target.serviceText = null;
        target.locationCheck = null;
        target.locationText = null;
        target.personalCheck = null;
        target.personalText = null;
        target.locPersonalText = null;
        target.locPersonalSpace = null;
        target.currentUserSpace1 = null;
        target.currentUserSpace2 = null;
        target.currentUserSpace3 = null;
        target.newUserSpace1 = null;
        target.newUserSpace2 = null;
        target.newUserSpace3 = null;
        target.start = null;

        // Listeners are removed through the views stored here because the activity fields were
        // cleared above. Each anonymous listener captures the activity, so leaving one attached
        // would keep the activity reachable from its view.
        allCheckView.setOnClickListener(null);
        allCheckView = null;
        serviceCheckView.setOnClickListener(null);
        serviceCheckView = null;
        serviceLinkView.setOnClickListener(null);
        serviceLinkView = null;
        locationCheckView.setOnClickListener(null);
        locationCheckView = null;
        locationLinkView.setOnClickListener(null);
        locationLinkView = null;
        personalCheckView.setOnClickListener(null);
        personalCheckView = null;
        personalLinkView.setOnClickListener(null);
        personalLinkView = null;
        startView.setOnClickListener(null);
        startView = null;
    }
}

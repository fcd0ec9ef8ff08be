/*
 * Connects the trash auto-empty settings screen to its layout. It looks up the radio group into
 * the activity's field and routes clicks on ten views to five handler methods on the activity.
 * Each option (none, 5, 15, 30 and 50 days) has a row layout and a radio button, and both call the
 * same handler, so a tap anywhere on a row acts like a tap on its button. The constructor does all
 * the binding, and unbind undoes it once per instance.
 */
package com.naver.android.ndrive.ui.setting;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingTrashEmptyTimeActivity_ViewBinding implements Unbinder {
    private SettingTrashEmptyTimeActivity target;
    /**
     * Kept only so unbind can remove its listener, because the activity has no field for this
     * view. The other nine view fields below work the same way.
     */
    private View empty0Layout;
    private View empty0RadioButton;
    private View empty5Layout;
    private View empty5RadioButton;
    private View empty15Layout;
    private View empty15RadioButton;
    private View empty30Layout;
    private View empty30RadioButton;
    private View empty50Layout;
    private View empty50RadioButton;

    @UiThread
    public SettingTrashEmptyTimeActivity_ViewBinding(SettingTrashEmptyTimeActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingTrashEmptyTimeActivity_ViewBinding(SettingTrashEmptyTimeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a RadioGroup. The
        // quoted text names the field in that error.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        View view;
        // One local variable is reused for every lookup, and each result is copied into its own
        // field before the next lookup replaces it.
        view = Utils.findRequiredView(source, R.id.empty_0_layout, "method 'onTrashEmptyTimeNone'");
        empty0Layout = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // dispatched, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTimeNone();
            }
        });
        // The radio button gets the same handler as its row. A clickable child consumes its own
        // touch, so a tap on the button would not reach the row's listener.
        view = Utils.findRequiredView(source, R.id.empty_0_radiobutton, "method 'onTrashEmptyTimeNone'");
        empty0RadioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTimeNone();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_5_layout, "method 'onTrashEmptyTime5days'");
        empty5Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime5days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_5_radiobutton, "method 'onTrashEmptyTime5days'");
        empty5RadioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime5days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_15_layout, "method 'onTrashEmptyTime15days'");
        empty15Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime15days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_15_radiobutton, "method 'onTrashEmptyTime15days'");
        empty15RadioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime15days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_30_layout, "method 'onTrashEmptyTime30days'");
        empty30Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime30days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_30_radiobutton, "method 'onTrashEmptyTime30days'");
        empty30RadioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime30days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_50_layout, "method 'onTrashEmptyTime50days'");
        empty50Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime50days();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_50_radiobutton, "method 'onTrashEmptyTime50days'");
        empty50RadioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime50days();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingTrashEmptyTimeActivity target = this.target;
        // A second call throws instead of silently passing, because the first call has already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.radioGroup = null;
        // Listeners are removed before references are dropped. Each anonymous listener holds the
        // activity and would otherwise keep it reachable from the view.
        empty0Layout.setOnClickListener(null);
        empty0Layout = null;
        empty0RadioButton.setOnClickListener(null);
        empty0RadioButton = null;
        empty5Layout.setOnClickListener(null);
        empty5Layout = null;
        empty5RadioButton.setOnClickListener(null);
        empty5RadioButton = null;
        empty15Layout.setOnClickListener(null);
        empty15Layout = null;
        empty15RadioButton.setOnClickListener(null);
        empty15RadioButton = null;
        empty30Layout.setOnClickListener(null);
        empty30Layout = null;
        empty30RadioButton.setOnClickListener(null);
        empty30RadioButton = null;
        empty50Layout.setOnClickListener(null);
        empty50Layout = null;
        empty50RadioButton.setOnClickListener(null);
        empty50RadioButton = null;
    }
}

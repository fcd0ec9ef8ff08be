/*
 * Binds the option screen of an AutoUploadOptionActivity. The constructor finds each view under
 * the window decor view, stores the option rows and switches in the activity's fields, and sets
 * debounced listeners that route clicks to the activity's handlers. Some views share a handler:
 * the exclude row and its switch both call onOptionExclude, and the manual row and its switch both
 * call onOptionInclude. Eleven clickable views are kept here so that unbind can remove their
 * listeners after it clears the activity's fields. Construction must follow setContentView, and
 * unbind may run only once.
 */
package com.naver.android.ndrive.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public class AutoUploadOptionActivity_ViewBinding implements Unbinder {
    private AutoUploadOptionActivity target;

    /**
     * Each of these holds a view whose listener unbind must detach. title, newUserLayout and
     * currentUserLayout have no listener, so they have no entry here.
     */
    private View viewNowOption;
    private View viewAllOption;
    private View viewUseOn;
    private View viewUseOff;
    private View viewExcludeOption;
    private View viewExcludeOptionSwitch;
    private View viewManualOption;
    private View viewManualOptionSwitch;
    private View viewYes;
    private View viewSettings;
    private View viewClose;

    @UiThread
    public AutoUploadOptionActivity_ViewBinding(AutoUploadOptionActivity target) {
        // Searches the decor view so the lookups cover the whole window content. If this runs
        // before the content view is set, the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoUploadOptionActivity_ViewBinding(final AutoUploadOptionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup and the type check. It throws
        // IllegalStateException naming field 'title' if the id is missing or the view is not a
        // TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // newUserLayout and currentUserLayout are held as plain Views, with no type check and no
        // listener.
        target.newUserLayout = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.new_user_layout, "field 'newUserLayout'");
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.target_now, "field 'nowOption' and method 'onOptionNow'");
        // The now and all rows must both be CheckableLinearLayout, and castView throws if the
        // layout changes either of them to another type.
        target.nowOption = Utils.castView(view, com.nhn.android.ndrive.R.id.target_now, "field 'nowOption'", CheckableLinearLayout.class);
        viewNowOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionNow();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.target_all, "field 'allOption' and method 'onOptionAll'");
        target.allOption = Utils.castView(view, com.nhn.android.ndrive.R.id.target_all, "field 'allOption'", CheckableLinearLayout.class);
        viewAllOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionAll();
            }
        });
        target.currentUserLayout = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.current_user_layout, "field 'currentUserLayout'");
        // use_on and use_off each call their own handler, onOptionOn and onOptionOff, unlike the
        // shared exclude and manual handlers below.
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.use_on, "field 'useOn' and method 'onOptionOn'");
        target.useOn = Utils.castView(view, com.nhn.android.ndrive.R.id.use_on, "field 'useOn'", CheckableLinearLayout.class);
        viewUseOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionOn();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.use_off, "field 'useOff' and method 'onOptionOff'");
        target.useOff = Utils.castView(view, com.nhn.android.ndrive.R.id.use_off, "field 'useOff'", CheckableLinearLayout.class);
        viewUseOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionOff();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.screenshot_exclude, "field 'excludeOption' and method 'onOptionExclude'");
        target.excludeOption = Utils.castView(view, com.nhn.android.ndrive.R.id.screenshot_exclude, "field 'excludeOption'", CheckableLinearLayout.class);
        viewExcludeOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionExclude();
            }
        });
        // The switch has its own listener that calls the same onOptionExclude as the row above it,
        // so a tap on either the row or the switch reaches the same handler.
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.screenshot_exclude_switch, "field 'excludeOptionSwitch' and method 'onOptionExclude'");
        target.excludeOptionSwitch = Utils.castView(view, com.nhn.android.ndrive.R.id.screenshot_exclude_switch, "field 'excludeOptionSwitch'", SwitchCompat.class);
        viewExcludeOptionSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionExclude();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.autoupload_manual, "field 'manualOption' and method 'onOptionInclude'");
        target.manualOption = Utils.castView(view, com.nhn.android.ndrive.R.id.autoupload_manual, "field 'manualOption'", CheckableLinearLayout.class);
        viewManualOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionInclude();
            }
        });
        // As with the exclude pair, the manual switch and its row both lead to onOptionInclude.
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.autoupload_manual_switch, "field 'manualOptionSwitch' and method 'onOptionInclude'");
        target.manualOptionSwitch = Utils.castView(view, com.nhn.android.ndrive.R.id.autoupload_manual_switch, "field 'manualOptionSwitch'", SwitchCompat.class);
        viewManualOptionSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionInclude();
            }
        });
        // yes, settings and close only carry listeners. The activity gets no field for any of
        // them.
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.yes, "method 'onYesClicked'");
        viewYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYesClicked();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.settings, "method 'onSettingsClicked'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClicked();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.close, "method 'onCloseClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoUploadOptionActivity target = this.target;
        // Guards against a second unbind. The local copy lets the activity's fields be cleared
        // after this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared before the listeners are removed. That is why the listeners are
        // detached through this binding's own view references rather than through the activity.
        target.title = null;
        target.newUserLayout = null;
        target.nowOption = null;
        target.allOption = null;
        target.currentUserLayout = null;
        target.useOn = null;
        target.useOff = null;
        target.excludeOption = null;
        target.excludeOptionSwitch = null;
        target.manualOption = null;
        target.manualOptionSwitch = null;

        // Each anonymous listener captures the activity, so detaching the listeners stops the
        // views from holding it.
        viewNowOption.setOnClickListener(null);
        viewNowOption = null;
        viewAllOption.setOnClickListener(null);
        viewAllOption = null;
        viewUseOn.setOnClickListener(null);
        viewUseOn = null;
        viewUseOff.setOnClickListener(null);
        viewUseOff = null;
        viewExcludeOption.setOnClickListener(null);
        viewExcludeOption = null;
        viewExcludeOptionSwitch.setOnClickListener(null);
        viewExcludeOptionSwitch = null;
        viewManualOption.setOnClickListener(null);
        viewManualOption = null;
        viewManualOptionSwitch.setOnClickListener(null);
        viewManualOptionSwitch = null;
        viewYes.setOnClickListener(null);
        viewYes = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}

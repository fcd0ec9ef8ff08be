/*
 * Connects the activity's view fields to the layout and sends taps on its views to the activity's
 * handler methods, then undoes both on unbind. The constructor finds each view by id under the
 * source view, failing when one is missing, and casts it to the field's type. Clickable views get
 * a debouncing listener that calls the matching activity method. Each clickable view is also kept
 * here so that unbind can detach its listener after clearing the activity's fields.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class GroupModifyCoverAndNameActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Null marks the binding as already released.
     */
    private GroupModifyCoverAndNameActivity activity;

    /**
     * Kept only so unbind can remove the click listeners. Views without handlers are not stored.
     */
    private View viewGroupThumbnailImg;
    private View viewCoverChange;
    private View viewInputText;
    private View viewAlarmBtn;
    private View viewGroupExit;
    private View viewCompleteBtn;
    private View viewAddToHome;

    @UiThread
    public GroupModifyCoverAndNameActivity_ViewBinding(GroupModifyCoverAndNameActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the
        // activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupModifyCoverAndNameActivity_ViewBinding(final GroupModifyCoverAndNameActivity target, View source) {
        this.activity = target;

        View view;
        // The description names the field and method and appears in the error raised when the id
        // is not found.
        view = Utils.findRequiredView(source, R.id.group_thumbnail_img, "field 'groupThumbnailImg' and method 'onCoverChange'");
        target.groupThumbnailImg = Utils.castView(view, R.id.group_thumbnail_img, "field 'groupThumbnailImg'", ImageView.class);
        viewGroupThumbnailImg = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still pending,
        // so a quick double tap opens one chooser, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoverChange();
            }
        });
        // The cover icon and the thumbnail both route to the same chooser method.
        view = Utils.findRequiredView(source, R.id.cover_change, "field 'coverChange' and method 'onCoverChange'");
        target.coverChange = Utils.castView(view, R.id.cover_change, "field 'coverChange'", ImageView.class);
        viewCoverChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoverChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.input_text, "field 'inputText' and method 'onInputClick'");
        target.inputText = Utils.castView(view, R.id.input_text, "field 'inputText'", EditText.class);
        viewInputText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInputClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_group_alarm, "field 'alarmBtn' and method 'onGroupAlarm'");
        target.alarmBtn = Utils.castView(view, R.id.btn_group_alarm, "field 'alarmBtn'", ToggleButton.class);
        viewAlarmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the alarm and submit handlers receive the tapped view; the others take no
                // argument.
                target.onGroupAlarm(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_exit, "field 'group_exit' and method 'onGroupExit'");
        // group_exit is declared as a plain View, so no cast is needed.
        target.group_exit = view;
        viewGroupExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.http_worker_complete, "field 'completeBtn' and method 'onSubmit'");
        target.completeBtn = Utils.castView(view, R.id.http_worker_complete, "field 'completeBtn'", TextView.class);
        viewCompleteBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit(v);
            }
        });
        // Views with no click handler are found and cast in one call and are not stored in this
        // binding.
        target.togetherDescription = Utils.findRequiredViewAsType(source, R.id.together_description, "field 'togetherDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_to_home, "field 'addToHome' and method 'addShortcutToHomeScreen'");
        target.addToHome = Utils.castView(view, R.id.add_to_home, "field 'addToHome'", LinearLayout.class);
        viewAddToHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addShortcutToHomeScreen();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupModifyCoverAndNameActivity target = this.activity;
        if (target == null) {
            // A second unbind throws here instead of failing later on the already nulled listener
            // views.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // The activity's fields are cleared first, so any later access to them finds null.
        target.groupThumbnailImg = null;
        target.coverChange = null;
        target.inputText = null;
        target.alarmBtn = null;
        target.group_exit = null;
        target.completeBtn = null;
        target.togetherDescription = null;
        target.addToHome = null;
        target.scrollView = null;

        // Removing each listener drops the listener's reference to the activity, so these views no
        // longer reach its handlers.
        this.viewGroupThumbnailImg.setOnClickListener(null);
        this.viewGroupThumbnailImg = null;
        this.viewCoverChange.setOnClickListener(null);
        this.viewCoverChange = null;
        this.viewInputText.setOnClickListener(null);
        this.viewInputText = null;
        this.viewAlarmBtn.setOnClickListener(null);
        this.viewAlarmBtn = null;
        this.viewGroupExit.setOnClickListener(null);
        this.viewGroupExit = null;
        this.viewCompleteBtn.setOnClickListener(null);
        this.viewCompleteBtn = null;
        this.viewAddToHome.setOnClickListener(null);
        this.viewAddToHome = null;
    }
}

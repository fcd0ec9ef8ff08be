/*
 * Connects SettingTogetherMovieAutoPlay to its views. The constructor looks up the radio group and
 * the three option rows, stores them in the activity's fields, and attaches click listeners that
 * forward to the activity's row and radio-button handlers. The three radio buttons get listeners
 * but are not stored in the activity; they are kept here so unbind can detach them. unbind clears
 * the activity's fields and every listener, and it can succeed only once.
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

public class SettingTogetherMovieAutoPlay_ViewBinding implements Unbinder {
    private SettingTogetherMovieAutoPlay target;

    private View wifiLayoutView;
    private View allLayoutView;
    private View noneLayoutView;
    private View wifiCheckBoxView;
    private View allCheckBoxView;
    private View noneCheckBoxView;

    @UiThread
    public SettingTogetherMovieAutoPlay_ViewBinding(SettingTogetherMovieAutoPlay target) {
        // Uses the window's decor view as the root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingTogetherMovieAutoPlay_ViewBinding(final SettingTogetherMovieAutoPlay target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the ID is missing or the view has
        // the wrong type; the quoted text names the field or method in that error.
        target.togetherMovRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_together_play_movie_group, "field 'togetherMovRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.setting_together_mov_wifi, "field 'wifiLayout' and method 'onWifiLayoutClick'");
        target.wifiLayout = view;
        wifiLayoutView = view;
        // DebouncingOnClickListener drops a click that arrives right after one it has just
        // handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWifiLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_together_mov_all, "field 'allLayout' and method 'onAllLayoutClick'");
        target.allLayout = view;
        allLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_together_mov_none, "field 'noneLayout' and method 'onNoneLayoutClick'");
        target.noneLayout = view;
        noneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoneLayoutClick(v);
            }
        });
        // The radio buttons only need their click handlers, so no activity field is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.setting_checkbox_together_mov_wifi, "method 'onWifiCheckBoxClick'");
        wifiCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWifiCheckBoxClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_checkbox_together_mov_all, "method 'onAllCheckBoxClick'");
        allCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllCheckBoxClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_checkbox_together_mov_none, "method 'onNoneCheckBoxClick'");
        noneCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoneCheckBoxClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingTogetherMovieAutoPlay target = this.target;
        // A second call throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity keeps no views from this binding, and listeners are
        // removed so later clicks cannot reach a target that has been cleared.
        target.togetherMovRadioGroup = null;
        target.wifiLayout = null;
        target.allLayout = null;
        target.noneLayout = null;
        wifiLayoutView.setOnClickListener(null);
        wifiLayoutView = null;
        allLayoutView.setOnClickListener(null);
        allLayoutView = null;
        noneLayoutView.setOnClickListener(null);
        noneLayoutView = null;
        wifiCheckBoxView.setOnClickListener(null);
        wifiCheckBoxView = null;
        allCheckBoxView.setOnClickListener(null);
        allCheckBoxView = null;
        noneCheckBoxView.setOnClickListener(null);
        noneCheckBoxView = null;
    }
}

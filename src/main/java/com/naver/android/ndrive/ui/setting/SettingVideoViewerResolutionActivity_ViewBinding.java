/*
 * Fills the three view fields of the resolution settings activity from its layout and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and each
 * lookup throws if its id is absent or the view has the wrong type. No click listeners are set
 * here; the activity wires them itself after binding.
 */
package com.naver.android.ndrive.ui.setting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingVideoViewerResolutionActivity_ViewBinding implements Unbinder {
    private SettingVideoViewerResolutionActivity target;

    @UiThread
    public SettingVideoViewerResolutionActivity_ViewBinding(SettingVideoViewerResolutionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingVideoViewerResolutionActivity_ViewBinding(SettingVideoViewerResolutionActivity target, View source) {
        this.target = target;

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.video_resolution_radio_group, "field 'radioGroup'", RadioGroup.class);
        target.highResolutionLayout = Utils.findRequiredViewAsType(source, R.id.video_resolution_high_layout, "field 'highResolutionLayout'", RelativeLayout.class);
        target.normalResolutionLayout = Utils.findRequiredViewAsType(source, R.id.video_resolution_normal_layout, "field 'normalResolutionLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingVideoViewerResolutionActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.radioGroup = null;
        target.highResolutionLayout = null;
        target.normalResolutionLayout = null;
    }
}

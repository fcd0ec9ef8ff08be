/*
 * Resolves six color resources into int fields of a DevicePhotoActivity at binding time. No views
 * are looked up, so unbind has nothing to release, and all three constructors end in the Context
 * one.
 */
package com.naver.android.ndrive.ui.photo.device;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.nhn.android.ndrive.R;

public class DevicePhotoActivity_ViewBinding implements Unbinder {
    @UiThread
    public DevicePhotoActivity_ViewBinding(DevicePhotoActivity target) {
        // The activity itself serves as the Context used to load the colors.
        this(target, target);
    }

    @Deprecated
    @UiThread
    public DevicePhotoActivity_ViewBinding(DevicePhotoActivity target, View source) {
        // Takes the Context from the given view rather than from the activity.
        this(target, source.getContext());
    }

    @UiThread
    public DevicePhotoActivity_ViewBinding(DevicePhotoActivity target, Context context) {
        target.blackColor = ContextCompat.getColor(context, R.color.black);
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
        target.toolbarTitleGrayColor = ContextCompat.getColor(context, R.color.actionbar_title_default);
        target.toolbarSubTitleGrayColor = ContextCompat.getColor(context, R.color.actionbar_title_extra_default);
        target.toolbarSubTitleBlueColor = ContextCompat.getColor(context, R.color.actionbar_title_extra_select);
        target.toolbarGrayColor = ContextCompat.getColor(context, R.color.actionbar_background_edit);
    }

    /**
     * This is empty because the bound fields are primitive ints that hold no view references.
     * Calling it again does nothing, since no state is checked.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}

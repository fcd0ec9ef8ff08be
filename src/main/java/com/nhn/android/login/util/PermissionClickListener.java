/*
 * A click handler that requests the phone-state permission from activity, tagged with requestCode;
 * both fields must be set before a click.
 */
package com.nhn.android.login.util;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class PermissionClickListener implements View.OnClickListener {

    int requestCode;

    Activity activity;

    @Override
    public final void onClick(View v) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, requestCode);
    }
}

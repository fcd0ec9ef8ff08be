/*
 * Single-method callback that receives the possibly null Intent from an activity result.
 */
package com.navercorp.nid.idp;

import android.content.Intent;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public interface OnActivityResultCallback {
    void invoke(@Nullable Intent intent);
}

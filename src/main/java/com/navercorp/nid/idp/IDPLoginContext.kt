/*
 * Bundles the activity, result launcher and callback for an IDP login, shared through the mutable
 * static instance, with a result callback that can be set later.
 */
package com.navercorp.nid.idp

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

@Keep
class IDPLoginContext(
    val activity: AppCompatActivity,
    val launcher: ActivityResultLauncher<Intent>,
    val idpCallback: IDPCallback
) {

    @Keep
    companion object {
        var instance: IDPLoginContext? = null
    }

    var callback: OnActivityResultCallback? = null
}

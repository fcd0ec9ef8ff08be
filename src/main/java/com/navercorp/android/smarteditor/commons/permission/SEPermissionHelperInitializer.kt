/*
 * Sets up the permission helper at app start-up through the androidx Startup initializer, calling
 * init with the given context cast to Application and needing no other initializer first.
 */
package com.navercorp.android.smarteditor.commons.permission

import android.app.Application
import android.content.Context
import androidx.startup.Initializer

class SEPermissionHelperInitializer : Initializer<SEPermissionHelper> {

    override fun create(context: Context): SEPermissionHelper {
        SEPermissionHelper.init(context as Application)
        return SEPermissionHelper
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}

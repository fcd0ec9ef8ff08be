/*
 * Delegates to the given producer on every call and keeps no owner itself, so each invocation
 * returns whatever the producer yields at that moment.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelOwnerProvider2(
    private val producer: Function0<ViewModelStoreOwner>,
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = producer()
}

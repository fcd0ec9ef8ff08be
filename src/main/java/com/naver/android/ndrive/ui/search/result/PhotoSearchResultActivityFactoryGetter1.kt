/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, as a no-argument
 * function.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class PhotoSearchResultActivityFactoryGetter1(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // Read on every call rather than captured when the object is built.
      return activity.defaultViewModelProviderFactory;
   }
}

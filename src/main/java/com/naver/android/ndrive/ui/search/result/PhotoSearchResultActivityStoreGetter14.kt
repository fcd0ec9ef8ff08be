/*
 * Returns the activity's ViewModelStore when invoked, as a no-argument function.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class PhotoSearchResultActivityStoreGetter14(private val activity: ComponentActivity): Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      // Read on every call rather than captured at construction.
      return activity.viewModelStore;
   }
}

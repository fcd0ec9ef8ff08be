/*
 * Supplies the CreationExtras for creating a ViewModel, using the optional function's result when
 * there is one and otherwise the activity's defaults.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class PhotoSearchResultActivityExtrasGetter21(private val function: Function0<CreationExtras?>?, private val activity: ComponentActivity): Function0<CreationExtras> {
   override fun invoke(): CreationExtras {
      if (function != null) {
         val extras = function.invoke();
         if (extras != null) {
            return extras;
         }
      }
      // Reached when function is null or when it returns null.
      return activity.defaultViewModelCreationExtras;
   }
}

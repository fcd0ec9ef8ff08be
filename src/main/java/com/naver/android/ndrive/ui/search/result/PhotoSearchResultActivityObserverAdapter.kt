/*
 * Adapts a one-argument function to a lifecycle Observer, passing each value given to onChanged
 * straight to that function.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// Wraps a lambda as an Observer; two adapters are equal when they wrap the same function.
internal class PhotoSearchResultActivityObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
   /**
    * Any object that is not both an Observer and a FunctionAdapter gives false, null included;
    * otherwise the two function delegates are compared with equals.
    */
   override final fun equals(other: Any?): Boolean {
      var notAdapter: Boolean
      if (other !is Observer<*>) {
         notAdapter = true;
      } else {
         notAdapter = other !is FunctionAdapter;
      }
      if (notAdapter) {
         return false;
      } else {
         return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
      };
   }
   
   override final fun getFunctionDelegate(): Function<*> {
      return function;
   }
   
   /**
    * Uses the delegate's hash, so adapters that are equal under equals also hash alike.
    */
   override final fun hashCode(): Int {
      return getFunctionDelegate().hashCode();
   }
   
   override final fun onChanged(value: Any?) {
      function.invoke(value);
   }
}

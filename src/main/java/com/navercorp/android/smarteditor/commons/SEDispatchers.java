/*
 * Holds the coroutine dispatchers the editor shares, starting from the standard Default, IO and
 * Main ones. Setters swap Default and IO for the whole process.
 */
package com.navercorp.android.smarteditor.commons;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
   parameters = 0
)
public final class SEDispatchers {
   public static final int $stable = 8;
   @NotNull
   public static final SEDispatchers INSTANCE = new SEDispatchers();
   /**
    * setDefault replaces this, and every later getDefault call, from any caller, sees the new
    * dispatcher.
    */
   @NotNull
   private static CoroutineDispatcher default_;
   /**
    * Public and non-final, so code can reassign it directly as well as through setIO.
    */
   @NotNull
   public static CoroutineDispatcher IO;
   /**
    * Captured once when the class loads, while getMain reads Dispatchers.getMain() again on each
    * call.
    */
   @NotNull
   public static final MainCoroutineDispatcher Main = Dispatchers.getMain();

   @NotNull
   public final CoroutineDispatcher getDefault() {
      return default_;
   }

   @ForService
   public final void setDefault(@NotNull CoroutineDispatcher default_) {
      SEDispatchers.default_ = default_;
   }

   @NotNull
   public final CoroutineDispatcher getIO() {
      return IO;
   }

   @ForService
   public final void setIO(@NotNull CoroutineDispatcher io) {
      SEDispatchers.IO = io;
   }

   @NotNull
   public final MainCoroutineDispatcher getMain() {
      return Dispatchers.getMain();
   }

   private SEDispatchers() {
   }

   static {
      default_ = Dispatchers.getDefault();
      IO = Dispatchers.getIO();
   }
}

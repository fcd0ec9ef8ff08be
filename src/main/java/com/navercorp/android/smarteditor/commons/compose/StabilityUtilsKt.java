/*
 * Wraps any value in SEStableData or SEImmutableData, either once per composition slot through the
 * remember variants or anew on every call. The remember variants keep the wrapper in the
 * composer's slot table and replace it only when the value is judged changed, so recompositions
 * reuse the same wrapper. Each start of a replace group must be matched by an end before
 * returning.
 */
package com.navercorp.android.smarteditor.commons.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StabilityUtilsKt {
   @Composable
   @NotNull
   public static final <T> SEStableData<T> rememberStabilized(@Nullable T value, @Nullable Composer composer, int changed) {
      composer.startReplaceGroup(1154116261);
      composer.startReplaceGroup(-643086721);
      // Re-create the wrapper when the value changed or the caller already marked it as changed
      boolean invalid = (changed & 0xe ^ 6) > 4 && composer.changed(value) || (changed & 6) == 4;
      Object remembered = composer.rememberedValue();
      // With changed 0, (0 ^ 6) = 6 > 4, so composer.changed(value) decides; with 4, (4 & 6) == 4
      // forces a new wrapper; with 2, neither holds and the old one is kept without comparing.
      // Empty means the slot has never stored a value, as on first composition.
      if(invalid || remembered == Composer.Companion.getEmpty()) {
         remembered = new SEStableData<>(value);
         composer.updateRememberedValue(remembered);
      }

      SEStableData<T> data = (SEStableData<T>)remembered;
      composer.endReplaceGroup();
      composer.endReplaceGroup();
      return data;
   }

   @Composable
   @NotNull
   public static final <T> SEImmutableData<T> rememberImmutalized(@Nullable T value, @Nullable Composer composer, int changed) {
      composer.startReplaceGroup(2001915396);
      composer.startReplaceGroup(1543702336);
      // Re-create the wrapper when the value changed or the caller already marked it as changed
      boolean invalid = (changed & 0xe ^ 6) > 4 && composer.changed(value) || (changed & 6) == 4;
      Object remembered = composer.rememberedValue();
      if(invalid || remembered == Composer.Companion.getEmpty()) {
         remembered = new SEImmutableData<>(value);
         composer.updateRememberedValue(remembered);
      }

      SEImmutableData<T> data = (SEImmutableData<T>)remembered;
      composer.endReplaceGroup();
      composer.endReplaceGroup();
      return data;
   }

   @NotNull
   public static final <T> SEImmutableData<T> immutalize(@Nullable T value) {
      return new SEImmutableData<>(value);
   }

   @NotNull
   public static final <T> SEStableData<T> stabilize(@Nullable T value) {
      return new SEStableData<>(value);
   }
}

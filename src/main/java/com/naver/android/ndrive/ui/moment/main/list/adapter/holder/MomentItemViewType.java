/*
 * Four scroll view types as enum constants, exposed through a Kotlin EnumEntries list.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter.holder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MomentItemViewType {
   FLASH_BACK_SCROLL,
   ANIMATE_SCROLL,
   TRAVELS_SCROLL,
   SUGGEST_SCROLL;

   /**
    * Built once from values(), so getEntries returns constants in declaration order.
    */
   private static final EnumEntries<MomentItemViewType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<MomentItemViewType> getEntries() {
      return $ENTRIES;
   }
}

/*
 * Three album catalog kinds, each carrying a lowercase tag string, with all constants exposed as a
 * Kotlin EnumEntries list.
 */
package com.naver.android.ndrive.ui.moment.main.list.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AlbumCatalogType {
   EVENT("event"),
   ANIMATION("animation"),
   RECOMMEND("recommend");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NotNull
   private final String tag;

   /**
    * The tag is stored unchanged, so getTag returns exactly the string each constant declares.
    */
   AlbumCatalogType(String tag) {
      this.tag = tag;
   }

   @NotNull
   public final String getTag() {
      return this.tag;
   }

   @NotNull
   public static EnumEntries<AlbumCatalogType> getEntries() {
      return $ENTRIES;
   }
}

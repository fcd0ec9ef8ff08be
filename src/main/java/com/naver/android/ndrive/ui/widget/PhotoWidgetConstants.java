/*
 * Holds fixed values for the photo widget: how many photos to show, the cache preload range, three
 * string keys, and the enum of widget content types, exposed through one shared instance.
 */
package com.naver.android.ndrive.ui.widget;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class PhotoWidgetConstants {
    public static final int $stable = 0;

    public static final int DISPLAY_COUNT = 100; // 순수 사진 보여줄 개수

    public static final int CACHE_RANGE = 3; // 캐시 프리로드 범위

    @NotNull
    public static final String TITLE = "title"; // 위젯 앱 제목

    @NotNull
    public static final String SUB_TITLE = "sub_title"; // 위젯 앱 부제목

    @NotNull
    public static final String HEADER_ID = "header_id";

    @NotNull
    public static final PhotoWidgetConstants INSTANCE = new PhotoWidgetConstants();

    public enum WidgetType {
        ALL,
        ALBUM,
        PEOPLE,
        FAVORITE,
        STORY;

        @NotNull
        public static EnumEntries<WidgetType> getEntries() {
            return $ENTRIES;
        }

        /**
         * Built once from values(), so getEntries returns the same list, in declaration order, on
         * every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private PhotoWidgetConstants() {}

}

/*
 * Lists the banner content kinds; each carries a one-letter code string that getContentType
 * returns.
 */
package com.naver.android.ndrive.model.banner;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BannerContentType {
    IMAGE("U"),
    TEXT("T");

    /**
     * Built once from values(), so getEntries hands back the same shared entries list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String contentType;

    private BannerContentType(String contentType) {
        this.contentType = contentType;
    }

    @NotNull
    public static EnumEntries<BannerContentType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getContentType() {
        return contentType;
    }
}

/*
 * Defines three guide pages of the music feature, each binding a layout, an image, a title string
 * and a description string by resource id. The first page uses the top layout and the other two
 * use the bottom layout. Entries follow declaration order and are exposed through getEntries as
 * Kotlin EnumEntries. That list is built once from values() and kept in a static field, so every
 * call returns the same list.
 */
package com.naver.android.ndrive.ui.music.guide;

import com.nhn.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MusicGuideType {
    GUIDE_1(R.layout.layout_music_guide_top, R.drawable.music_guide_01, R.string.musicguide_title01, R.string.musicfile_guide_01),
    GUIDE_2(R.layout.layout_music_guide_bottom, R.drawable.music_guide_02, R.string.musicguide_title02, R.string.musicfile_guide_02),
    GUIDE_3(R.layout.layout_music_guide_bottom, R.drawable.music_guide_03, R.string.musicguide_title03, R.string.musicfile_guide_03),
    ;

    private static final EnumEntries<MusicGuideType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int layoutId;
    private final int drawableId;
    private final int titleId;
    private final int descriptionId;

    MusicGuideType(int layoutId, int drawableId, int titleId, int descriptionId) {
        this.layoutId = layoutId;
        this.drawableId = drawableId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
    }

    @NotNull
    public static EnumEntries<MusicGuideType> getEntries() {
        return ENTRIES;
    }

    public final int getDescriptionId() {
        return descriptionId;
    }

    public final int getDrawableId() {
        return drawableId;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    public final int getTitleId() {
        return titleId;
    }
}

/*
 * Ways of grouping gallery media, each pairing a string resource for its display name with a
 * drawable resource for its icon; TIME is the only constant.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.compose.runtime.Immutable;

import com.navercorp.android.smarteditor.commons.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@Immutable
public enum Cluster {
    TIME(R.string.gp_text_bucket_time, com.navercorp.smarteditor.gallerypicker.ui.R.drawable.se_gp_icon_bucket_time);

    private final int displayName;
    private final int icon;

    Cluster(@StringRes int displayName, @DrawableRes int icon) {
        this.displayName = displayName;
        this.icon = icon;
    }

    @NotNull
    public static EnumEntries<Cluster> getEntries() {
        return $ENTRIES;
    }

    public final int getDisplayName() {
        return this.displayName;
    }

    public final int getIcon() {
        return this.icon;
    }

    /**
     * The enum constants are created before this static field, so values() already holds every
     * constant here; getEntries returns this cached list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

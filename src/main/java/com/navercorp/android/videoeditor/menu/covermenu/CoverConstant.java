/*
 * Holds the two string keys for a title cover and an ending cover, plus a source-only marker
 * annotation for values of that kind.
 */
package com.navercorp.android.videoeditor.menu.covermenu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

public final class CoverConstant {

    @NotNull
    public static final CoverConstant INSTANCE = new CoverConstant();

    @NotNull
    public static final String COVER_TYPE_TITLE = "title_cover";
    @NotNull
    public static final String COVER_TYPE_ENDING = "ending_cover";

    /**
     * Kept only in source for both Java and Kotlin, so it marks intent and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface CoverType {
    }

    /**
     * Private so that INSTANCE stays the sole instance.
     */
    private CoverConstant() {
    }
}

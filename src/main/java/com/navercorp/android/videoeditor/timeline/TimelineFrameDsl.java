/*
 * Kotlin DSL marker; inside builders tagged with it, members of an outer receiver cannot be called
 * implicitly.
 */
package com.navercorp.android.videoeditor.timeline;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DslMarker;

@DslMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface TimelineFrameDsl {
}

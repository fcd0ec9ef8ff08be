/*
 * Marks APIs that Kotlin callers must opt into explicitly; use without opt-in fails to compile.
 * The marker is kept in class files but is not visible at runtime.
 */
package com.navercorp.android.smarteditor.commons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@RequiresOptIn(
   message = "This is to be used in SE only. It may be changed or deleted without notice",
   level = RequiresOptIn.Level.ERROR
)
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface SEPrivate {
}

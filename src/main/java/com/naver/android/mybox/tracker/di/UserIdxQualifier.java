/*
 * Dagger qualifier that separates the user index Long binding from other Long bindings; it is kept
 * in class files but not visible at runtime.
 */
package com.naver.android.mybox.tracker.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

import kotlin.annotation.AnnotationRetention;

@Qualifier
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface UserIdxQualifier {
}

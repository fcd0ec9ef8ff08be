/*
 * Declares an annotation with no members that both Java and Kotlin keep only in source, so it
 * leaves no trace in compiled classes.
 */
package com.navercorp.android.smarteditor.commons.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface GroupImageLayoutType {
}

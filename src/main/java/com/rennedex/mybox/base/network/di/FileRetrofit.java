/*
 * Dagger qualifier for the file Retrofit binding; it stays in class files and is not readable
 * reflectively.
 */
package com.rennedex.mybox.base.network.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.CLASS)
@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface FileRetrofit {
}

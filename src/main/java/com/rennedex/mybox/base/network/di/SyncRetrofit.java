/*
 * Dagger qualifier for the sync Retrofit binding, retained in class files but not readable at
 * runtime by reflection.
 */
package com.rennedex.mybox.base.network.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.CLASS)
@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface SyncRetrofit {
}

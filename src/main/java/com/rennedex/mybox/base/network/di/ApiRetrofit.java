/*
 * Dagger qualifier marking the API Retrofit binding; CLASS retention keeps it in bytecode, not
 * visible to runtime reflection.
 */
package com.rennedex.mybox.base.network.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.CLASS)
@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface ApiRetrofit {
}

package com.navercorp.android.smarteditor.commons

/**
 * Marks a class or member that the hosting service calls to configure the editor.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_SETTER)
annotation class ForService

/*
 * Field annotation kept at runtime so reflection can read a serialized name for that field; the
 * value defaults to empty.
 */
package com.navercorp.nid.network.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Keep
public @interface SerialName {

    String value() default "";
}

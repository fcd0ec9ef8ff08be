/*
 * Annotation carrying one required name, used to tag JavaScript bridge methods.
 */
package com.navercorp.nid.webkit.annotation;

import androidx.annotation.Keep;

@Keep
public @interface NidAbsJSInterface {
    String name();
}

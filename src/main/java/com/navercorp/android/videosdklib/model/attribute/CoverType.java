/*
 * Lists ten cover styles, NONE through DIRECT, each declared with a lowercase label string.
 */
package com.navercorp.android.videosdklib.model.attribute;

public enum CoverType {
    NONE("none"),
    TRAVEL("travel"),
    NEON("neon"),
    DAILY("daily"),
    LOVE("love"),
    MORNING("morning"),
    GOLDEN("golden"),
    BY("by"),
    END("end"),
    DIRECT("direct");

    CoverType(String name) {
    }
}

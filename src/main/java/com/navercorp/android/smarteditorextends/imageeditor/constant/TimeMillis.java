/*
 * Transition durations in milliseconds; the fast one is half of 300.
 */
package com.navercorp.android.smarteditorextends.imageeditor.constant;

public class TimeMillis {
    public static final int EDITOR_TRANSITION = 300;
    public static final int EDITOR_TRANSITION_FAST = 150;
}

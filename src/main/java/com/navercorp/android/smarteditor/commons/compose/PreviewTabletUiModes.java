/*
 * Stacks the two tablet preview annotations, so one annotation renders a composable in both
 * setups.
 */
package com.navercorp.android.smarteditor.commons.compose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@PreviewTabletDark
@PreviewTabletLight
@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewTabletUiModes {
}

/*
 * Stacks the two mobile preview annotations, so one annotation renders a composable in both
 * setups.
 */
package com.navercorp.android.smarteditor.commons.compose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@PreviewMobileDark
@PreviewMobileLight
@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewMobileUiModes {
}

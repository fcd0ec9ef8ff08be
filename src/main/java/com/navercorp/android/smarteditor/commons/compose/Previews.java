/*
 * Stacks the mobile and tablet groups, so one annotation yields four previews in all.
 */
package com.navercorp.android.smarteditor.commons.compose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@PreviewMobileUiModes
@PreviewTabletUiModes
@Retention(RetentionPolicy.RUNTIME)
public @interface Previews {
}

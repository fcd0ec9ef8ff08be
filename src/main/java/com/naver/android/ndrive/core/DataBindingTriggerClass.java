/*
 * Empty class that exists only to carry the BindingBuildInfo annotation.
 */
package com.naver.android.ndrive.core;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}

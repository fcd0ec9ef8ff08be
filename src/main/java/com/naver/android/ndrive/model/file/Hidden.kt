/*
 * Two flags that Android can pass between components as a Parcelable.
 */
package com.naver.android.ndrive.model.file

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Hidden(
    val isHidden: Boolean,
    val isHiddenRoot: Boolean,
) : Parcelable

/*
 * Holds one Buffer, created on first use, that every getSharedBuffer call returns.
 */
package com.navercorp.android.smarteditor.commons.image

import okio.Buffer

private val delegate: Buffer by lazy { Buffer() }

internal fun getSharedBuffer() = delegate

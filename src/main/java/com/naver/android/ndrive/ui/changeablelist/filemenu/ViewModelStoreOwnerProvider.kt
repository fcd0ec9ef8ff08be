/*
 * A store-owner producer that delegates every call directly to the given function.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by provider

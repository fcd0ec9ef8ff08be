/*
 * Factory contract that returns a non-null NidWebViewDelegate built for the given Context.
 */
package com.navercorp.nid.webkit;

import android.content.Context;

import com.navercorp.nid.webkit.view.NidWebViewDelegate;

import org.jetbrains.annotations.NotNull;

public interface NidWebViewCreator {

    @NotNull
    NidWebViewDelegate create(@NotNull final Context context);

}

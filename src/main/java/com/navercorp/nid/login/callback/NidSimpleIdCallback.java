/*
 * Callback that receives an id to delete or to log in with.
 */
package com.navercorp.nid.login.callback;

import org.jetbrains.annotations.NotNull;

public interface NidSimpleIdCallback {
    void delete(@NotNull String id, boolean isFinish);

    void login(@NotNull String id);
}

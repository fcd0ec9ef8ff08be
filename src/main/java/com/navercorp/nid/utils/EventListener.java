/*
 * Callback with one method that takes and returns nothing; @Keep stops shrinkers from removing it.
 */
package com.navercorp.nid.utils;

import androidx.annotation.Keep;

@Keep
public interface EventListener {
    void invoke();
}

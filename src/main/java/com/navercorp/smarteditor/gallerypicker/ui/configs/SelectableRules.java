/*
 * Reports the current and maximum selection counts; DefaultImpls.getCurrentSelectCount returns 0
 * for any rules object.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import org.jetbrains.annotations.NotNull;

public interface SelectableRules {
    int getCurrentSelectCount();
    int getMaxSelectableCount();

    final class DefaultImpls {

        public static int getCurrentSelectCount(@NotNull SelectableRules rules) {
            return 0;
        }
    }
}

/*
 * Result type for single-item checks: Fail marks rejection reasons, and SUCCESS is a singleton
 * meaning acceptance.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SelectableValidationResult {
    interface Fail extends SelectableValidationResult {}

    /**
     * The private constructor leaves INSTANCE as the only object. equals matches any SUCCESS and
     * hashCode is constant, which keeps the two consistent.
     */
    final class SUCCESS implements SelectableValidationResult {
        @NotNull
        public static final SUCCESS INSTANCE = new SUCCESS();

        private SUCCESS() {}

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof SUCCESS;
        }

        @Override
        public int hashCode() {
            return -249219952;
        }

        @Override
        @NotNull
        public String toString() {
            return "SUCCESS";
        }
    }
}

/*
 * Holds the product-id extra key and an integer percentage helper that truncates, so percent(3, 8)
 * gives 37.
 */
package co.vellezo.offerwall.integration.points;

import org.jetbrains.annotations.NotNull;

public final class ConstantsKt {
    @NotNull
    public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";

    public static final int percent(int value, int total) {
        return (int) ((double) value / total * 100);
    }
}

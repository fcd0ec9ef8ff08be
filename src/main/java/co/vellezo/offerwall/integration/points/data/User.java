/*
 * Mutable holder for a user's uid, current and total points, and wished product, each with a plain
 * getter and setter. The points start at 0, and the uid and wished product start at null until
 * set. Callers must therefore handle null before using them.
 */
package co.vellezo.offerwall.integration.points.data;

import org.jetbrains.annotations.Nullable;

/**
 * 사용자 정보
 */

public final class User {
    @Nullable
    private String uid;
    private int currentPoints;
    private int totalPoints;
    @Nullable
    private Product wishedProduct;

    @Nullable
    public final String getUid() {
        return this.uid;
    }

    public final int getCurrentPoints() {
        return this.currentPoints;
    }

    public final int getTotalPoints() {
        return this.totalPoints;
    }

    @Nullable
    public final Product getWishedProduct() {
        return this.wishedProduct;
    }

    public final void setUid(@Nullable String uid) {
        this.uid = uid;
    }

    public final void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }

    public final void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public final void setWishedProduct(@Nullable Product wishedProduct) {
        this.wishedProduct = wishedProduct;
    }
}

/*
 * Carries a nullable title and description through getters only; nothing in the class assigns
 * them.
 */
package co.vellezo.offerwall.integration.points.data;

import org.jetbrains.annotations.Nullable;

public final class StatusInfo {
    @Nullable
    private String title;
    @Nullable
    private String desc;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getDesc() {
        return this.desc;
    }
}

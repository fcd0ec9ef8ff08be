/*
 * Derives view box size from its edges; for example left 10 and right 30 give width 20.
 */
package coil3.svg;

import org.jetbrains.annotations.NotNull;

public final class SvgKt {

    public static final float getWidth(@NotNull Svg.ViewBox viewBox) {
        return viewBox.getRight() - viewBox.getLeft();
    }

    public static final float getHeight(@NotNull Svg.ViewBox viewBox) {
        return viewBox.getBottom() - viewBox.getTop();
    }
}

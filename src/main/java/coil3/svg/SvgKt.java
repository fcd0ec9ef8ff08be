package coil3.svg;

import org.jetbrains.annotations.NotNull;

public final class SvgKt {

    /**
     * Width is right minus left, so a box with left 10 and right 110 gives 100; a reversed box
     * gives a negative value.
     */
    public static final float getWidth(@NotNull Svg.ViewBox $this$width) {
        return $this$width.getRight() - $this$width.getLeft();
    }

    public static final float getHeight(@NotNull Svg.ViewBox $this$height) {
        return $this$height.getBottom() - $this$height.getTop();
    }
}

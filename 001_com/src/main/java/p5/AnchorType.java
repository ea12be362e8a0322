/*
 * Immutable pair of anchor values, one per axis, each one of the three constants. isRelative is
 * true only for END; START and CENTER both give false, so only an end anchor measures size from
 * the point.
 */
package p5;

/**
 * 组件的锚点：point 落在组件的哪个位置。每个方向取 START(0)、CENTER(1) 或 END(2)。
 */
public final class AnchorType {
    public static final int START = 0;
    public static final int CENTER = 1;
    public static final int END = 2;

    public final int horizontal;
    public final int vertical;

    public AnchorType(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /**
     * 锚在末端（右 / 下）时，尺寸从 point 量到末端的边距。
     */
    public static boolean isRelative(int anchor) {
        return anchor == END;
    }

    @Override
    public String toString() {
        return "Anchor{horizontal=" + horizontal + ", vertical=" + vertical + '}';
    }
}

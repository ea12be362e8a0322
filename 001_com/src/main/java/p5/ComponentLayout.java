/*
 * Holds one component's parsed layout parts and offers static integer formulas that turn margins,
 * points and anchors into sizes and start coordinates. The formulas only do arithmetic and expect
 * all inputs in one unit.
 */
package p5;

import props.ConfigContext;

/**
 * 组件配置中的布局信息（point、anchor、size、align），以及把它们换算成位置和尺寸的规则（单位 dp）。
 */
public final class ComponentLayout {
    public final Point point;
    public final AnchorType anchor;
    public final ConfigContext size;
    public final Margins margins;

    public ComponentLayout(Point point, AnchorType anchor, ConfigContext size, Margins margins) {
        this.point = point;
        this.anchor = anchor;
        this.size = size;
        this.margins = margins;
    }

    /**
     * 需要能定出位置：有 point、有边距，或有尺寸（默认在左上角）。
     */
    public boolean isValid() {
        return point != null || margins != null || size != null;
    }

    /** 边距换算：按比例时取父尺寸的比例，否则为 dp 值。 */
    public static int resolveMargin(float margin, boolean ratio, int parentSize) {
        // Ratio margins scale the parent size and are truncated: 0.25 of 400 gives 100, while a
        // plain 12.7 gives 12.
        return ratio ? (int) (margin * parentSize) : (int) margin;
    }

    /** 两侧边距之间的尺寸。 */
    public static int resolveBetween(int parentSize, int startMargin, int endMargin) {
        // Parent 400 with margins 20 and 30 leaves 350.
        return parentSize - startMargin - endMargin;
    }

    /** 从起始边距量到 point 的尺寸。 */
    public static int resolveStart(int parentSize, int startMargin, int point, int anchor) {
        // Point 150 with start margin 20 gives 130.
        return point - startMargin;
    }

    /** 从 point 量到末端边距的尺寸。 */
    public static int resolveEnd(int parentSize, int endMargin, int point, int anchor) {
        // Parent 400, end margin 30 and point 150 give 220.
        return parentSize - endMargin - point;
    }

    /** 按锚点把 point 换成组件的起始坐标。 */
    public static int resolveOffset(int point, int anchor, int size, int parentSize) {
        switch (anchor) {
            case AnchorType.CENTER:
                // Integer halving: size 51 at point 200 starts at 175.
                return point - size / 2;
            case AnchorType.END:
                // Size 50 at point 200 starts at 150, so the component ends at the point.
                return point - size;
            default:
                return point;
        }
    }

    /** 由末端边距得到的起始坐标。 */
    public static int resolveFromMargin(int parentSize, int size, int endMargin) {
        // Parent 400, size 50 and end margin 30 give 320.
        return parentSize - size - endMargin;
    }

    @Override
    public String toString() {
        return "Layout{point=" + point + ", anchor=" + anchor + ", size=" + size + ", margins=" + margins + '}';
    }
}

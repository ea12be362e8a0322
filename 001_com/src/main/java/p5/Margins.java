/*
 * Immutable four-sided margins plus one flag for all sides; with the flag set, resolveMargin turns
 * 0.1 of a 300 parent into 30, otherwise values are used as truncated dp.
 */
package p5;

/**
 * 组件到父布局四边的距离；-1 表示该边未设置，type 为 true 时取值是父布局尺寸的比例。
 */
public final class Margins {
    public final float left;
    public final float right;
    public final float top;
    public final float bottom;
    public final boolean type;

    public Margins(float left, float right, float top, float bottom, boolean type) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.type = type;
    }

    @Override
    public String toString() {
        return "Margins{left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + ", type=" + type + '}';
    }
}

/*
 * Immutable coordinate pair; of is a plain factory equal to the constructor and does no checks.
 */
package p5;

/**
 * 布局中的一个点（单位 dp），-1 表示该坐标未设置。
 */
public final class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point of(int x, int y) {
        return new Point(x, y);
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + '}';
    }
}

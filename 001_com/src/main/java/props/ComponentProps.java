/*
 * Immutable result of placing a component: its point and its size.
 */
package props;

import p5.Point;

/**
 * 组件在父布局中的位置与尺寸（单位 dp），子组件以它的尺寸为父上下文。
 */
public final class ComponentProps {
    public final Point point;
    public final ConfigContext size;

    public ComponentProps(Point point, ConfigContext size) {
        this.point = point;
        this.size = size;
    }

    public static ComponentProps create(Point point, ConfigContext size) {
        return new ComponentProps(point, size);
    }

    public Point getPoint() {
        return point;
    }

    public ConfigContext getSize() {
        return size;
    }

    /**
     * 宽高都已确定（具体值或撑满 / 包裹）才算有效。
     */
    public boolean isValid() {
        // A null size fails as well.
        return size != null && size.width != -3 && size.height != -3;
    }

    public ConfigContext getChildContext() {
        // The child context copies only width and height, dropping ratio and addition to zero;
        // with no size it is -3 by -3, the unset value.
        return size == null ? ConfigContext.of(-3, -3) : ConfigContext.of(size.width, size.height);
    }

    @Override
    public String toString() {
        return "Rect{point=" + point + ", size=" + size + '}';
    }
}

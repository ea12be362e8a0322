/*
 * Immutable size context; of and create are the same factory and set ratio and addition to 0, so
 * only the four-argument constructor gives a ratio or an addition.
 */
package props;

/**
 * 组件布局的尺寸上下文（单位 dp）：宽、高，以及按比例补全缺省边时用的比例和附加量。
 * -1 表示撑满父布局，-2 表示包裹内容，-3 表示未设置。
 */
public final class ConfigContext {
    public final int width;
    public final int height;
    public final float ratio;
    public final int addition;

    public ConfigContext(int width, int height, float ratio, int addition) {
        this.width = width;
        this.height = height;
        this.ratio = ratio;
        this.addition = addition;
    }

    public static ConfigContext of(int width, int height) {
        return new ConfigContext(width, height, 0f, 0);
    }

    public static ConfigContext create(int width, int height) {
        return of(width, height);
    }

    @Override
    public String toString() {
        return "Size{width=" + width + ", height=" + height + ", ratio=" + ratio + ", addition=" + addition + '}';
    }
}

package sensor.shake;

/**
 * {@code ShakeSample} 用于封装单次采样点的数据：
 * 加速度、角度、类型与时间。
 */
public class ShakeSample {

    /** 加速度幅度 */
    public double acceleration;

    /** 角度值 */
    public double angle;

    /** 采样类型 */
    public int type;

    /** 采样时间 */
    public long time;

    /**
     * 构造一个新的采样对象。
     *
     * @param acceleration 加速度值
     * @param angle        角度值
     * @param type         采样类型
     * @param time         采样时间
     */
    public ShakeSample(double acceleration, double angle, int type, long time) {
        // All four fields stay public and mutable after construction. time is a long here, while
        // ShakeValue.time is an int.
        this.acceleration = acceleration;
        this.angle = angle;
        this.type = type;
        this.time = time;
    }

    /** 获取角度值 */
    public double getAngle() {
        return angle;
    }

    /** 获取加速度幅度 */
    public double getAcceleration() {
        return acceleration;
    }

    /** 获取采样时间 */
    public long getTime() {
        return time;
    }

    /** 获取采样类型 */
    public int getType() {
        return type;
    }
}

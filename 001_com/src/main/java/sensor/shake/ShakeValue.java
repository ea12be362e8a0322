/*
 * Mutable holder for one shake result: acceleration and angle as doubles and time as an int, with
 * plain getters and setters.
 */
package sensor.shake;

/**
 * {@code ShakeValue} 表示一次抖动事件的结果，
 * 包含加速度、角度以及时间三个指标。
 */
public class ShakeValue {

    /** 加速度 */
    public double acceleration;

    /** 角度 */
    public double angle;

    /** 时间 */
    public int time;

    /** 获取加速度 */
    public double getAcceleration() {
        return acceleration;
    }

    /** 获取角度 */
    public double getAngle() {
        return angle;
    }

    /** 获取时间 */
    public int getTime() {
        return time;
    }

    /** 设置加速度 */
    public void setAcceleration(double acceleration) {
        this.acceleration = acceleration;
    }

    /** 设置角度 */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    /** 设置时间 */
    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints the three fields in declaration order, for example ShakeValue{acceleration=1.5,
        // angle=30.0, time=200}.
        return "ShakeValue{" +
                "acceleration=" + acceleration +
                ", angle=" + angle +
                ", time=" + time +
                '}';
    }
}

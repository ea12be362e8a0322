/*
 * Detects a twist of the device from gyroscope samples. Once the conditions hold long enough, it
 * calls the configured ValueConsumer with null and clears its state. With direction above 1, it
 * splits rotation about the dominant axis into same-sign segments and records those of at least
 * gradualRotationAngle degrees. It arms when their total reaches rotationAngleThreshold under that
 * direction's rule. Otherwise calculateAxisAngle integrates the filtered rates into one angle, and
 * the detector arms when that angle exceeds the threshold. In both modes the callback waits
 * operationTime milliseconds from twistStartTimestamp.
 */
package com.seldenix.ssp.ad.core.features;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.log.LogReporter;
import app.log.SdkLogEntry;

import ad.alliance.util.AdLogger;

import com.seldenix.ssp.ad.callback.ValueConsumer;

public final class TwistListener implements SensorEventListener {

    // 个性化
    public double rotationAngleThreshold = 25;
    /**
     * This is the minimum size in degrees for a segment to count, and smaller segments are only
     * logged.
     */
    public double gradualRotationAngle = 5;
    // 操作时间阈值 (毫秒) - 默认 2000ms
    public double operationTime = 2000;

    /**
     * A value of 0 or 1 selects the integrating branch, and 2 or 3 select the segment branch with
     * its own trigger rule. Values above 3 reach the segment branch but match no trigger rule.
     */
    public int direction = 0; // 方向模式


    public Context context;
    public SensorManager sensorManager;
    public ValueConsumer callback;

    /**
     * This is set once the angle condition holds, and the callback still waits for operationTime
     * after twistStartTimestamp.
     */
    public boolean triggered = false;

    /**
     * This holds wall-clock millis. In segment mode the first recorded segment sets it, and in
     * integrating mode it is set at arming. A value of 0 means no timing has started.
     */
    public long twistStartTimestamp = 0;

    /**
     * 0 means no baseline yet; calculateAxisAngle stores each event's time here and reports no
     * angle for the first one.
     */
    public long firstTimestamp;
    /**
     * q[0..2] hold the integrated rotation per axis in radians, and q[3] holds the cosine of half
     * their norm.
     */
    public float[] q = new float[4];

    /**
     * This is the low-pass filter state for the three gyroscope rates, carried across events until
     * reset.
     */
    public float lx, ly, lz;

    /**
     * The state is IDLE until the first moving sample, and it becomes STABLE after a still period
     * closes a segment.
     */
    public MotionState currentState = MotionState.IDLE;

    // 陀螺仪数据
    public float currentRotation = 0; // 当前累计旋转角度
    /**
     * This holds the sensor timestamp in nanoseconds, and while it is 0 the next event only sets
     * the baseline.
     */
    public long lastRotationTime = 0; // 上次旋转时间

    /**
     * This is the sum of the absolute angles of the recorded segments, and it is compared with
     * rotationAngleThreshold.
     */
    public float totalRotationAngle = 0;  // 用户手机转动角度
    public float lastDirection = 0;     // 上一次记录的分段角度
    public boolean hasForwardRotation = false;   // 标记是否有正转
    public boolean hasBackwardRotation = false;  // 标记是否有反转
    /**
     * This counts recorded segments, because calculateDirection returns 1 for every angle that
     * recordRotation accepts.
     */
    public int continuousRotationCount = 0;


    /**
     * This is the wall-clock millis of the last moving sample, used with STABLE_THRESHOLD to
     * decide that the device has stopped.
     */
    public long lastDirectionChangeTime = 0;
    private final long STABLE_THRESHOLD = 100; // 停止判定阈值（毫秒）

    // 低通滤波系数
    private static final float GRAVITY_FACTOR = 0.19999999f;
    /**
     * The two weights sum to 1, so each filtered rate is 0.8 of the new sample plus about 0.2 of
     * the previous filtered value.
     */
    private static final float GRAVITY_RESTORING_FACTOR = 0.8f;

    public TwistListener(){
    }

    /**
     * Each holder starts with a null field, so constructing one always creates a new listener
     * bound to the given context.
     */
    public static final class TwistListenerHolder {
        public TwistListener twistListener;

        // 重载构造，marker 参数未使用
        public TwistListenerHolder(Context context, byte marker) {
            this(context);
        }

        public TwistListenerHolder(Context context) {
            if (twistListener == null) {
                twistListener = new TwistListener();
            }
            TwistListener.setContext(twistListener, context);
        }

    }
    /**
     * Every call returns a new holder, and with it a new listener.
     */
    public static TwistListenerHolder obtain(final Context context) {
        return new TwistListenerHolder(context, (byte) 0);
    }

    /**
     * These static setters store the value without any range check and return it.
     */
    public static double setRotationAngleThreshold(TwistListener listener, double threshold) {
        listener.rotationAngleThreshold = threshold;
        return threshold;
    }

    public static double getRotationAngleThreshold(TwistListener listener) {
        return listener.rotationAngleThreshold;
    }

    public static double setGradualRotationAngle(TwistListener listener, double threshold) {
        listener.gradualRotationAngle = threshold;
        return threshold;
    }

    public static double getGradualRotationAngle(TwistListener listener) {
        return listener.gradualRotationAngle;
    }

    public static double setOperationTime(TwistListener listener, double threshold) {
        listener.operationTime = threshold;
        return threshold;
    }

    public static double getOperationTime(TwistListener listener) {
        return listener.operationTime;
    }

    public static int setDirection(TwistListener listener, int direction) {
        listener.direction = direction;
        return direction;
    }

    public static int getDirection(TwistListener listener) {
        return listener.direction;
    }

    public static Context setContext(TwistListener listener, Context context) {
        listener.context = context;
        return context;
    }

    public static ValueConsumer setCallback(TwistListener listener, ValueConsumer callback) {
        listener.callback = callback;
        return callback;
    }


    // 角度变换修正
    private float pointRemapAngle(float incomingAngle) {
        // Input runs from 0 to 360, so results lie between 0 and 72, and an integrating-mode
        // threshold of 72 or more is never exceeded.
        return Math.abs((incomingAngle / 5));

    }

    /**
     * Returns the rotation angle integrated since the first event, divided by 5, or 0 on the first
     * event or on any exception; the caller treats 0 as no reading. Each event adds its filtered
     * rate times the time since the previous event.
     */
    public final float calculateAxisAngle(SensorEvent event) {
        try {
            if (firstTimestamp == 0L) {
                firstTimestamp = event.timestamp;
                return 0.0F;
            }
            // For example, events 20,000,000 ns apart give 0.02 s.
            float duration = (event.timestamp - firstTimestamp) * NS2S;
            firstTimestamp = event.timestamp;


            // 使用一阶低通滤波器平滑角速度
            lx = event.values[0] * GRAVITY_RESTORING_FACTOR + lx * GRAVITY_FACTOR;
            ly = event.values[1] * GRAVITY_RESTORING_FACTOR + ly * GRAVITY_FACTOR;
            lz = event.values[2] * GRAVITY_RESTORING_FACTOR + lz * GRAVITY_FACTOR;


            float x = lx;
            float y = ly;
            float z = lz;

            // 角速度归一化
            float theta = (float) Math.sqrt(x * x + y * y + z * z);
            // Components are divided by the magnitude only above 5120 rad/s; below that the raw
            // filtered rates are integrated.
            if (theta > 5120.0F) {
                x /= theta;
                y /= theta;
                z /= theta;
            }

            // 求取角度: q[0..2] sum the rotation about each axis, so turns back and forth cancel
            this.q[0] += x * duration;
            this.q[1] += y * duration;
            this.q[2] += z * duration;
            float alpha = (float) Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2]) / 2.0F;
            float cosA = (float) Math.cos(alpha);
            this.q[3] = cosA;

            // 2·acos(cos α) in degrees equals 2α for α in [0, π], so the angle runs 0–360 before
            // division. Example: 1 rad/s held for 0.5 s gives α 0.25, angle ≈ 28.65°, returned ≈
            // 5.73.
            return pointRemapAngle((float) (2.0D * 180.0D * Math.acos(q[3]) / Math.PI));
        } catch (Exception e) {
            // 忽略异常，按无角度处理
        }
        return 0f;
    }



    /**
     * 分段角度辨别 用来累计处理方向次数
     * @param gyroscopeAngle 角度
     */
    public final int calculateDirection(float gyroscopeAngle) {
        // recordRotation only passes values already at least gradualRotationAngle, so there the
        // result is always 1.
        if (gyroscopeAngle < gradualRotationAngle) return 0;
        else return 1;
    }


    /**
     * 记录角度并添加结果
     * @param rotation 旋转角度
     * @param state 当前状态
     */
    public final void recordRotation(float rotation, MotionState state) {
        // Both callers check the segment size first and skip the IDLE and STABLE states, so state
        // here is MOVING_POSITIVE or MOVING_NEGATIVE.
        AdLogger.info("ShakeListener TwistListener", " 当前方向最终累积角度 = " + String.format("%.2f", rotation));
        float absRotation = Math.abs(rotation);
        if (absRotation >= gradualRotationAngle) {
            // 记录方向变化次数
            int direction = calculateDirection(absRotation);
            continuousRotationCount += direction;

            // 记录本次处理的角度
            lastDirection = absRotation;

            if (state == MotionState.MOVING_POSITIVE) {
                hasForwardRotation = true;
            } else {
                hasBackwardRotation = true;
            }
            totalRotationAngle += absRotation;
            AdLogger.info("ShakeListener TwistListener", String.format("累计总角度=%.2f, 方向累计次数=%d", totalRotationAngle, continuousRotationCount));
            // The first counted segment starts the operationTime clock, so in segment mode the
            // wait may already be over when the angle condition is met.
            if (twistStartTimestamp == 0) {
                twistStartTimestamp = System.currentTimeMillis();
                AdLogger.info("ADallianceLog", "ShakeListener TwistListener  摇一摇 角度 开始时间 twistStartTimestamp   ---> " + twistStartTimestamp);
            }


        }else {
            AdLogger.info("ShakeListener TwistListener", "分段角度不足 "+gradualRotationAngle+"，不计入统计: " + String.format("%.2f", absRotation));
        }
    }

    /**
     * Clears the filter, the integrated angle, the segment totals and the flags, while the
     * thresholds, direction, callback, context and sensorManager keep their values.
     */
    public final void reset() {

        AdLogger.info("ShakeListener TwistListener", ">>>> 摇一摇重置状态");
        triggered = false;
        twistStartTimestamp = 0;
        firstTimestamp = 0;
        q = new float[4];
        lx = 0;
        ly = 0;
        lz = 0;
        totalRotationAngle = 0;
        continuousRotationCount = 0;
        currentRotation = 0;
        lastDirection = 0;
        lastRotationTime = 0;
        currentState = MotionState.IDLE;
        lastDirectionChangeTime = 0;
        hasForwardRotation = false;
        hasBackwardRotation = false;

    }


    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {


            if(direction > 1){
                // 获取当前传感器事件的时间戳，单位为纳秒（nanoseconds）
                long currentRotationTime = event.timestamp;
                // The first event after a reset only stores its timestamp, because no interval
                // exists yet.
                if (lastRotationTime == 0) {
                    lastRotationTime = currentRotationTime;
                } else {
                    // Convert nanoseconds to seconds
                    float dtTime = (currentRotationTime - lastRotationTime) * NS2S;
                    lastRotationTime = currentRotationTime;

                    // dt for delta time
                    // Calculate the rotations for each axis, find max rotation

                    float omegaMagnitude = event.values[0];
                    if (Math.abs(event.values[1]) > Math.abs(omegaMagnitude)) {
                        omegaMagnitude = event.values[1];
                    }
                    if (Math.abs(event.values[2]) > Math.abs(omegaMagnitude)) {
                        omegaMagnitude = event.values[2];
                    }


                    // 定义运动状态判定的阈值
                    float MOVEMENT_THRESHOLD_DEGREES = 0.5f;
                    // This is the angle turned over the interval, so -1.5 rad/s over 0.2 s gives
                    // -0.3 rad, about -17.19°, and samples within ±0.5° count as still.
                    float deltaRotationDegrees = (float) Math.toDegrees(omegaMagnitude * dtTime);
                    // 检测是否有运动
                    boolean isMoving = Math.abs(deltaRotationDegrees) > MOVEMENT_THRESHOLD_DEGREES;
                    long rotationTime = System.currentTimeMillis();// 获取当前时间

                    if (isMoving) {
                        lastDirectionChangeTime = rotationTime;
                        // 确定当前方向
                        MotionState newState;
                        if (deltaRotationDegrees > 0) {
                            newState = MotionState.MOVING_POSITIVE;
                        } else {
                            newState = MotionState.MOVING_NEGATIVE;
                        }

                        // 累计当前方向的角度
                        currentRotation += deltaRotationDegrees;
                        AdLogger.info("ShakeListener TwistListener", " 累积角度 = " + String.format("%.2f", currentRotation));

                        // When coming from rest, the sample only sets the direction, since its
                        // delta is already in currentRotation.
                        if (currentState == MotionState.IDLE || currentState == MotionState.STABLE) {
                            // 开始移动，设置初始状态
                            currentState = newState;
                        } else if (currentState != newState) {
                            // 方向已改变，分段记录角度
                            float segmentAngle = currentRotation - deltaRotationDegrees;

                            if (Math.abs(segmentAngle) >= gradualRotationAngle) {
                                recordRotation(segmentAngle, currentState);
                            } else {
                                AdLogger.info("ShakeListener TwistListener", "分段角度不足 "+gradualRotationAngle+"，不计入统计: " + String.format("%.2f", segmentAngle));
                            }
                            currentRotation = deltaRotationDegrees;
                            currentState = newState;
                        }

                    } else {
                        // 用户停止转动 (折返点或停止)
                        // 检查是否已经稳定足够长的时间，以确保是真正的停止
                        if ((rotationTime - lastDirectionChangeTime) > STABLE_THRESHOLD) {
                            // 只有当状态不是 IDLE 或 STABLE 时，才执行分段/重置逻辑
                            if (currentState != MotionState.STABLE && currentState != MotionState.IDLE) {
                                // 记录当前的分段角度
                                float segmentAngle = currentRotation;
                                // This is reached once the device has been still for more than
                                // STABLE_THRESHOLD. The whole run becomes one segment, and the
                                // next movement starts again from 0.
                                currentRotation = 0;
                                if (Math.abs(segmentAngle) >= gradualRotationAngle) {
                                    recordRotation(segmentAngle, currentState);
                                } else {
                                    AdLogger.info("ShakeListener TwistListener", "分段角度不足 "+gradualRotationAngle+"，不计入统计: " + String.format("%.2f", segmentAngle));
                                }
                                // 状态标记为 STABLE
                                currentState = MotionState.STABLE;
                            }
                        }
                    }

                    // 判断是否达到触发条件
                    if (!triggered && totalRotationAngle >= rotationAngleThreshold) {
                        // Take threshold 25 and gradual 5. A forward segment of 20° and a backward
                        // segment of 10° give a total of 30 with both flags set, which arms
                        // direction 2, while direction 3 also needs a third segment.
                        boolean shouldTrigger = false;

                        // Only 2 and 3 have a rule, so for any other direction above 1,
                        // shouldTrigger stays false.
                        if (direction == 2) {
                            // 方向2:折返操作 - 如果有正转和反转就触发
                            shouldTrigger = hasForwardRotation && hasBackwardRotation;
                        } else if (direction == 3) {
                            // 方向3:持续操作 - 需要正转和反转且累计方向次数不少于3
                            shouldTrigger = hasForwardRotation && hasBackwardRotation && continuousRotationCount >= 3;
                        }

                        if (shouldTrigger) {
                            triggered = true;
                        }
                    }
                }

            }else {
                // The reading is the integrated angle divided by 5, so a threshold of 25 needs
                // more than 125° of net turn, and arming starts the operationTime clock.
                double angle = calculateAxisAngle(event);
                if (angle != 0){
                    if (angle > rotationAngleThreshold && !triggered) {
                        triggered = true;
                        twistStartTimestamp = System.currentTimeMillis();
                        AdLogger.info("ADallianceLog", "ShakeListener TwistListener  摇一摇角度度开始时间 twistStartTimestamp   ---> " + twistStartTimestamp);
                    }
                }
            }
            // The callback fires on the first gyroscope event at least operationTime ms after
            // twistStartTimestamp, so nothing happens until another event arrives.
            if (triggered && twistStartTimestamp != 0) {
                long timeDiff = System.currentTimeMillis() - twistStartTimestamp;
                if (timeDiff >= operationTime) {
                    // 以下输出：成功触发，成功触发的阈值，成功触发的角度阈值，成功触发的用户手机转动角度，成功触发的阈值信息
                    AdLogger.info("ShakeListener TwistListener",">>>> 摇一摇成功触发! <<<< 耗时: "+timeDiff+"ms (限制: " + operationTime + "ms) \n( rotationAngle: " + rotationAngleThreshold+ ") \n( minRotationAngle: " + gradualRotationAngle+ ") \n( 方向: " + direction+ ") \n( 累计总角度: " + totalRotationAngle+ ") \n( 累计方向: " + continuousRotationCount+ ")");
                    if (callback != null) {
                        // The callback always receives null, and FeatureManager's wrapper supplies
                        // the accelerometer's data instead.
                        callback.accept(null);
                        AdLogger.info("ShakeListener TwistListener",">>>> 摇一摇回调触发成功");

                    }
                    // This runs even without a callback, so detection starts over after each
                    // trigger.
                    reset();
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    public enum MotionState {
        IDLE,               // 空闲/未检测到运动
        MOVING_POSITIVE,    // 向一个方向移动（正转）
        MOVING_NEGATIVE,    // 向另一个方向移动（反转）
        STABLE              // 用户已停止运动
    }

    /**
     * This gives seconds per nanosecond, used to convert differences between SensorEvent.timestamp
     * values.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;


    /**
     * Unregisters, clears sensorManager so a restart fetches it again, resets, and logs any
     * exception instead of throwing it.
     */
    public final void stopListening() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
            reset();
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "ShakeListener 002: ");
            LogReporter.getInstance().push(logEntry);
        }
    }
}

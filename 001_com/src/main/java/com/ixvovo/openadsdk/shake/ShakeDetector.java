/*
 * Detects a shake from the accelerometer and, when configured, the gyroscope, and reports it to a
 * DetectModeListener. Sensor callbacks go from onSensorChanged to handleAccelerometer or
 * handleGyroscope, which record trigger times and call checkTrigger; in SHAKE mode shouldTrigger
 * decides and dispatchAction sends the event and clears the recorded times. Mode 0 fires on a
 * single strong acceleration; mode 1 fires when one gyroscope axis turns both ways within the time
 * window. setConfig must come before start because registerSensors reads the mode to decide on the
 * gyroscope, and a stopped instance cannot start again since stop drops the context.
 */
package com.ixvovo.openadsdk.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.ixvovo.openadsdk.log.LogUtil;

import java.util.Arrays;

public class ShakeDetector implements SensorEventListener {

    // ================= 模式 =================
    public enum DetectMode {
        SHAKE,
        FLIP
    }

    // ================= 灵敏度阈值 =================
    private float accelThreshold = 13.0f;

    // 陀螺仪累计角度与上一次的累计角度
    private final float[] angles = new float[3];
    /**
     * angles holds radians integrated from gyroscope rates since reset; lastAngles is copied after
     * each sample, so their difference is the rotation of that single sample.
     */
    private final float[] lastAngles = new float[3];

    // 角度阈值配置
    private float angleThresholdX = 35f;
    /**
     * Per-sample rotation thresholds in degrees, default 35, overwritten by applyConfig from the
     * shake or flip values.
     */
    private float angleThresholdY = 35f;
    private float angleThresholdZ = 35f;

    /**
     * 0: 仅加速度; 1: 结合陀螺仪角度
     */
    private int shakeMode = 0;

    private ShakeConfig config;

    // 时间窗口
    private int windowMillis = 5000;

    // 时间 ms
    private final long[] triggerTimes = new long[6];

    // 最近一次触发时间
    private long lastTriggerTime = 0L;
    // 最近一次加速度采样时间
    private long lastAccelTime;
    // 上一次陀螺仪事件时间戳
    private long lastGyroTime;

    private final DetectMode mode;

    private SensorManager sensorManager;

    private Context appContext;

    /**
     * Gates onSensorChanged; pause clears it without unregistering sensors, so events keep
     * arriving and are dropped.
     */
    private boolean active;

    private DetectModeListener listener;

    private int sensorFlags;

    /**
     * Set when registerSensors succeeds so repeated calls do not register twice; stop clears it.
     */
    private boolean registered;

    /**
     * Samples arriving 30 ms or less after the last accepted one are dropped. The magnitude
     * includes gravity, about 9.8 at rest, so the default 13 needs extra motion: (0, 0, 15) gives
     * 15 and fires, (3, 4, 12) gives exactly 13 and does not.
     */
    private void handleAccelerometer(SensorEvent event) {

        long now = SystemClock.elapsedRealtime();
        // 限制采样
        if (now - lastAccelTime <= 30) {
            return;
        }
        lastAccelTime = now;

        // 计算加速度大小
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        float force = (float) Math.sqrt(ax * ax + ay * ay + az * az);

        // 判断是否超过阈值
        if (Math.abs(force) > accelThreshold) {
            LogUtil.debug("AdSensorHelper", "handleAccelerometerEvent: force = " + force + ", threshold = " + accelThreshold);
            // 更新触发时间
            lastTriggerTime = now;
            // In mode 0 this alone causes a shake; in mode 1 it only re-runs the gyroscope pair
            // check.
            checkTrigger();
        }
    }

    // ================= 翻转 =================
    private void onFlip() {
    }

    // ================= stop =================
    public void stop() {
        // unregisterListener(this) detaches every sensor this listener was registered for.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }

        registered = false;
        active = false;
        // With the context gone a later start cannot register sensors, so ShakeManager builds a
        // new detector instead.
        appContext = null;
    }

    private void dispatchEvent(ShakeEvent event) {
        if (listener != null) {
            listener.onModeDetected(event);
        }
    }

    /**
     * event.timestamp is in nanoseconds. Example: a rate of 10 rad/s over 0.05 s adds 0.5 rad,
     * about 28.6°, under the default 35; 15 rad/s gives about 43° and records that axis and
     * direction.
     */
    private void handleGyroscope(SensorEvent event) {

        // 时间差
        float[] values = event.values;
        long timestamp = event.timestamp;

        // The first sample after reset only sets the time base.
        if (lastGyroTime == 0) {
            lastGyroTime = timestamp;
            return;
        }

        float dt = (timestamp - lastGyroTime) * 1.0f / 1_000_000_000;
        // Gaps over 0.1 s or non-positive, such as after a pause, only rebaseline the clock and
        // add no rotation.
        if (dt <= 0 || dt > 0.1f) {
            lastGyroTime = timestamp;
            return;
        }

        // ================= 核心累计 =================
        // 角度累计
        angles[0] += values[0] * dt; // x
        angles[1] += values[1] * dt; // y
        angles[2] += values[2] * dt; // z

        // 角度变化值
        float deltaX = (float) Math.toDegrees(angles[0] - lastAngles[0]);
        float deltaY = (float) Math.toDegrees(angles[1] - lastAngles[1]);
        float deltaZ = (float) Math.toDegrees(angles[2] - lastAngles[2]);

        lastAngles[0] = angles[0];
        lastAngles[1] = angles[1];
        lastAngles[2] = angles[2];

        // ================= 判断 =================
        long now = SystemClock.elapsedRealtime();

        boolean changeAngle = false;

        // Slots come in pairs per axis, even index for negative rotation and odd for positive (x
        // 0/1, y 2/3, z 4/5), each holding the latest elapsedRealtime in ms.
        if (Math.abs(deltaX) >= angleThresholdX) {
            int idx = deltaX > 0 ? 1 : 0;
            triggerTimes[idx] = now;
            changeAngle = true;
        }
        if (Math.abs(deltaY) >= angleThresholdY) {
            int idx = deltaY > 0 ? 3 : 2;
            triggerTimes[idx] = now;
            changeAngle = true;
        }
        if (Math.abs(deltaZ) >= angleThresholdZ) {
            int idx = deltaZ > 0 ? 5 : 4;
            triggerTimes[idx] = now;
            changeAngle = true;
        }
        LogUtil.debug("AdSensorHelper", "角度变化 x= " + deltaX + " , y = " + deltaY + " , z = " + deltaZ + " 是否改变了 = " + changeAngle);

        if (changeAngle) {
            checkTrigger();
        }

        lastGyroTime = timestamp;
    }

    private void dispatchGyroscope(SensorEvent event) {
        handleGyroscope(event);
    }

    // ================= 监听器 =================
    public void setListener(DetectModeListener listener) {
        this.listener = listener;
    }

    // 配置应用
    public void setConfig(ShakeConfig config) {
        this.config = config;
        applyConfig();
    }

    /**
     * Triggers are cleared after dispatch so the same pair of times cannot fire again on the next
     * sample.
     */
    private void dispatchAction(String action) {
        dispatchEvent(ShakeEvent.create(action));
        clearTriggers();
    }

    /**
     * Zero marks an empty slot. Example: positive x at 1000 ms and negative x at 3000 ms differ by
     * 2000, under the 5000 ms window, so this returns true; rotations on different axes never
     * pair.
     */
    private boolean isTriggered() {

        for (int i = 0; i < triggerTimes.length; i += 2) {

            long t1 = triggerTimes[i];
            long t2 = triggerTimes[i + 1];

            if (t1 <= 0 || t2 <= 0) continue;

            long diff = Math.abs(t1 - t2);

            if (diff < windowMillis) {
                return true;
            }
        }

        return false;
    }

    /**
     * context must be non-null, since getApplicationContext is called on it.
     */
    public ShakeDetector(DetectMode mode, Context context, int flags) {
        this.mode = mode;
        this.appContext = context.getApplicationContext();
        this.sensorFlags = flags;
    }

    /**
     * 触发逻辑
     */
    private void checkTrigger() {
        if (mode == DetectMode.SHAKE) {
            triggerShake();
        } else if (mode == DetectMode.FLIP) {
            onFlip();
        }
    }

    private void triggerShake() {

        if (shouldTrigger()) {
            LogUtil.debug("AdSensorHelper", "handleShake! 摇动模式 = " + shakeMode);
            dispatchAction("AdSensorHelper://ON_SHAKE");
        }
    }

    /**
     * Mode 0 fires on any recorded acceleration time, which handleAccelerometer has just set; mode
     * 1 first drops stale times, then needs an opposite-direction pair on one axis.
     */
    private boolean shouldTrigger() {

        if (mode != DetectMode.SHAKE) {
            return false;
        }

        if (shakeMode == 0) {
            return lastTriggerTime > 0;
        }

        if (shakeMode == 1) {
            pruneTriggers();
            LogUtil.debug("AdSensorHelper", "isTrigger 打印 angle array = " + Arrays.toString(triggerTimes));
            return isTriggered();
        }

        return false;
    }

    /**
     * SHAKE listens to the accelerometer at normal rate, plus the gyroscope at game rate in mode
     * 1; FLIP listens to the gyroscope only.
     */
    private void registerSensors() {

        if (registered) {
            return;
        }

        if (appContext == null) {
            return;
        }

        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) {
            return;
        }

        boolean any = false;

        if (mode == DetectMode.SHAKE) {
            Sensor acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            boolean accRegistered = false;
            if (acc != null) {
                sensorManager.registerListener(this, acc, SensorManager.SENSOR_DELAY_NORMAL);
                accRegistered = true;
            }

            if (shakeMode != 1) {
                any = accRegistered;
            } else {
                // 需要陀螺仪时，只有陀螺仪可用才算注册成功
                Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                // Without a gyroscope the accelerometer stays attached but registered remains
                // false; with one, success still depends on the accelerometer being present.
                if (gyro != null) {
                    any = accRegistered;
                    sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
                }
            }
        } else if (mode != DetectMode.FLIP) {
            any = true;
        } else {
            Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyro != null) {
                any = true;
                sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        registered = any;
    }

    /**
     * Example: at now 10000 a slot holding 4000 is 6000 ms old, past the 5000 window, and is
     * zeroed; 6000 would be kept.
     */
    private void pruneTriggers() {
        long now = SystemClock.elapsedRealtime();
        for (int i = 0; i < triggerTimes.length; i++) {
            long value = triggerTimes[i];
            if (value > 0 && now - value > windowMillis) {
                triggerTimes[i] = 0L; // remove by setting 0
            }
        }
    }

    /**
     * - 初始化数据.
     */
    private void reset() {
        // Called by start after registration; it also makes the accelerometer ignore its first 30
        // ms.
        Arrays.fill(angles, 0);
        Arrays.fill(lastAngles, 0);

        lastAccelTime = SystemClock.elapsedRealtime();
        lastGyroTime = 0;

        clearTriggers();
    }

    private void clearTriggers() {
        lastTriggerTime = 0L;
        Arrays.fill(triggerTimes, 0);
    }

    /**
     * Without a config the defaults stand: threshold 13, mode 0 and 35° angles.
     */
    private void applyConfig() {
        if (config == null) {
            return;
        }
        // 加速度阈值
        if (config.getThreshold() > 0) {
            accelThreshold = config.getThreshold();
        }
        // 摇动模式
        if (config.isEnabled()) {
            // Config can only raise the mode to 1, never set it back to 0.
            shakeMode = 1;
        }
        // 角度阈值
        if (mode == DetectMode.SHAKE) {
            angleThresholdX = config.getShakeX();
            angleThresholdY = config.getShakeY();
            angleThresholdZ = config.getShakeZ();
        } else {
            angleThresholdX = config.getFlipX();
            angleThresholdY = config.getFlipY();
            angleThresholdZ = config.getFlipZ();
        }
        // 窗口时间
        windowMillis = 5000;
    }

    public void pause() {
        this.active = false;
    }

    public void resume() {
        this.active = true;
    }

    /**
     * Order matters: registration reads shakeMode, and reset follows it so integration and the
     * accelerometer throttle start fresh.
     */
    public void start() {
        active = true;
        registerSensors();
        reset();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Dropped events leave the timing state untouched, so the first gyroscope sample after
        // resume sees a large gap and is skipped.
        if (!active || event == null || event.sensor == null) {
            return;
        }

        int type = event.sensor.getType();

        switch (type) {

            case Sensor.TYPE_ACCELEROMETER:
                handleAccelerometer(event);
                break;

            case Sensor.TYPE_GYROSCOPE:
                dispatchGyroscope(event);
                break;
        }
    }
}

/*
 * Detects a shake from linear-acceleration samples and reports it once through a ValueConsumer,
 * with the largest reading seen on each axis. A caller gets an instance through obtain and
 * configures it with the static setters. It then registers the instance with a SensorManager kept
 * in sensorManager. From there onSensorChanged updates the detection state until triggerShake
 * calls the callback and then reset. A directionCount above 1 selects peak counting with a release
 * level. Otherwise one threshold crossing that is seen again after maxDurationMs is enough.
 * stopListening unregisters and clears detection state, and the configured values survive every
 * reset.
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

import java.util.HashMap;
import java.util.Map;

public final class AccelerometerListener implements SensorEventListener {



    public Context context;
    public SensorManager sensorManager;
    public ValueConsumer callback;

    /**
     * This is compared with the vector magnitude of each sample, in the sensor's m/s² units, and
     * FeatureManager never sets it below 1.0.
     */
    public double accelerationThreshold = 15; // 默认加速度阈值
    /**
     * This is measured in wall-clock milliseconds from System.currentTimeMillis, counted from the
     * first qualifying sample.
     */
    public double maxDurationMs = 2000;         // 默认时间阈值 2秒
    /**
     * These hold the largest absolute value on each axis since the last reset, and they are
     * updated on every sample, including those below the threshold.
     */
    public float maxX, maxY, maxZ;

    /**
     * The field is static, so every instance in the process shares one latch, and a reset on any
     * instance clears it for all of them.
     */
    public static boolean shakeLatched = false;
    public boolean wasShaking = false;
    /**
     * This holds the wall-clock millis of the first qualifying sample, and 0 means no shake is in
     * progress.
     */
    public long shakeStartTime = 0;

    public int accelerometerCount = 0;
    public int shakeCount = 0;
    public int directionChangeCount = 0;


    /** 方向检测：需要检测的方向次数 */
    public int directionCount = 0;

    /** 方向检测：是否正在加速 */
    public boolean accelerating = false;

    public double peak = 0.0;

    /** 方向检测：已检测到的方向次数 */
    public int directionCounter = 0;

    /**
     * This holds the magnitude of the sample that opened the current peak, not the highest one
     * reached, and the peak ends when a sample drops below half of it.
     */
    public double maxLinearAcceleration = 0;

    public AccelerometerListener(){

    }

    /**
     * Each holder starts with a null field, so constructing one always creates a new listener and
     * stores the given context in it.
     */
    public static final class AccelerometerHolder {

        public AccelerometerListener accelerometerListener;

        // 重载构造，marker 参数未使用
        public AccelerometerHolder(Context context, byte marker) {
            this(context);
        }

        public AccelerometerHolder(Context context) {
            if(accelerometerListener == null){
                accelerometerListener = new AccelerometerListener();
            }
            AccelerometerListener.setContext(accelerometerListener, context);
        }

    }

    /**
     * Every call returns a new holder, and therefore a new listener, and nothing is cached between
     * calls.
     */
    public static AccelerometerHolder obtain(Context context) {
        return new AccelerometerHolder(context, (byte) 0);
    }

    /**
     * These static setters store the value without any range check and return it.
     */
    public static double setAccelerationThreshold(AccelerometerListener listener, double threshold) {
        listener.accelerationThreshold = threshold;
        return threshold;
    }

    public static double getAccelerationThreshold(AccelerometerListener listener) {
        return listener.accelerationThreshold;
    }

    public static double setMaxDurationMs(AccelerometerListener listener, double maxDurationMs) {
        listener.maxDurationMs = maxDurationMs;
        return maxDurationMs;
    }

    public static double getMaxDurationMs(AccelerometerListener listener) {
        return listener.maxDurationMs;
    }

    public static int setDirectionCount(AccelerometerListener listener, int directionCount) {
        listener.directionCount = directionCount;
        return directionCount;
    }

    public static int getDirectionCount(AccelerometerListener listener) {
        return listener.directionCount;
    }

    public static Context setContext(AccelerometerListener listener, Context context) {
        listener.context = context;
        return context;
    }

    public static ValueConsumer setCallback(AccelerometerListener listener, ValueConsumer callback) {
        listener.callback = callback;
        return callback;
    }

    /**
     * Setting sensorManager to null makes FeatureManager.startListening fetch the service again on
     * the next start, and a repeated call skips the unregister and only resets. Exceptions are
     * logged through LogReporter instead of being thrown.
     */
    public final void stopListening() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
            reset(); // 停止监听时重置状态
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "ShakeListener 003: ");
            LogReporter.getInstance().push(logEntry);
        }

    }

    /**
     * Only detection progress is cleared here, while the threshold, duration, direction count,
     * callback and context keep their values, so detection can start again without reconfiguring.
     */
    public final void reset() {
        shakeLatched = false;
        wasShaking = false;
        shakeStartTime = 0;
        maxX = maxY = maxZ = 0;
        directionChangeCount = 0;
        shakeCount = 0;
        accelerometerCount = 0;


        // 重置方向检测相关变量
        directionCounter = 0;
        maxLinearAcceleration = 0.0;
        accelerating = false;
    }

    public final void triggerShake() {
        long duration = System.currentTimeMillis() - this.shakeStartTime;
        AdLogger.info("ShakeListener",">>>> 摇一摇成功触发! 加速度  \n( 时间: " + this.maxDurationMs+ " \n( 持续时间: " + duration+ " \n( 方向: " + this.directionCount + ")");
        if (callback != null) {
            Map params = new HashMap();
            // 获取xyz加速度并四舍五入取整 * 100
            params.put("x", String.valueOf(Math.round(maxX * 100)));
            params.put("y", String.valueOf(Math.round(maxY * 100)));
            params.put("z", String.valueOf(Math.round(maxZ * 100)));
            callback.accept(params);
        }
        // This runs whether or not a callback is set, so every trigger starts the next detection
        // from cleared counters and maxima.
        reset();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {

        // Samples from other sensor types are ignored, so the listener only reacts when it is
        // registered for TYPE_LINEAR_ACCELERATION.
        if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            maxX = maxX > Math.abs(x) ? maxX : Math.abs(x);
            maxY = maxY > Math.abs(y) ? maxY : Math.abs(y);
            maxZ = maxZ > Math.abs(z) ? maxZ : Math.abs(z);

            double acceleration = Math.sqrt(x * x + y * y + z * z);

            // Take directionCount 3 and threshold 15. A sample of 16 opens peak one and stamps the
            // start time, and a sample of 7, below 16/2, closes it. A sample of 18 then opens peak
            // two. After the third peak opens, the time since the first peak is checked.
            if (directionCount > 1) {

                // 打印当前加速度和加速度阈值
                AdLogger.info("ADallianceLog", "ShakeListener accelerometer  accelerationMagnitude   ---> " + acceleration + "   acceleration   " + accelerationThreshold);
                // The !accelerating guard counts each peak once, however many consecutive samples
                // stay above the threshold.
                if(acceleration > accelerationThreshold && !accelerating){              // 如果当前加速度大于阈值并且没有加速
                    accelerating = true;                                              // 将加速状态设置为true
                    maxLinearAcceleration = acceleration;                                 // 记录最大加速度
                    directionCounter++;
                    AdLogger.info("ADallianceLog", "ShakeListener accelerometer  direction count ---> " + directionCounter + " maxLinearAcceleration "+maxLinearAcceleration );
                    if(directionCounter==1){                                            // 如果这是第一次加速
                        shakeStartTime =System.currentTimeMillis();
                        AdLogger.info("ADallianceLog", "ShakeListener 摇一摇  加速度 开始时间 shakeStartTimestamp   ---> " + shakeStartTime);
                    }
                }

                // This works as hysteresis: a peak ends only when the magnitude falls below half
                // the opening sample, so noise around the threshold adds no extra peaks.
                if(accelerating && acceleration < maxLinearAcceleration/2){
                    accelerating = false;                                           // 将加速状态设置为false
                    AdLogger.info("ADallianceLog", "ShakeListener accelerometer new   accelerationMagnitude  ---> " + acceleration);
                }
                // While the counter is at least directionCount, each event rechecks the elapsed time.
                // The trigger needs at least that many peaks and more than maxDurationMs since the first.
                if(directionCounter>=directionCount){                              // 如果方向计数器达到direction
                    long shakeDuration = System.currentTimeMillis() - shakeStartTime;           // 计算摇一摇持续的时间
                    AdLogger.info("ADallianceLog", "ShakeListener accelerometer  direction time:---> " + shakeDuration + " max accelerometer:--->  " + acceleration);

                    if(shakeDuration > maxDurationMs){                        // 如果摇一摇持续的时间大于时间阈值
                        // 响应摇一摇
                        directionCounter=0;                                         // 重置方向计数器
                        maxLinearAcceleration = 0;                                     // 重置加速度值
                        accelerating = false;                                       // 重置加速状态
                        shakeStartTime = 0;
                        triggerShake();

                    }else {
                        return;                                                    // 继续监听
                    }
                }

            }else {
                // In simple mode the first sample above the threshold latches and stamps the start
                // time. While the latch is set, later samples leave the start time alone unless it
                // has been cleared to 0.
                if (acceleration > accelerationThreshold && (!shakeLatched || shakeStartTime == 0)) {
                    shakeLatched = true;
                    this.shakeStartTime = System.currentTimeMillis();
                    AdLogger.info("ADallianceLog", "ShakeListener 摇一摇 加速度 开始时间 shakeStartTimestamp   ---> " + this.shakeStartTime);
                }
                // A second sample above the threshold must arrive more than maxDurationMs after
                // the start, and weaker samples in between neither help nor cancel. With the
                // default 2000 ms, a magnitude of 16 at 0 ms latches and a magnitude of 20 at 2100
                // ms triggers.
                if (acceleration > accelerationThreshold && shakeLatched && (System.currentTimeMillis() - shakeStartTime) > maxDurationMs) {
                    triggerShake();
                }
            }
        }

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

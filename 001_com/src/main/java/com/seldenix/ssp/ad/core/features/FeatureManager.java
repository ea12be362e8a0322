/*
 * Connects a shake detector on linear acceleration and a twist detector on the gyroscope to one
 * ValueConsumer, and starts and stops the two together. configure must run first. It builds fresh
 * listeners from the Shake settings, converts seconds to milliseconds, adds 1 to the direction
 * value, and keeps both listeners in the singleton's fields. startListening registers each
 * listener with its context's SensorManager, and stopListening unregisters and resets both. A
 * shake calls the consumer directly. A twist goes through onAccelerometerTriggered, which supplies
 * the accelerometer's axis maxima in place of the twist's empty payload.
 */
package com.seldenix.ssp.ad.core.features;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.log.LogReporter;
import app.log.SdkLogEntry;

import ad.alliance.util.AdLogger;

import com.seldenix.ssp.ad.bean.Shake;
import com.seldenix.ssp.ad.callback.ValueConsumer;

import java.util.HashMap;
import java.util.Map;

public final class FeatureManager {

    /**
     * This is an eager singleton whose listener fields are shared by every caller, so a later
     * configure replaces the listeners an earlier one built.
     */
    public static final FeatureManager INSTANCE = new FeatureManager();
    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public AccelerometerListener accelerometerListener;
    public TwistListener twistListener;

    public String tag = "FeatureManager";

    /**
     * A null Shake returns at once and leaves any listeners from an earlier configure untouched.
     */
    public final void configure(Context context, Shake shake, ValueConsumer valueConsumer) {
        if(shake == null) return;

        AdLogger.info("ADallianceLog", tag + " acceleration "+shake.acceleration+" rotationAngle "+shake.rotationAngle+" minRotationAngle "+shake.minRotationAngle+" operationTime "+shake.operationTime+" direction "+shake.direction);


        // 加速度传感器设置
        AccelerometerListener.AccelerometerHolder accelerometerHolder = AccelerometerListener.obtain(context);


        // 获取并转换参数
        double acceleration = shake.acceleration;
        // For example, an operationTime of 2 becomes 2000.0 ms. A direction of 1 becomes
        // directionCount 2, which selects the accelerometer's peak-counting branch, while a
        // direction of 0 becomes 1 and selects the single-threshold branch.
        double operationTime = shake.operationTime * 1000.0; // 单位转换为毫秒
        int direction = shake.direction+1;

        // 设置加速度
        AccelerometerListener.setAccelerationThreshold(accelerometerHolder.accelerometerListener, Math.max(acceleration, 1.0));
        AccelerometerListener.setMaxDurationMs(accelerometerHolder.accelerometerListener, operationTime);
        AccelerometerListener.setDirectionCount(accelerometerHolder.accelerometerListener, direction);
        // The shake path gets valueConsumer itself, so it receives the x/y/z map built by
        // AccelerometerListener.triggerShake.
        AccelerometerListener.setCallback(accelerometerHolder.accelerometerListener, valueConsumer);


        AdLogger.info("ShakeListener", String.format("ShakeListener 加速度配置参数: \n  > 加速度 (acceleration): %.2f°\n  > 操作时间限制 (operationTime): %.0f ms\n  > 方向 (direction): %d (服务器下发值+1)",
                AccelerometerListener.getAccelerationThreshold(accelerometerHolder.accelerometerListener),
                AccelerometerListener.getMaxDurationMs(accelerometerHolder.accelerometerListener),
                AccelerometerListener.getDirectionCount(accelerometerHolder.accelerometerListener)));

        // 保存加速度传感器
        accelerometerListener = accelerometerHolder.accelerometerListener;


        // 摇一摇传感器设置
        TwistListener.TwistListenerHolder twistListenerHolder = TwistListener.obtain(context);
        // 摇一摇角度设置
        // 获取并转换参数
        double rotationAngle = shake.rotationAngle;
        double minRotationAngle = shake.minRotationAngle;
        double twistOperationTime = shake.operationTime * 1000.0; // 单位转换为毫秒
        // These are the same conversions as for the accelerometer, while rotationAngle and
        // minRotationAngle are passed on with no floor.
        int twistDirection = shake.direction+1;

        // 设置参数
        TwistListener.setRotationAngleThreshold(twistListenerHolder.twistListener, rotationAngle);
        TwistListener.setGradualRotationAngle(twistListenerHolder.twistListener, minRotationAngle);
        TwistListener.setOperationTime(twistListenerHolder.twistListener, twistOperationTime);
        TwistListener.setDirection(twistListenerHolder.twistListener, twistDirection);
        // TwistListener passes null here, so the wrapper relies on onAccelerometerTriggered to
        // build the payload from the accelerometer's maxima.
        ValueConsumer twistListenerCallback = new ValueConsumer<Map>() {
            @Override
            public void accept(Map map) {
                onAccelerometerTriggered(valueConsumer, map);
            }
        };
        TwistListener.setCallback(twistListenerHolder.twistListener, twistListenerCallback);

        // 输出配置参数
        TwistListener tl = twistListenerHolder.twistListener;
        if (tl != null) {
            AdLogger.info("ShakeListener TwistListener",
                          String.format("TwistListener 角度配置参数: \n" +
                          "  > 触发角度阈值 (rotationAngle): %.2f°\n" +
                          "  > 最小有效角度 (minRotationAngle): %.2f°\n" +
                          "  > 操作时间限制 (operationTime): %.0f ms\n" +
                          "  > 方向 (direction): %d (服务器下发值+1)",
                          TwistListener.getRotationAngleThreshold(tl),
                          TwistListener.getGradualRotationAngle(twistListenerHolder.twistListener),
                          TwistListener.getOperationTime(twistListenerHolder.twistListener),
                          TwistListener.getDirection(twistListenerHolder.twistListener)));
        }
        // 保存摇一摇传感器
        twistListener = twistListenerHolder.twistListener;

    }


    /**
     * This builds the same rounded ×100 x/y/z strings as triggerShake from the accelerometer's
     * current maxima. It resets the accelerometer after copying them and before calling the
     * consumer, so those maxima do not carry into the next detection. Without an accelerometer
     * listener the consumer receives null.
     */
    public final void onAccelerometerTriggered(ValueConsumer combinedCallback,Map map) {
        if (accelerometerListener != null) {
            Map params = new HashMap<>();
            // 获取xyz加速度并四舍五入取整 * 100
            params.put("x", String.valueOf(Math.round(accelerometerListener.maxX * 100)));
            params.put("y", String.valueOf(Math.round(accelerometerListener.maxY * 100)));
            params.put("z", String.valueOf(Math.round(accelerometerListener.maxZ * 100)));

            // 重置加速度传感器
            accelerometerListener.reset();
            // 回调加速度触发
            combinedCallback.accept(params);
        }else {
            combinedCallback.accept(null);
        }
    }

    /**
     * A listener that configure has not created is skipped. Each sensor is registered in its own
     * try block, so a failure on one still lets the other start, and errors are logged rather than
     * thrown.
     */
    public final void startListening() {
        try {
            // 启动加速度传感器
            if (accelerometerListener != null) {
                try {
                    // sensorManager is looked up lazily and cleared by stopListening, so a restart
                    // after a stop fetches it again from the stored context.
                    if (accelerometerListener.sensorManager == null) {
                        accelerometerListener.sensorManager = (SensorManager) accelerometerListener.context.getSystemService(Context.SENSOR_SERVICE);
                    }
                    SensorManager sm = accelerometerListener.sensorManager;
                    sm.registerListener(
                            accelerometerListener,
                            sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
                            SensorManager.SENSOR_DELAY_NORMAL
                    );
                } catch (Exception e) {
                    SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "ShakeListener 001: ");
                    LogReporter.getInstance().push(logEntry);
                }
            }

            // 启动摇一摇传感器
            if (twistListener != null) {
                try {
                    if (twistListener.sensorManager == null) {
                        twistListener.sensorManager = (SensorManager) twistListener.context.getSystemService(Context.SENSOR_SERVICE);
                    }
                    SensorManager sm = twistListener.sensorManager;
                    sm.registerListener(
                            twistListener,
                            sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                            SensorManager.SENSOR_DELAY_NORMAL
                    );
                } catch (Exception e) {
                    SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "TwistListener 001: ");
                    LogReporter.getInstance().push(logEntry);
                }
            }
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "FeatureManager 001: ");
            LogReporter.getInstance().push(logEntry);
        }
    }

    /**
     * Each listener unregisters and resets itself but stays in its field, so startListening can
     * restart both with the same settings.
     */
    public final void stopListening() {

        if(accelerometerListener != null) {
            accelerometerListener.stopListening();
        }
        if(twistListener != null) {
            twistListener.stopListening();
        }
    }

}

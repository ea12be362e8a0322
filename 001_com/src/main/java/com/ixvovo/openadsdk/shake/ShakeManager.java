/*
 * Process-wide singleton that runs one SHAKE-mode ShakeDetector at a time and reports a detected
 * shake to the caller's callback. startShake replaces any running detector, applies the config
 * last passed to setConfig, and starts listening. On the first shake event the callback runs and
 * the detector is stopped and dropped, so each startShake yields at most one onShake.
 */
package com.ixvovo.openadsdk.shake;

import android.content.Context;

import com.ixvovo.openadsdk.log.LogUtil;

import java.lang.ref.WeakReference;

public class ShakeManager {

    private static final ShakeManager INSTANCE = new ShakeManager();

    private ShakeDetector detector;

    /**
     * Held weakly, so if the caller keeps no other reference the callback can be collected and a
     * shake goes unreported.
     */
    private WeakReference<ShakeCallback> callback;

    private Context appContext;

    private ShakeConfig config;

    private ShakeManager() {

    }

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    public void startShake(Context context, ShakeCallback shakeCallback) {
        if (context == null || shakeCallback == null) {
            LogUtil.warn("ShakeManager", "startShake: context or callback is null");
            return;
        }

        this.appContext = context.getApplicationContext();
        this.callback = new WeakReference<>(shakeCallback);

        // The previous detector is stopped first so its sensor listeners are released before a new
        // one registers.
        if (detector != null) {
            detector.stop();
        }
        detector = new ShakeDetector(ShakeDetector.DetectMode.SHAKE, appContext, 0);
        // A null config leaves the detector defaults; a later setConfig only affects the next
        // startShake.
        detector.setConfig(config);
        detector.setListener(this::onSensorEvent);
        detector.start();
    }

    private void onSensorEvent(ShakeEvent e) {
        // Only the shake action string that ShakeDetector dispatches is handled.
        if ("AdSensorHelper://ON_SHAKE".equals(e.getAction())) {
            onShakeDetected();
        }
    }

    public void setConfig(ShakeConfig config) {
        this.config = config;
    }

    private void onShakeDetected() {
        LogUtil.debug("ShakeManager", "onShake 摇一摇触发");
        ShakeCallback cb = callback != null ? callback.get() : null;
        if (cb != null) {
            cb.onShake();
        }
        if (detector != null) {
            detector.stop();
            detector = null;
        }
        callback = null;
    }

    /**
     * Only gates event handling; the detector's sensors stay registered.
     */
    public void pauseShake() {
        if (detector != null) {
            detector.pause();
        }
    }

    public void resumeShake() {
        if (detector != null) {
            detector.resume();
        }
    }

    public void stop() {
        if (detector != null) {
            detector.stop();
            detector = null;
        }
        callback = null;
    }
}

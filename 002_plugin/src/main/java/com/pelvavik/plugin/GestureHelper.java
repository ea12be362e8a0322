package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

/**
 * Watches touches on a root view and fires its listener when a registered gesture is made there.
 */
public class GestureHelper {
    public final Detector detector = new Detector();
    public GestureTriggerListener listener;

    public void attach(View root, GestureTriggerListener listener) {
        this.listener = listener;
        root.setOnTouchListener((v, event) -> detector.onTouch(v, event));
    }

    public Detector getDetector() {
        return detector;
    }

    public class Detector {
        /**
         * The view each gesture is shown by; its height is how far the finger has to move.
         */
        public final Map<GestureType, View> targets = new EnumMap<>(GestureType.class);
        public float downY;

        public void register(GestureType type, ViewGroup root, View target) {
            targets.put(type, target);
        }

        public boolean onTouch(View root, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                return true;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            View target = targets.get(GestureType.FORWARD);
            if (target == null || listener == null) {
                return false;
            }
            int distance = Math.max(target.getHeight() / 2, Utils.dp2px(root.getContext(), 30.0f));
            if (downY - event.getY() >= distance) {
                listener.onTrigger(GestureType.FORWARD);
            }
            return true;
        }
    }
}

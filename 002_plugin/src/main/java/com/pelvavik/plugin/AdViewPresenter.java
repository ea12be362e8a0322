/*
 * Renders a sensor view centered in a frame and wires a FORWARD gesture to it. createViewHolder
 * builds the views, and bindView attaches gesture handling to the root and registers the sensor
 * view with the gesture detector. onRender sets the sensor type and background flag and then
 * starts the sensor, and destroy stops it. The same SensorViewHolder is shared by all four
 * methods.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdViewPresenter extends GesturePresenter implements GestureHost {
    @Override
    public void bindView(@NonNull ComponentViewHolder adViewHolder, @NonNull RenderContext renderContext) {
        // The cast assumes the holder came from this class's createViewHolder. The superclass bind
        // runs before the gesture wiring.
        SensorViewHolder holder = (SensorViewHolder) adViewHolder;
        super.bindView(holder, renderContext);
        // Gesture events on the root are routed to a listener built around this presenter.
        gestureHelper.attach(holder.root, new GestureTriggerListener(this));
        // FORWARD is the same type that onRender gives the sensor view, so the detected gesture
        // and the displayed animation agree.
        gestureHelper.getDetector().register(GestureType.FORWARD, (ViewGroup) holder.root, holder.sensorView);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The sensor started in onRender is stopped here after the superclass cleanup. A null
        // sensor view is skipped.
        SensorView sensorView = ((SensorViewHolder) this.viewHolder).sensorView;
        if (sensorView != null) {
            sensorView.stop();
        }
    }

    @Override
    @NonNull
    public ComponentViewHolder createViewHolder() {
        SensorViewHolder holder = new SensorViewHolder();
        holder.root = new FrameLayout(this.context);
        holder.sensorView = new SensorView(this.context);
        // The sensor view keeps its own size inside the root.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        holder.sensorView.setLayoutParams(layoutParams);
        ((FrameLayout) holder.root).addView(holder.sensorView);
        return holder;
    }

    @Override
    public void onRender(RenderSize renderSize) {
        AdStyle style = this.adStyle;
        // the background is shown unless the style turns it off
        boolean showBackground = ((SensorStyle) style).showBackground == null || ((SensorStyle) style).showBackground;
        ((SensorViewHolder) this.viewHolder).sensorView.setSensorType(GestureType.FORWARD);
        ((SensorViewHolder) this.viewHolder).sensorView.setBg(showBackground);
        // Starting happens last, after the type and background have been applied.
        SensorView sensorView = ((SensorViewHolder) this.viewHolder).sensorView;
        if (sensorView != null) {
            sensorView.start();
        }
    }
}

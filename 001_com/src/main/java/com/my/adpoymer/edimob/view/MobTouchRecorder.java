package com.my.adpoymer.edimob.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.my.adpoymer.edimob.model.PointReportEntry;

/**
 * Remembers where and when the last tap on an ad view went down and up, for the click report.
 * It never consumes the touch, so the view's click listener still runs.
 */
public class MobTouchRecorder implements View.OnTouchListener {
    private float downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY;
    private long downTime, upTime;

    @SuppressLint("ClickableViewAccessibility")
    public static MobTouchRecorder attach(View view) {
        MobTouchRecorder recorder = new MobTouchRecorder();
        view.setOnTouchListener(recorder);
        return recorder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            rawDownX = event.getRawX();
            rawDownY = event.getRawY();
            downTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            rawUpX = event.getRawX();
            rawUpY = event.getRawY();
            upTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * The report entry of the last tap on the given view; zeros when there was no touch (a
     * programmatic click).
     */
    public PointReportEntry entry(View view) {
        PointReportEntry entry = new PointReportEntry();
        entry.setDownx(downX);
        entry.setDowny(downY);
        entry.setUpx(upX);
        entry.setUpy(upY);
        entry.setDownPx(rawDownX);
        entry.setDownPy(rawDownY);
        entry.setUpPx(rawUpX);
        entry.setUpPy(rawUpY);
        entry.setPw(view.getWidth());
        entry.setPh(view.getHeight());
        entry.setDownTime(downTime);
        entry.setUpTime(upTime);
        return entry;
    }
}

/*
 * A countdown driven by java.util.Timer. It ticks every interval and posts onTick, onFinish or
 * onCancel to the listener through TaskPoster. The timer thread updates remainingTime and calls
 * stopTimer, while start, pause, resume, cancel and reset change state from the caller's side.
 * pause discards the Timer but keeps remainingTime, and resume builds a new Timer and task that
 * continue from that value. reset restores the full duration without notifying the listener.
 */
package app.timer;

import app.util.TaskPoster;

import com.alratec.ad.countdown.CountdownListener;
import com.alratec.ad.countdown.CountdownState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 可暂停计时器
 */
public class PausableCountdown {
    /**
     * 倒计时状态
     */
    public CountdownState state;
    /**
     * 监听
     */
    public CountdownListener listener;
    /**
     * 剩余时间
     */
    public long remainingTime;
    /**
     * 总时间
     */
    public long totalDuration;
    /**
     * 间隔
     */
    public long interval;
    /**
     * 实际的 Timer
     */
    public Timer timer;

    /**
     * @param duration 倒计时总时间
     * @param interval 回调间隔
     */
    public PausableCountdown(long duration, long interval) {
        state = CountdownState.FINISH; //初始倒计时为FINISH状态
        setTotalDuration(duration);
        setInterval(interval);
    }

    public void start() {
        // The null check and the START check together stop a second start() from creating a second
        // Timer.
        if (timer == null && state != CountdownState.START) {
            timer = new Timer();
            // A delay of 0 makes the first run immediate. Timer.schedule throws
            // IllegalArgumentException if interval is zero or negative.
            timer.schedule(createTimerTask(), 0, interval);
            state = CountdownState.START;
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void pause() {
        if (timer != null && state == CountdownState.START) {
            cancelTimer();
            // Pausing cancels the Timer outright. resume() starts a fresh TimerTask whose baseTime
            // is computed again.
            state = CountdownState.PAUSE;
        }
    }

    public void resume() {
        if (state == CountdownState.PAUSE) {
            start();
        }
    }

    public void cancel() {
        stopTimer(true);
    }

    /**
     * Unlike cancel(), this sends no listener callback and also clears a paused state.
     */
    public void reset() {
        if (timer != null) {
            cancelTimer();
        }
        remainingTime = totalDuration;
        state = CountdownState.FINISH;
    }

    public boolean isRunning() {
        return state == CountdownState.START;
    }

    /**
     * This also overwrites remainingTime, discarding any progress made so far.
     */
    public final void setTotalDuration(long duration) {
        this.totalDuration = duration;
        this.remainingTime = duration;
    }

    public final void setInterval(long interval) {
        this.interval = interval;
    }

    public TimerTask createTimerTask() {
        return new TimerTask() {
            // A value of -1 marks that the task has not yet run. Each task created on start or
            // resume begins again at -1.
            public long baseTime = -1;

            @Override
            public void run() {
                if (baseTime < 0) {
                    //第一次调用时
                    baseTime = scheduledExecutionTime() - (totalDuration - remainingTime);
                    TaskPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTick(remainingTime);
                            }
                        }
                    });
                    return;
                }
                // Using scheduledExecutionTime means a late run does not skew the count. The value
                // can drop below 0: with total 1000 and interval 300, the ticks report 1000, 700,
                // 400, 100 and -200, then the countdown stops.
                remainingTime = totalDuration - (scheduledExecutionTime() - baseTime);
                // The posted Runnable reads the remainingTime field when it runs, not a copy taken
                // at the time it was posted.
                TaskPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTick(remainingTime);
                        }
                    }
                });
                if (remainingTime <= 0) {
                    //剩余时间小于等于0，停止倒计时
                    stopTimer(false);
                }
            }
        };
    }

    /**
     * Does nothing if the timer is already null, so a second stop sends no second callback. The
     * cancelled flag chooses onCancel or onFinish.
     */
    public final void stopTimer(final boolean cancelled) {
        if (timer != null) {
            cancelTimer();
            // remainingTime is left unchanged here. Only reset() or setTotalDuration() restores
            // it.
            state = CountdownState.FINISH;
            TaskPoster.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (cancelled) {
                            listener.onCancel();
                        } else {
                            listener.onFinish();
                        }
                    }
                }
            });
        }
    }

    /**
     * This is safe to call from inside the timer's own task, as stopTimer is after the last tick.
     * Timer.cancel lets the current run finish.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer.purge();
        }
        timer = null;
    }
}

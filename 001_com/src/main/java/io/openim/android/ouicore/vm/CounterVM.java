/*
 * Holds a counter in num and drives it with a java.util.Timer. Each tick, a countdown lowers the
 * counter by one until it reaches zero, or a count-up raises it by one. Each new setIncrease or
 * setCountdown call cancels any running timer and resets num to the starting value. stopCountdown
 * and onCleared cancel the timer.
 */
package io.openim.android.ouicore.vm;

import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.base.vm.injection.BaseVM;

import java.util.Timer;
import java.util.TimerTask;

public class CounterVM extends BaseVM {

    public State<Integer> num = new State<>(0);
    private Timer timer;
    /**
     * Lets a countdown task check that it is still the latest scheduled task before it cancels the
     * shared timer.
     */
    private TimerTask current;

    @Override
    public void onCleared() {
        super.onCleared();
        stopCountdown();
    }

    public void setIncrease() {
        // Counts up from 0.
        setIncrease(0);
    }

    public void setCountdown(int seconds) {
        schedule(seconds, new TimerTask() {
            @Override
            public void run() {
                int value = num.getValue();
                // Counting down from 3 shows 2, 1 and 0 over three ticks; the fourth tick sees 0
                // and stops the timer.
                if (value <= 0) {
                    synchronized (CounterVM.this) {
                        // The identity check stops an old countdown task from cancelling a timer
                        // started by a later schedule call.
                        if (current == this && timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                } else {
                    // postValue is used because this runs on the timer thread.
                    num.postValue(num.getValue() - 1);
                }
            }
        });
    }

    public void setIncrease(int seconds) {
        schedule(seconds, new TimerTask() {
            @Override
            public void run() {
                num.postValue(num.getValue() + 1);
            }
        });
    }

    public synchronized void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private synchronized void schedule(int seconds, TimerTask task) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        current = task;
        num.setValue(seconds);
        // The first tick comes one second after scheduling, then one every second.
        timer.schedule(task, 1000, 1000);
    }

}

/*
 * Turns the elapsed milliseconds passed to update into remaining time. It writes that time between
 * a prefix and a suffix, either as mm:ss or as plain seconds. pause and resume are empty, so the
 * text changes only when update is called.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;

import com.raldador.templatesdk.re.compat.CompatTextView;
import com.raldador.templatesdk.re.core.Updatable;

import java.util.Locale;

import app.templates.BaseButtonComponent;

public class CountDownSkipButton extends CompatTextView implements Updatable<Integer> {

    public boolean useClockFormat;
    public String prefix;
    public String suffix;
    public int durationMs;

    public CountDownSkipButton(final Context context, final BaseButtonComponent.BaseButtonConfig skipCountdownConf) {
        super(context);
        throw null;
    }

    public void pause() {

    }

    public void resume() {

    }

    @Override
    public void update(final Integer progress) {
        // progress is elapsed time. Past durationMs the remaining time clamps to 0 instead of
        // going negative. For example, durationMs 5000 with progress 1200 shows 3800 ms.
        showRemaining(progress <= durationMs ? durationMs - progress : 0);
    }

    public final void showRemaining(final Integer remainingMs) {

        // 向上取整
        int timeLeft = (int) Math.ceil((double) remainingMs / 1000);

        // Clock format: 3800 ms rounds up to 4 s and prints prefix + "00:04" + suffix. 125 s
        // prints "02:05".
        if (useClockFormat) {
            setText(String.format(
                    Locale.US,
                    "%s%02d:%02d%s",
                    prefix,
                    timeLeft / 60,
                    timeLeft % 60,
                    suffix
            ));
        } else {
            // This branch truncates remainingMs / 1000 instead of using the rounded-up timeLeft.
            // So 2500 ms shows 2 here, while clock format shows 00:03.
            setText(String.format(
                    Locale.US,
                    "%s%d%s",
                    prefix,
                    remainingMs / 1000,
                    suffix
            ));
        }

    }

}

/*
 * Shows a countdown whose wording comes from a text config. The constructor shows the full
 * duration. Each update then shows the remaining whole seconds, and the text switches to a
 * finished message once less than a second remains. pause and resume are empty.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;

import com.raldador.templatesdk.re.compat.CompatTextView;
import com.raldador.templatesdk.re.core.Updatable;

import java.util.Locale;

import app.templates.TextComponent;

public class CountDownTextView extends CompatTextView implements Updatable<Integer> {

    public final String prefix;
    public final String suffix;
    public final String finishedText;
    public final int durationMs;

    public CountDownTextView(final Context context, final TextComponent.TextConfig skipCountdownConf) {
        super(context);

        // Without count-down text in the config, prefix, suffix and finished text are empty
        // strings, so only the number shows.
        if (skipCountdownConf.getCountDownText() == null) {
            this.prefix = "";
            this.suffix = "";
            this.finishedText = "";
        } else {
            this.prefix = skipCountdownConf.getCountDownText().beforeText;
            this.suffix = skipCountdownConf.getCountDownText().afterText;
            this.finishedText = skipCountdownConf.getCountDownText().cdFinishText;
        }
        this.durationMs = skipCountdownConf.getCountDown();
        updateText();
    }

    public void pause() {

    }

    public void resume() {

    }

    @Override
    public void update(final Integer progress) {
        // Progress past durationMs is ignored, so the last text set stays on screen.
        if (progress <= durationMs) {
            // Integer division truncates. With durationMs 5000 and progress 4200, 800 ms remain,
            // timeLeft is 0, and finishedText shows.
            final int timeLeft = (durationMs - progress) / 1000;
            if (timeLeft == 0) {
                setText(finishedText);
            } else {
                setText(String.format("%s%d%s", prefix, timeLeft, suffix));
            }
        }

    }

    private void updateText() {
        // Text shown before any update: durationMs 5000 gives prefix + "5" + suffix.
        setText(String.format(Locale.US, "%s%d%s", prefix, durationMs / 1000, suffix));
    }

}

/*
 * A download call-to-action whose percentage label sits centred over a horizontal ProgressBar
 * filling the button. update(progress, total) drives both the label and the bar with the same
 * clamped percent, while update(text) changes only the label. setProgressBarBg rebuilds the bar's
 * drawable from two colours and a dp radius. Until it is called, the bar keeps the platform's
 * horizontal style drawable.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldador.templatesdk.ad.api.content.ProgressContent;
import com.raldador.templatesdk.ad.api.content.TextContent;

public class DownloadProgressCallToActionButton extends FrameLayout implements ProgressContent, TextContent {

    public final TextView label;
    public final ProgressBar progressBar;
    public final GradientDrawable background;

    public DownloadProgressCallToActionButton(final Context context, final String content, final String bgColor) {
        super(context);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.parseColor(bgColor));
        setBackground(background);

        FrameLayout contentRoot = new FrameLayout(context);
        contentRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The horizontal style attribute gives a determinate bar instead of a spinning indicator.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A max of 100 matches the 0 to 100 percent passed to setProgress in update.
        progressBar.setMax(100);

        label = new TextView(context);
        label.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setText(content);
        label.setTextSize(12);
        label.setTextColor(Color.parseColor("#FFFFFF"));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // This replaces the params set above, so the label wraps its text and is centred inside
        // the FrameLayout on top of the bar.
        label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Add order matters: the label is added after the bar, so it draws on top of it.
        contentRoot.addView(progressBar);
        contentRoot.addView(label);
        addView(contentRoot);
    }

    /**
     * Truncates toward zero. For example, 4 dp at density 2.75 gives 11 px, not 11.
     */
    public final int dpToPx(final float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * The ClipDrawable shows only a fraction of the rounded shape, in proportion to the drawable
     * level that ProgressBar sets, growing from the start edge.
     */
    public Drawable createRoundedClipDrawable(int color, float cornerRadius) {
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(color);
        progressDrawable.setCornerRadius(cornerRadius);
        return new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
    }

    /**
     * Unlike the plain download button, this converts the radius from dp to pixels.
     */
    public void setCornerRadius(float cornerRadius) {
        background.setCornerRadius(dpToPx(cornerRadius));
    }

    /**
     * Converts the radius from dp. setupProgressBar itself expects pixels.
     */
    public void setProgressBarBg(String bgColor, String progressColor, float cornerRadius) {
        setupProgressBar(bgColor, progressColor, dpToPx(cornerRadius));
    }

    public void setupProgressBar(String bgColor, String progressColor, float cornerRadius) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.parseColor(bgColor));
        bgDrawable.setCornerRadius(cornerRadius);

        Drawable progressDrawable = createRoundedClipDrawable(Color.parseColor(progressColor), cornerRadius);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgDrawable, progressDrawable});
        // ProgressBar finds its track and fill layers by these two ids. Without them the clip
        // level would not reach the fill layer.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }

    @Override
    public void update(String text) {
        label.setText(text);
    }

    @Override
    public void update(long progress, long totalProgress) {
        int percent = 0; // 百分比
        if (totalProgress > 0) {
            // 计算百分比
            percent = (int) Math.max(0, Math.min(100, (progress * 100) / totalProgress));
        }
        label.setText(String.format("%d%%", percent));
        // The bar gets the same clamped percent as the label. For example, 50 of 200 moves the bar
        // to 25 of its max of 100.
        progressBar.setProgress(percent);
    }

}

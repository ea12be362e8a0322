/*
 * A download call-to-action: a rectangular coloured background with a centred white label. Through
 * TextContent it replaces the label text. Through ProgressContent it shows the download as a whole
 * percentage. Both update paths write the same label, so the latest call decides what is shown.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldador.templatesdk.ad.api.content.ProgressContent;
import com.raldador.templatesdk.ad.api.content.TextContent;

public class DownloadCallToActionButton extends FrameLayout implements ProgressContent, TextContent {

    public final TextView label;
    public final GradientDrawable background;

    public DownloadCallToActionButton(final Context context, final String content, final String bgColor) {
        super(context);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // bgColor must be a valid colour string.
        background.setColor(Color.parseColor(bgColor));
        setBackground(background);

        LinearLayout contentRoot = new LinearLayout(context);
        contentRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        contentRoot.setGravity(Gravity.CENTER_VERTICAL);

        label = new TextView(context);
        // Full width lets CENTER_HORIZONTAL centre the text across the whole button. The outer
        // LinearLayout's CENTER_VERTICAL centres the line vertically.
        label.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setText(content);
        label.setTextSize(12);
        label.setTextColor(Color.parseColor("#FFFFFF"));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        contentRoot.addView(label);
        addView(contentRoot);
    }

    /**
     * GradientDrawable takes the radius in pixels, and no dp conversion is done here.
     */
    public void setCornerRadius(float cornerRadius) {
        background.setCornerRadius(cornerRadius);
    }

    public void setTextColor(int textColor) {
        label.setTextColor(textColor);
    }

    /**
     * TextView.setTextSize with a single argument treats the value as sp.
     */
    public void setTextSize(int textSize) {
        label.setTextSize(textSize);
    }

    @Override
    public void update(String text) {
        label.setText(text);
    }

    @Override
    public void update(long progress, long totalProgress) {
        // Example: progress 30 of total 120 gives 3000 / 120 = 25, shown as "25%". The
        // multiplication is done in long, so large byte counts do not overflow.
        int percent = 0; // 百分比
        // A total of 0 or less leaves percent at 0, which avoids dividing by zero.
        if (totalProgress > 0) {
            // 计算百分比
            percent = (int) Math.max(0, Math.min(100, (progress * 100) / totalProgress));
        }
        // String.format here uses the default locale, unlike the countdown views, which pass
        // Locale.US.
        label.setText(String.format("%d%%", percent));
    }

}

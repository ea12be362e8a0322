/*
 * Builds a call-to-action button from a CtaConfig: a rectangle background and up to two centred
 * text lines stacked vertically. Every colour and text is optional. A null background colour
 * leaves the rectangle unfilled, and a null content skips that line.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.DualThemeColor;

import app.templates.CtaComponent;

public class NormalCallToActionButton extends FrameLayout {


    public final GradientDrawable background;

    public NormalCallToActionButton(Context context, final CtaComponent.CtaConfig callToAction) {
        super(context);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        DualThemeColor mBgColor = callToAction.getBackgroundColor();
        // The colour is resolved once, here. A DualThemeColor read later does not update the
        // background.
        if (mBgColor != null) {
            background.setColor(mBgColor.resolve());
        }
        setBackground(background);

        LinearLayout contentRoot = new LinearLayout(context);
        contentRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        // CENTER_VERTICAL centres the one or two stacked lines together inside the button's
        // height.
        contentRoot.setGravity(Gravity.CENTER_VERTICAL);

        // If both contents are null, the button shows only its background.
        if (callToAction.getContent() != null) {
            TextView title = new TextView(context);
            title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title.setText(callToAction.getContent());
            // The size is applied in sp, the unit TextView uses for a single-argument setTextSize.
            title.setTextSize(callToAction.getTextSize());
            DualThemeColor mTextColor = callToAction.getTextColor();
            if (mTextColor != null) {
                // When no colour is given, the title keeps the TextView default colour.
                title.setTextColor(mTextColor.resolve());
            }
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            contentRoot.addView(title);
        }

        // The second line is added after the title, so it always sits below it.
        if (callToAction.getContent2() != null) {
            TextView detail = new TextView(context);
            detail.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            detail.setText(callToAction.getContent2());
            detail.setTextSize(callToAction.getTextSize2());
            if (callToAction.getTextColor2() != null) {
                detail.setTextColor(callToAction.getTextColor2().resolve());
            }
            detail.setGravity(Gravity.CENTER_HORIZONTAL);
            contentRoot.addView(detail);
        }
        addView(contentRoot);
    }

    /**
     * The radius is in pixels and is applied to the drawable created in the constructor.
     */
    public void setCornerRadius(float cornerRadius) {
        background.setCornerRadius(cornerRadius);
    }

}

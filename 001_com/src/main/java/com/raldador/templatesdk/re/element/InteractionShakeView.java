/*
 * An interaction hint built on InteractionView that holds an image view and a title view. end
 * stops the image's view animation by clearing it.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.templates.BaseTextComponent;

public class InteractionShakeView extends InteractionView {

    public ImageView imageView;
    public TextView titleView;

    public InteractionShakeView(Context context, BaseTextComponent.BaseTextConfig textConfig) {
        super(context, textConfig);
        new FrameLayout(context);
        new ImageView(context);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        throw null;
    }

    @Override
    public void end() {
        // clearAnimation cancels a view Animation started with startAnimation. Property animators
        // are not affected.
        imageView.clearAnimation();
    }

    @Override
    public void start() {
        getConf();
        throw null;
    }

}

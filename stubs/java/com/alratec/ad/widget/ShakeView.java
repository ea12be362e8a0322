// Stand-in for the Octopus ad SDK (com.alratec.ad): the "shake" prompt shown over an ad, a plain text view.
package com.alratec.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ShakeView extends TextView {
    public ShakeView(Context context, int width, float textSize, float scale, int shakeType) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        setText(title);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void release() {
    }
}

// Stand-in for the Toaster library (com.hjq.toast): how a toast looks.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle {

    /** Corner radius in px. */
    float getCornerRadius();

    /** Background colour. */
    int getBackgroundColor();

    /** Text colour. */
    int getTextColor();

    /** Gravity of the toast on screen. */
    int getGravity();

    /** Text size in px. */
    float getTextSize();

    /** A new view for one toast; its text goes into the first TextView found in it. */
    View createView(Context context);
}

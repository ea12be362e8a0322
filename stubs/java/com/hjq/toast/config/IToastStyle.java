// Stand-in for the Toaster library (com.hjq.toast): how a toast looks.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle {

    /** Corner radius in px. */
    float a();

    /** Background colour. */
    int b();

    /** Text colour. */
    int c();

    /** Gravity of the toast on screen. */
    int d();

    /** Text size in px. */
    float e();

    /** A new view for one toast; its text goes into the first TextView found in it. */
    View f(Context context);
}

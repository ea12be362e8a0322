// Stand-in for the Toaster library (com.hjq.toast): shows toasts through android.widget.Toast,
// with the view and looks of the set IToastStyle.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static IToastStyle style;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void init(Application app, IToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void setStyle(IToastStyle toastStyle) {
        style = toastStyle;
    }

    /** Shows text on the main thread; blank text or a missing init shows nothing. */
    public static void show(CharSequence text) {
        if (application == null || text == null || text.toString().trim().isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        IToastStyle current = style;
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (current == null) {
            Toast.makeText(application, text, duration).show();
            return;
        }
        View view = current.createView(application);
        TextView textView = findTextView(view);
        if (textView == null) {
            Toast.makeText(application, text, duration).show();
            return;
        }
        textView.setText(text);
        textView.setTextColor(current.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, current.getTextSize());
        GradientDrawable background = new GradientDrawable();
        background.setColor(current.getBackgroundColor());
        background.setCornerRadius(current.getCornerRadius());
        view.setBackground(background);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(current.getGravity(), 0, 0);
        toast.show();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

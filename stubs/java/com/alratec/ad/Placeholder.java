// Stand-in for the Octopus ad SDK (com.alratec.ad): the plain "广告" view its ad stand-ins show and
// the price they bid.
package com.alratec.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class Placeholder {
    static final int PRICE = 100;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /**
     * Full-screen dialog with the placeholder; a tap on it closes it.
     */
    static Dialog dialog(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(activity);
        view.setOnClickListener(v -> {
            onClick.run();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        return dialog;
    }

    private Placeholder() {
    }
}

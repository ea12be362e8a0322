/*
 * Builds a confirmation dialog in code: MainView lays out a message TextView above an end-aligned
 * row holding cancel then confirm, and the dialog uses that layout as its content. The dialog
 * attaches no listeners, so callers set the texts and click actions on the public MainView views,
 * and may insert extra views into root.
 */
package io.openim.android.ouicore.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.openim.android.ouicore.R;

/** A confirmation dialog: a message above cancel and confirm buttons. */
public class CommonDialog extends Dialog {
    private final MainView mainView;

    public CommonDialog(Context context) {
        super(context);
        mainView = new MainView(context);
        setContentView(mainView.root);
    }

    public MainView getMainView() {
        return mainView;
    }

    public static class MainView {
        public final LinearLayout root;
        public final TextView tips;
        public final TextView cancel;
        public final TextView confirm;

        MainView(Context context) {
            // 20dp in pixels; the root's bottom padding and the buttons' paddings use half of it.
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            tips = new TextView(context);
            tips.setTextSize(16);
            tips.setPadding(0, 0, 0, pad);
            root.addView(tips);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            cancel = button(context, R.string.cancel, pad);
            confirm = button(context, R.string.im_confirm, pad);
            buttons.addView(cancel);
            buttons.addView(confirm);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * The full pad on the left and half on the other sides keeps the two buttons apart.
         */
        private static TextView button(Context context, int text, int pad) {
            TextView v = new TextView(context);
            v.setText(text);
            v.setTextSize(16);
            v.setPadding(pad, pad / 2, pad / 2, pad / 2);
            return v;
        }
    }
}

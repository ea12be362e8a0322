/*
 * Builds the small overlay views of ADX splash screens: a rounded, half-transparent skip label and
 * a feedback label. The skip label's corner and layout-params type depend on the container. The
 * skip label only gets layout params and is left for the caller to add, while the feedback label
 * is added to the container here.
 */
package com.my.adpoymer.edimob.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.util.ProjectUtil;

/**
 * Buttons the ADX splash views add to their container.
 */
public class MobViewUtils {

    /**
     * "跳过" button: pos 1 top-left, 2 bottom-right, 3 bottom-left, otherwise top-right; with
     * showPub and pubUp it moves below the top information bar.
     */
    public static TextView createTongAnGDTCloseBt(Context context, ViewGroup container, int pos, boolean showPub,
                                                  boolean pubUp) {
        TextView close = new TextView(context);
        close.setText("跳过");
        close.setTextColor(Color.WHITE);
        close.setTextSize(14);
        // Padding and radius are given in dp and converted to pixels for the screen density.
        int padH = ProjectUtil.dip2px(context, 12);
        int padV = ProjectUtil.dip2px(context, 5);
        close.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(ProjectUtil.dip2px(context, 14));
        close.setBackground(background);
        int margin = ProjectUtil.dip2px(context, 16);
        // The top margin grows only when both showPub and pubUp hold. For example, 16dp plus 60dp
        // gives 76dp, which keeps the button under the top bar.
        int top = margin + (showPub && pubUp ? ProjectUtil.dip2px(context, 60) : 0);
        int gravity;
        switch (pos) {
            case 1:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case 2:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            default:
                gravity = Gravity.TOP | Gravity.END;
                break;
        }
        // FrameLayout places the button by gravity. Any other container gets RelativeLayout
        // params, which take effect only if the caller adds the button to a RelativeLayout.
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            params.setMargins(margin, top, margin, margin);
            close.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // pos 2 and 3 align to the bottom, and pos 1 and 3 to the left. Any other pos, such as
            // 0 or 4, lands top-right, matching the frame branch.
            params.addRule(pos == 2 || pos == 3 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(pos == 1 || pos == 3 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(margin, top, margin, margin);
            close.setLayoutParams(params);
        }
        return close;
    }

    /**
     * "反馈" label at the bottom-left of the container.
     */
    public static TextView createFeedBack(Context context, FrameLayout container) {
        TextView feedback = new TextView(context);
        feedback.setText("反馈");
        feedback.setTextColor(Color.WHITE);
        feedback.setTextSize(11);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        int margin = ProjectUtil.dip2px(context, 10);
        params.setMargins(margin, margin, margin, margin);
        // Added here, unlike the skip button. Adding it again elsewhere would throw, because a
        // view can have only one parent.
        container.addView(feedback, params);
        return feedback;
    }
}

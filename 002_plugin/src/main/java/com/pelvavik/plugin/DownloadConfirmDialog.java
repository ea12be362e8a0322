/*
 * Builds, in code, a vertical dialog that lists an app's brand name, version and publisher above a
 * download button and a cancel button. bind must run before show, since it sets the content view.
 * The two public listeners may be set before or after bind, because the button handlers read them
 * only when tapped.
 */
package com.pelvavik.plugin;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to confirm the download of an app, naming the app, its version and publisher.
 */
public class DownloadConfirmDialog extends Dialog {
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public DownloadConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DownloadConfirmDialog bind(DownloadAppInfo appInfo) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(context);
        info.setText("应用名称：" + appInfo.getBrandName() + "\n版本：" + appInfo.getAppVersion() + "\n开发者：" + appInfo.getPublisher());
        layout.addView(info);
        Button confirm = new Button(context);
        confirm.setText("立即下载");
        // Each button dismisses the dialog first, then calls its listener if one is set; with no
        // listener a tap only closes the dialog.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        layout.addView(confirm);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        return this;
    }
}

/*
 * Answers window.confirm with a native AlertDialog instead of the WebView's own dialog. Each
 * JsResult must get one confirm or cancel, because the page's script waits for it. A missing or
 * finishing activity cancels at once, the non-cancelable dialog leaves only its two buttons, and a
 * failure before the dialog shows also cancels.
 */
package webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 处理 JS 中 window.confirm() 的 WebChromeClient，用于弹出原生确认框
 */
public final class WebConfirmClient extends WebChromeClient {

    /**
     * Held weakly so a pending callback does not keep a destroyed Activity alive.
     */
    public final WeakReference activityRef;

    public WebConfirmClient(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Activity activity = (Activity) activityRef.get();
        if (activity == null || activity.isFinishing()) {
            // Cancelling makes window.confirm return false in the page.
            result.cancel();
            return true;
        }

        // UI 线程执行弹窗逻辑
        activity.runOnUiThread(new Runnable() {
            // runOnUiThread runs this at once on the UI thread and otherwise queues it, so
            // onJsConfirm may return before the dialog appears.
            @Override
            public void run() {
                boolean shown = false;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("确定", (DialogInterface dialog, int which) -> result.confirm())
                            .setNegativeButton("取消", (DialogInterface dialog, int which) -> result.cancel());

                    AlertDialog dialog = builder.create();
                    // The buttons exist only after show(), so the styling below has to come after
                    // it.
                    dialog.show();
                    shown = true;

                    // 设置按钮颜色为黑色
                    TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    positiveButton.setTextColor(Color.parseColor("#000000"));
                    negativeButton.setTextColor(Color.parseColor("#000000"));

                    // 设置对话框背景为白色
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.parseColor("#FFFFFF"))
                    );

                    // 修改消息文字颜色为黑色
                    TextView messageView = dialog.findViewById(android.R.id.message);
                    if (messageView != null) {
                        messageView.setTextColor(Color.parseColor("#000000"));
                    }

                    // 修改标题颜色（如果有标题）
                    int titleId = view.getContext().getResources().getIdentifier(
                            "alertTitle", "id", "android");
                    // Looks up the platform title view by name; when no view with that id is
                    // found, it is skipped.
                    TextView titleView = dialog.findViewById(titleId);
                    if (titleView != null) {
                        titleView.setTextColor(Color.parseColor("#000000"));
                    }
                } catch (Exception e) {
                    // 防止异常导致崩溃
                    if (!shown) {
                        // Once the dialog is shown its buttons still answer result, so cancelling
                        // here as well could answer it twice.
                        result.cancel();
                    }
                }
            }
        });

        return true; // 表示我们自己处理弹窗
    }
}

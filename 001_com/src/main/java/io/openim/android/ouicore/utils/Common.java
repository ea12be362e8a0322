/*
 * Small app-wide helpers: a main-thread Handler, a dp-to-pixel conversion and a clipboard copy.
 * The last two get resources and system services from BaseApp.inst().
 */
package io.openim.android.ouicore.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import io.openim.android.ouicore.base.BaseApp;

public final class Common {
    /** Posts to the main thread. */
    public static final Handler UIHandler = new Handler(Looper.getMainLooper());

    private Common() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5 +
        // 0.5 = 5 px and 10 dp gives 15.5, which truncates to 15 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApp.inst().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Puts the text on the clipboard. */
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApp.inst().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

/*
 * Converts between dp and px with the context's display density, and maps a point inside a view to
 * screen coordinates.
 */
package display;

import android.content.Context;
import android.view.View;

/**
 * dp 与 px 的换算，以及视图在屏幕上的位置。
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 视图内的点 offset（px）换成屏幕坐标，写入 out（为 null 时新建）。
     */
    public static int[] locate(View view, int[] offset, int[] out) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // When out is given, it is filled and returned itself; offset and out each need at least
        // two slots.
        int[] result = out != null ? out : new int[2];
        result[0] = location[0] + offset[0];
        result[1] = location[1] + offset[1];
        return result;
    }
}

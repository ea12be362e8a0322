package ad.util;

import android.app.Activity;
import android.content.Context;

public abstract class ActivityUtils {

    /**
     * 判断 Context 对应的 Activity 是否已失效
     *
     * @param context Context（通常是 Activity）
     * @return true 表示 Context 已无效，不能再使用
     */
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            return activity.isDestroyed() || activity.isFinishing();
        }

        // 非 Activity，默认认为一直有效
        return false;
    }



}

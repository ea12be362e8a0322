package app.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import util.VersionUtils;

/**
 * 屏幕方向锁定工具类
 * <p>
 * 功能说明：
 * 1. 支持锁定竖屏（正竖屏/反竖屏）与横屏（正横屏/反横屏）；
 * 2. 按系统版本选择 Activity.getDisplay 或 WindowManager 获取 Display；
 * 3. 仅在 Activity 未指定方向时才锁定。
 * <p>
 * 使用说明：
 * - 调用 lockOrientation 锁定当前方向；
 * - 调用 unlockOrientation 恢复系统默认方向；
 * - 加锁与解锁方法均为 synchronized。
 */
public abstract class OrientationLock {

    /**
     * 保存 Activity → 锁定方向 的映射，以 Activity.hashCode() 作为 Key。
     */
    public static final Map<Integer, Integer> savedOrientations = new HashMap<>();

    /**
     * 为 Activity 生成键。
     */
    public static int activityKey(Activity activity) {
        // Keying by hashCode means the map holds no reference to the Activity itself. An entry
        // stays until unlockOrientation removes it.
        return activity.hashCode();
    }

    /**
     * 判断当前 Display 是否处于反向旋转。
     *
     * @param activity 当前 Activity，用于获取 Display 实例
     * @return true 表示旋转为 180° 或 270°；Display 获取失败或其他旋转返回 false
     */
    public static boolean isReverseLandscape(Activity activity) {
        Display display;

        // From API level R the Activity's own display is read; older levels fall back to the
        // window manager's default display.
        if (VersionUtils.isAtLeastR()) {
            // 直接从 Activity 获取 Display 实例
            display = activity.getDisplay();
        } else {
            // 通过 WindowManager 获取默认 Display
            @SuppressWarnings("deprecation")
            WindowManager wm = activity.getWindowManager();
            display = wm != null ? wm.getDefaultDisplay() : null;
        }

        // 若 Display 获取失败，按正向处理
        if (display == null) {
            return false;
        }

        int rotation = display.getRotation();

        // Both the portrait and landscape branches use this one test, so 180 and 270 pick the
        // reverse variant for either.
        return rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
    }


    /**
     * 锁定为当前真实的正/反 向（竖屏或横屏）。
     * <p>
     * 调用后屏幕将保持当前方向，直到调用 {@link #unlockOrientation(Activity)}。
     * <p>
     * 注意：
     * - 若 Activity 已指定方向（getRequestedOrientation != UNSPECIFIED），则跳过；
     * - 方法为 synchronized。
     */
    public static synchronized void lockOrientation(final Activity activity) {
        // 如果 Activity 已指定方向，则不再重复设置
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // An orientation set elsewhere is left alone and nothing is recorded, so a later
            // unlock also returns early.
            return;
        }

        try {
            // The configuration only says portrait or landscape. The rotation check then picks the
            // normal or reverse constant: portrait at ROTATION_180 locks REVERSE_PORTRAIT.
            int configOrientation = activity.getResources().getConfiguration().orientation;

            int newOrientation;
            switch (configOrientation) {
                case Configuration.ORIENTATION_PORTRAIT: {
                    // 当前为竖屏，根据物理方向选择正/反
                    boolean isReversePortrait = isReverseLandscape(activity);
                    newOrientation = isReversePortrait
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    // 锁定方向
                    activity.setRequestedOrientation(newOrientation);
                    // 保存锁定的方向，供 unlock 判断
                    savedOrientations.put(activityKey(activity), newOrientation);
                    break;
                }
                case Configuration.ORIENTATION_LANDSCAPE: {
                    // 当前为横屏，根据物理方向选择正/反
                    boolean isReverseLandscape = isReverseLandscape(activity);
                    newOrientation = isReverseLandscape
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    // 锁定方向
                    activity.setRequestedOrientation(newOrientation);
                    // 保存锁定的方向，供 unlock 判断
                    savedOrientations.put(activityKey(activity), newOrientation);
                    break;
                }
                // Undefined or square orientations lock nothing and save nothing.
                default:
                    // 未知方向，不锁定
                    break;
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught and printed. If it is thrown before put, the
            // activity stays unlocked and unrecorded.
            e.printStackTrace();
        }
    }

    /**
     * 解除方向锁定，恢复系统默认方向。
     * <p>
     * 仅当之前有 {@link #lockOrientation(Activity)} 记录时生效。
     */
    public static synchronized void unlockOrientation(final Activity activity) {
        // 如果未被锁定，直接返回
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Returning here leaves any saved entry in the map.
            return;
        }

        Integer saved = savedOrientations.get(activityKey(activity));
        // No entry means the current orientation was set by something other than lockOrientation,
        // so it is kept.
        if (saved == null) {
            // 无锁定记录
            return;
        }

        // lockOrientation never stores UNSPECIFIED, so this only matches entries written directly
        // into the public map.
        if (saved == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // 原本就未锁定，无需恢复
            return;
        }

        // 恢复为系统默认方向
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // 移除记录
        savedOrientations.remove(activityKey(activity));
    }
}

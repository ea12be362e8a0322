/*
 * Starts the system package installer for a downloaded APK and opens or brings forward other
 * installed apps. installApk first checks that the file exists and that this app may install
 * packages. It then hands a FileProvider content URI to the installer, and if anything in that
 * path throws it tries AppUtils.installApp instead. bringAppToFront looks for a running task of
 * the package and moves it forward, otherwise it delegates to launchApp. Problems are reported
 * through toasts and log entries instead of exceptions, and nothing is kept between calls.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.logupload.AppLogger
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastRes
import com.blankj.utilcode.util.AppUtils

object AppLaunchUtils {

    /** Android 8.0+ 检查是否已允许安装未知来源应用 */
    fun canRequestInstall(context: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /**
     * Returns true once an install intent or the fallback has been sent, not when installation
     * finishes. When permission is missing it opens the settings screen and returns false, so the
     * caller has to call again after the user grants it.
     */
    fun installApk(context: Context, apkFilePath: String): Boolean = try {
        val apkFile = java.io.File(apkFilePath)
        if (apkFile.exists().not()) {
            showToastRes(R.string.update_version_apk_missing)
            false

        } else if (canRequestInstall(context).not()) {
            openInstallPermissionSettings(context)
            false

        } else {
            // The authority is packageName plus ".FileProvider"; if no provider is registered
            // under it, getUriForFile throws and control goes to the catch and its AppUtils
            // fallback.
            val uri = androidx.core.content.FileProvider.getUriForFile(
                context,
                "${context.packageName}.FileProvider",
                apkFile
            )
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // NEW_TASK is needed because the context may not be an Activity, and the read
                // grant lets the installer open the content URI.
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
            true
        }
    } catch (e: Exception) {
        AppLogger.log("AppLaunchUtils", "安装APK失败: ${e.message}")
        try {
            // The fallback runs for any exception in the intent path, including a failing
            // startActivity. It reports success unless it throws in turn.
            AppUtils.installApp(apkFilePath)
            true
        } catch (fallback: Throwable) {
            AppLogger.logError("AppLaunchUtils", "AppUtils 安装 APK 失败", fallback)
            showToastRes(R.string.update_version_install_failed)
            false
        }
    }

    /**
     * getPackageInfo throws for unknown packages, so every exception is treated as "not
     * installed".
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun launchApp(context: Context, packageName: String): Boolean {
        return try {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                // RESET_TASK_IF_NEEDED makes an already running app come up in its existing task
                // rather than a new one.
                launchIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                context.startActivity(launchIntent)
                true
            } else {
                showToastRes(R.string.app_launch_not_installed)
                AppLogger.log("AppLaunchUtils", "应用未安装: $packageName")
                false
            }
        } catch (e: Exception) {
            showToastRes(R.string.app_launch_open_failed)
            AppLogger.log("AppLaunchUtils", "打开应用失败: ${e.message}, 包名: $packageName")
            false
        }
    }

    @Suppress("DEPRECATION")
    fun bringAppToFront(context: Context, packageName: String): Boolean {
        if (packageName.isEmpty()) {
            showToastRes(R.string.app_launch_package_empty)
            return false
        }

        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Since API 21 getRunningTasks mostly returns the caller's own tasks, so for other
            // packages this often finds nothing and launchApp runs instead.
            val runningTasks = activityManager.getRunningTasks(100)

            var targetTaskInfo: ActivityManager.RunningTaskInfo? = null
            for (taskInfo in runningTasks) {
                val componentNameBase = taskInfo.baseActivity
                // The first task whose base activity belongs to the package wins; a null
                // baseActivity counts as no match.
                if (componentNameBase?.packageName == packageName) {
                    targetTaskInfo = taskInfo
                    break
                }
            }

            if (targetTaskInfo != null) {
                activityManager.moveTaskToFront(targetTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
                true
            } else {
                launchApp(context, packageName)
            }
        } catch (e: Exception) {
            // A SecurityException or other failure here also ends in a normal launch.
            launchApp(context, packageName)
        }
    }

    /**
     * Toast 提示并打开「安装未知应用」系统设置
     */
    fun openInstallPermissionSettings(context: Context) {
        showToastRes(R.string.update_version_install_permission_required)
        // API 26+ has a per-app unknown-sources page addressed by a package: URI; older versions
        // only offer the general security settings.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.content.Intent(
                android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                android.net.Uri.parse("package:${context.packageName}")
            )
        } else {
            android.content.Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failure is only logged, because the toast has already been shown.
        runCatching { context.startActivity(intent) }
            .onFailure { AppLogger.logError("AppLaunchUtils", "打开安装权限设置失败", it) }
    }
}

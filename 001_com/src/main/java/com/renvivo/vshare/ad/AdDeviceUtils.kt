/*
 * Reads two device identifiers, the Android ID and the IMEI. Both functions return an empty
 * string, never null, when a value is missing or the call throws, and log any exception they
 * catch.
 */
package com.renvivo.vshare.ad

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.logupload.AppLogger
import com.blankj.utilcode.util.Utils

object AdDeviceUtils {

    /**
     * 获取 Android ID
     */
    fun getAndroidId(context: Context = Utils.getApp()): String {
        return try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
        } catch (e: Exception) {
            AppLogger.logger.error("AdDeviceUtils","获取 AndroidId 失败: ", e)
            ""
        }
    }

    /**
     * 获取 IMEI
     */
    fun getImei(context: Context = Utils.getApp()): String {
        // From API 29 (Android 10) on, this returns an empty string without calling
        // TelephonyManager. On older releases it also returns empty when READ_PHONE_STATE has not
        // been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return ""
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED) return ""

        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            tm?.let {
                // API 26 and above reads imei, and older releases read deviceId. Both are
                // deprecated, which is why the warning is suppressed.
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.imei ?: ""
                } else {
                    it.deviceId ?: ""
                }
            } ?: ""
        } catch (e: Exception) {
            AppLogger.logger.error("AdDeviceUtils","获取 IMEI 失败: ", e)
            ""
        }
    }
}

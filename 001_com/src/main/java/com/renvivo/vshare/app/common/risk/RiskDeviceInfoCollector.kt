/*
 * Builds one RiskDeviceInfoSnapshot per collect() call. It reads identifiers from MMKV and the
 * cached device-id manager, hardware and OS fields from Build, global and secure settings, and
 * file-system and class-loading probes. Helpers turn a failing system query into false or 0
 * instead of throwing, and the installed-package list is gathered only on request.
 */
package com.renvivo.vshare.app.common.risk

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.renvivo.vshare.ad.AdDeviceUtils
import com.renvivo.vshare.ad.ShuMengManager
import java.io.File
import store.MmkvStore

/** 采集风控所需的设备信息快照（设备标识、系统与安全状态）。 */
object RiskDeviceInfoCollector {

    /**
     * Finding a file at any one of these paths sets both hasSuBinary and isRoot.
     */
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/vendor/bin/su")

    fun collect(context: Context, includeInstalledApps: Boolean = false): RiskDeviceInfoSnapshot {
        val resolver = context.contentResolver
        val hasSu = suPaths.any { File(it).exists() }
        // Off by default. When it is on, any failure of the package query gives an empty list, so
        // installedAppsCount is 0 rather than an error.
        val installed = if (includeInstalledApps) {
            runCatching { context.packageManager.getInstalledPackages(0).map { it.packageName } }.getOrDefault(emptyList())
        } else {
            emptyList()
        }
        val shumengId = ShuMengManager.getCachedDeviceId()
        // isRoot is also true when Build.TAGS contains test-keys; a null TAGS counts as false.
        // accessibilityApps splits the colon-separated enabled-services setting and keeps each
        // package part, so "a.b/.S1:c.d/c.d.S2" gives [a.b, c.d] and an unset setting gives an
        // empty list. deviceToken and oaid both come from the oaid key.
        return RiskDeviceInfoSnapshot(
            deviceIdentity = shumengId,
            productId = context.packageName,
            deviceModel = DeviceUtils.getModel(),
            model = Build.MODEL,
            deviceName = Build.DEVICE,
            deviceToken = MmkvStore.getString("oaid"),
            appVersion = AppUtils.getAppVersionName(),
            version = AppUtils.getAppVersionCode().toString(),
            ip = "",
            oaid = MmkvStore.getString("oaid"),
            androidId = AdDeviceUtils.getAndroidId(context),
            imei = AdDeviceUtils.getImei(context),
            shumengDeviceId = shumengId,
            brand = Build.BRAND,
            manufacturer = Build.MANUFACTURER,
            androidVersion = Build.VERSION.SDK_INT,
            simStatus = simState(context),
            isVpnActive = isVpnActive(context),
            isDeveloperMode = globalFlag(context, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED),
            isUsbDebug = globalFlag(context, Settings.Global.ADB_ENABLED),
            isRoot = hasSu || Build.TAGS?.contains("test-keys") == true,
            hasSuBinary = hasSu,
            hasXposed = runCatching { Class.forName("de.robv.android.xposed.XposedBridge") }.isSuccess,
            hasMagisk = File("/sbin/.magisk").exists() || File("/data/adb/magisk").exists(),
            hasHttpProxy = !System.getProperty("http.proxyHost").isNullOrBlank(),
            hasSocksProxy = !System.getProperty("socksProxyHost").isNullOrBlank(),
            hasCustomCa = false,
            hasCamera = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY),
            accessibilityApps = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
                ?.split(':')?.filter { it.isNotBlank() }?.map { it.substringBefore('/') }.orEmpty(),
            dnsResult = "",
            routerMac = "",
            gpsLat = null,
            gpsLng = null,
            cellId = "",
            installedApps = installed,
            installedAppsCount = installed.size
        )
    }

    /**
     * A missing setting defaults to 0 and any exception gives false, so only a stored 1 yields
     * true.
     */
    private fun globalFlag(context: Context, name: String): Boolean =
        runCatching { Settings.Global.getInt(context.contentResolver, name, 0) == 1 }.getOrDefault(false)

    private fun simState(context: Context): Int {
        // Returns 1 only for SIM_STATE_READY. Every other state, or no TelephonyManager, gives 0.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return 0
        return if (tm.simState == TelephonyManager.SIM_STATE_READY) 1 else 0
    }

    /**
     * Gives true only when an active network exists and reports a VPN transport. No active network
     * or any exception gives false.
     */
    private fun isVpnActive(context: Context): Boolean = runCatching {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }.getOrDefault(false)
}

package app.risk.device

import com.google.gson.annotations.SerializedName

/**
 * risk-device 上报数据结构
 * 用于采集设备信息并上报到后端
 */
data class RiskDeviceReportRequest(
    // 设备唯一标识信息
    @SerializedName("deviceIdentity") val deviceIdentity: String = "",
    @SerializedName("productId") val productId: String = "",

    // 设备基础信息
    @SerializedName("deviceModel") val deviceModel: String = "",
    @SerializedName("model") val model: String = "",
    @SerializedName("deviceName") val deviceName: String = "",
    @SerializedName("deviceToken") val deviceToken: String = "",
    
    // APP基础信息
    @SerializedName("appVersion") val appVersion: String = "",
    @SerializedName("version") val version: String = "",
    @SerializedName("ip") val ip: String = "",
    
    // 设备标识 (硬件/系统级)
    @SerializedName("oaid") val oaid: String = "",
    @SerializedName("androidId") val androidId: String = "",
    @SerializedName("imei") val imei: String = "",
    @SerializedName("shumengDeviceId") val shumengDeviceId: String = "",
    
    // 设备硬件信息
    @SerializedName("brand") val brand: String = "",
    @SerializedName("manufacturer") val manufacturer: String = "",
    @SerializedName("androidVersion") val androidVersion: Int = 0,
    @SerializedName("simStatus") val simStatus: Int = 1,
    
    // 安全/风控类设备信息
    @SerializedName("isVpnActive") val isVpnActive: Boolean = false,
    @SerializedName("isDeveloperMode") val isDeveloperMode: Boolean = false,
    @SerializedName("isUsbDebug") val isUsbDebug: Boolean = false,
    @SerializedName("isRoot") val isRoot: Boolean = false,
    @SerializedName("hasSuBinary") val hasSuBinary: Boolean = false,
    @SerializedName("hasXposed") val hasXposed: Boolean = false,
    @SerializedName("hasMagisk") val hasMagisk: Boolean = false,
    @SerializedName("hasHttpProxy") val hasHttpProxy: Boolean = false,
    @SerializedName("hasSocksProxy") val hasSocksProxy: Boolean = false,
    @SerializedName("hasCustomCa") val hasCustomCa: Boolean = false,
    @SerializedName("hasCamera") val hasCamera: Boolean = true,
    @SerializedName("accessibilityApps") val accessibilityApps: List<String> = emptyList(),
    
    // DNS 解析结果
    @SerializedName("dnsResult") val dnsResult: String = "",
    
    // 路由器 MAC 地址
    @SerializedName("routerMac") val routerMac: String = "",
    
    // GPS 位置信息
    @SerializedName("gpsLat") val gpsLat: Double? = null,
    @SerializedName("gpsLng") val gpsLng: Double? = null,
    
    // 基站小区信息
    @SerializedName("cellId") val cellId: String = "",
    
    // 已安装应用相关
    @SerializedName("installedApps") val installedApps: List<String> = emptyList(),
    @SerializedName("installedAppsCount") val installedAppsCount: Int = 0
)

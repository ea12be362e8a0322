/*
 * Immutable snapshot of device identity, network, environment and installed-app attributes
 * gathered for risk reporting. RiskDeviceInfoCollector.collect produces it, and RiskDeviceReporter
 * sends it through toRequest. toMap gives the same data as a key-value view. Both conversions list
 * the properties in declaration order, so a new field must be added to the constructor and to both
 * methods to stay visible everywhere.
 */
package com.renvivo.vshare.app.common.risk

import app.risk.device.RiskDeviceReportRequest

/**
 * 设备上报快照
 */
data class RiskDeviceInfoSnapshot(
    val deviceIdentity: String,
    val productId: String,
    val deviceModel: String,
    val model: String,
    val deviceName: String,
    val deviceToken: String,
    val appVersion: String,
    val version: String,
    val ip: String,
    val oaid: String,
    val androidId: String,
    val imei: String,
    val shumengDeviceId: String,
    val brand: String,
    val manufacturer: String,
    val androidVersion: Int,
    val simStatus: Int,
    val isVpnActive: Boolean,
    val isDeveloperMode: Boolean,
    val isUsbDebug: Boolean,
    val isRoot: Boolean,
    val hasSuBinary: Boolean,
    val hasXposed: Boolean,
    val hasMagisk: Boolean,
    val hasHttpProxy: Boolean,
    val hasSocksProxy: Boolean,
    val hasCustomCa: Boolean,
    val hasCamera: Boolean,
    val accessibilityApps: List<String>,
    val dnsResult: String,
    val routerMac: String,
    val gpsLat: Double?,
    val gpsLng: Double?,
    val cellId: String,
    val installedApps: List<String>,
    val installedAppsCount: Int
) {
    /**
     * Keys are the property names spelled exactly as declared, so consumers can read them by field
     * name. The value type is Any? because gpsLat and gpsLng may be null; such entries stay in the
     * map with a null value rather than being left out. List values such as installedApps are
     * placed directly as the stored lists, and installedAppsCount is carried as its own entry next
     * to them.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "deviceIdentity" to deviceIdentity,
        "productId" to productId,
        "deviceModel" to deviceModel,
        "model" to model,
        "deviceName" to deviceName,
        "deviceToken" to deviceToken,
        "appVersion" to appVersion,
        "version" to version,
        "ip" to ip,
        "oaid" to oaid,
        "androidId" to androidId,
        "imei" to imei,
        "shumengDeviceId" to shumengDeviceId,
        "brand" to brand,
        "manufacturer" to manufacturer,
        "androidVersion" to androidVersion,
        "simStatus" to simStatus,
        "isVpnActive" to isVpnActive,
        "isDeveloperMode" to isDeveloperMode,
        "isUsbDebug" to isUsbDebug,
        "isRoot" to isRoot,
        "hasSuBinary" to hasSuBinary,
        "hasXposed" to hasXposed,
        "hasMagisk" to hasMagisk,
        "hasHttpProxy" to hasHttpProxy,
        "hasSocksProxy" to hasSocksProxy,
        "hasCustomCa" to hasCustomCa,
        "hasCamera" to hasCamera,
        "accessibilityApps" to accessibilityApps,
        "dnsResult" to dnsResult,
        "routerMac" to routerMac,
        "gpsLat" to gpsLat,
        "gpsLng" to gpsLng,
        "cellId" to cellId,
        "installedApps" to installedApps,
        "installedAppsCount" to installedAppsCount
    )

    /**
     * Passes each property by named argument into RiskDeviceReportRequest, one to one, so a
     * renamed or added field here fails to compile until the request type matches.
     * RiskDeviceReporter calls this inside its appHttp block before calling reportRiskDevice.
     */
    fun toRequest(): RiskDeviceReportRequest = RiskDeviceReportRequest(
        deviceIdentity = deviceIdentity,
        productId = productId,
        deviceModel = deviceModel,
        model = model,
        deviceName = deviceName,
        deviceToken = deviceToken,
        appVersion = appVersion,
        version = version,
        ip = ip,
        oaid = oaid,
        androidId = androidId,
        imei = imei,
        shumengDeviceId = shumengDeviceId,
        brand = brand,
        manufacturer = manufacturer,
        androidVersion = androidVersion,
        simStatus = simStatus,
        isVpnActive = isVpnActive,
        isDeveloperMode = isDeveloperMode,
        isUsbDebug = isUsbDebug,
        isRoot = isRoot,
        hasSuBinary = hasSuBinary,
        hasXposed = hasXposed,
        hasMagisk = hasMagisk,
        hasHttpProxy = hasHttpProxy,
        hasSocksProxy = hasSocksProxy,
        hasCustomCa = hasCustomCa,
        hasCamera = hasCamera,
        accessibilityApps = accessibilityApps,
        dnsResult = dnsResult,
        routerMac = routerMac,
        gpsLat = gpsLat,
        gpsLng = gpsLng,
        cellId = cellId,
        installedApps = installedApps,
        installedAppsCount = installedAppsCount
    )
}

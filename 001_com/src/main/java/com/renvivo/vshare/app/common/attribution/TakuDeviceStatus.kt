/*
 * Tracks two flags, Taku device info readiness and a non-blank ShuMeng id; isReady needs both, and
 * the id flag can drop back to false.
 */
package com.renvivo.vshare.app.common.attribution

/**
 * Taku 设备信息与数盟设备指纹的就绪状态。
 *
 * @property ready Taku 设备信息获取是否已完成
 * @property hasDeviceId 是否已拿到可用的数盟设备指纹
 */
internal class TakuDeviceStatus(shuMengDeviceId: String) {
    private var ready = false
    private var hasDeviceId = shuMengDeviceId.isNotBlank()

    fun isReady(): Boolean = ready && hasDeviceId

    fun markTakuDeviceInfoReady() {
        ready = true
    }

    fun updateDeviceId(deviceId: String) {
        hasDeviceId = deviceId.isNotBlank()
    }
}

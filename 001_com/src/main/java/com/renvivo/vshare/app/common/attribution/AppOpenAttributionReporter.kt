/*
 * Holds app-open attribution reports for cold starts and for returns to the foreground on a new
 * day until two things are ready: Taku device info and a non-blank ShuMeng device id. Once both
 * are ready it sends them over HTTP with MD5-hashed device identifiers. One lock guards the
 * pending queue, the readiness status and the last open day, and network sends run outside that
 * lock. recordOpenDay must come before reportCrossDayForeground, and each check uses up the stored
 * day. If the device id is blank at send time, the report goes back to the front of the queue and
 * readiness is reset.
 */
package com.renvivo.vshare.app.common.attribution

import appopen.AppOpenRequest
import appopen.AppOpenDeviceIdentifiers
import com.renvivo.vshare.ad.ShuMengManager
import com.renvivo.vshare.app.common.ext.appHttp
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.blankj.utilcode.util.EncryptUtils
import app.logupload.AppLogger
import store.MmkvStore
import java.util.Calendar
import java.util.Locale

/**
 * App 打开归因上报门面。
 *
 * 对外只暴露业务事件（冷启动、跨天前后台）、设备指纹就绪和 Taku 设备信息就绪三类入口。
 * 上报等待状态由内部组件维护。
 */
object AppOpenAttributionReporter {
    /**
     * Single monitor for pendingReports, takuStatus and lastOpenDay; sendReport also takes it, so
     * nothing here sends while holding it.
     */
    private val lock = Any()
    private val pendingReports = ArrayDeque<PendingReport>()
    /**
     * The device-id flag is seeded from the cache when the object initialises; Taku readiness
     * always starts false.
     */
    private val takuStatus = TakuDeviceStatus(ShuMengManager.getCachedDeviceId())
    /**
     * Null means there is no baseline day, so a cross-day check then reports nothing.
     */
    private var lastOpenDay: Int? = null

    fun reportColdStart(occurredAt: Long = System.currentTimeMillis()) {
        enqueueReport(PendingReport(OpenTrigger.COLD_START, occurredAt))
    }

    fun recordOpenDay(timeMillis: Long = System.currentTimeMillis()) {
        synchronized(lock) {
            lastOpenDay = dayKey(timeMillis)
        }
    }

    fun reportCrossDayForeground(occurredAt: Long = System.currentTimeMillis()) {
        // The day is read and cleared in one locked step, so a second foreground call without a
        // new recordOpenDay never reports. For example, keys Y*1000+40 and then Y*1000+41 differ,
        // so the call reports.
        val crossedDay = synchronized(lock) {
            val previousDay = lastOpenDay
            lastOpenDay = null
            previousDay != null && previousDay != dayKey(occurredAt)
        }
        if (crossedDay) {
            enqueueReport(PendingReport(OpenTrigger.CROSS_DAY_FOREGROUND, occurredAt))
        }
    }

    fun onDeviceIdReady() {
        val deviceId = ShuMengManager.getCachedDeviceId()
        // A blank id is only logged; updateDeviceId("") keeps readiness false, so queued reports
        // keep waiting.
        if (deviceId.isBlank()) {
            AppLogger.warn(
                tag = "AppOpenAttribution",
                message = "收到数盟设备指纹就绪回调，但缓存仍为空，打开归因继续等待"
            )
        }
        runThenFlush { takuStatus.updateDeviceId(deviceId) }
    }

    fun onTakuDeviceInfoReady() {
        runThenFlush(takuStatus::markTakuDeviceInfoReady)
    }

    private fun enqueueReport(report: PendingReport) {
        val sendNow = synchronized(lock) {
            // The readiness check and the enqueue happen atomically, so a report cannot land in
            // the queue just after a flush has emptied it.
            if (takuStatus.isReady()) {
                true
            } else {
                pendingReports.addLast(report)
                false
            }
        }
        // Sent after the lock is released because sendReport may take the lock again to requeue.
        if (sendNow) sendReport(report)
    }

    private fun runThenFlush(block: () -> Unit) {
        val reportsToSend = synchronized(lock) {
            block()
            // This is a non-local return from runThenFlush through the inline synchronized block;
            // it leaves the queue untouched while either condition is missing.
            if (!takuStatus.isReady()) return
            // Snapshot and clear so each queued report is sent once, outside the lock, in enqueue
            // order.
            pendingReports.toList().also { pendingReports.clear() }
        }
        reportsToSend.forEach(::sendReport)
    }

    private fun sendReport(report: PendingReport) {
        // The cache is checked again at send time, since it can be blank even when the status says
        // ready.
        if (ShuMengManager.getCachedDeviceId().isBlank()) {
            synchronized(lock) {
                // Clearing the id flag makes later enqueueReport calls queue again until
                // onDeviceIdReady brings a non-blank id.
                takuStatus.updateDeviceId("")
                // addFirst puts this report ahead of newer queued ones.
                pendingReports.addFirst(report)
            }
            AppLogger.warn(
                tag = "AppOpenAttribution",
                message = "数盟设备指纹为空，打开归因延后上报"
            )
            return
        }
        val identifiers = buildIdentifiers()
        AppLogger.info(
            tag = "AppOpenAttribution",
            message = "准备上报 App 打开: trigger=${report.trigger.logValue}, " +
                "hasOaid=${identifiers.oaidMd5.isNotEmpty()}, " +
                "hasImei=${identifiers.imeiMd5.isNotEmpty()}, " +
                "hasAndroidId=${identifiers.androidIdMd5.isNotEmpty()}"
        )

        // No toast; success and failure are only logged, and a failed report is not requeued.
        appHttp(
            block = {
                ApiServiceProvider.getApiService().reportAppOpen(
                    AppOpenRequest(
                        occurredAt = report.occurredAt,
                        deviceIdentifiers = identifiers
                    )
                )
            },
            showToast = false,
            onSuccess = {
                AppLogger.info(
                    tag = "AppOpenAttribution",
                    message = "App 打开上报完成: trigger=${report.trigger.logValue}, accepted=${it.accepted}"
                )
            },
            onFail = {
                AppLogger.error(
                    tag = "AppOpenAttribution",
                    message = "App 打开上报失败: trigger=${report.trigger.logValue}, error=${it.errorMsg}"
                )
            }
        )
    }

    private fun buildIdentifiers(): AppOpenDeviceIdentifiers {
        // Missing or blank stored values become empty strings, which is what the hasX log flags
        // check; idfaMd5 is always empty.
        return AppOpenDeviceIdentifiers(
            oaidMd5 = hashIdentifier(MmkvStore.getString("oaid")),
            imeiMd5 = hashIdentifier(MmkvStore.getString("imei")),
            androidIdMd5 = hashIdentifier(MmkvStore.getString("android_id")),
            idfaMd5 = ""
        )
    }

    private fun hashIdentifier(value: String): String {
        if (value.isBlank()) return ""
        // Lowercase hex MD5 of the UTF-8 bytes, so the same input always gives the same string.
        return EncryptUtils.encryptMD5ToString(value.toByteArray(Charsets.UTF_8)).lowercase(Locale.US)
    }

    private fun dayKey(timeMillis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // Year*1000 plus day-of-year (1 to 366) gives a distinct key per calendar day in the
        // device's default time zone; day 45 of year Y gives Y*1000+45.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }

    enum class OpenTrigger(val logValue: String) {
        COLD_START("cold_start"),
        CROSS_DAY_FOREGROUND("cross_day_foreground")
    }

    /**
     * occurredAt is captured when the event happens, so a delayed send still carries the original
     * time.
     */
    private data class PendingReport(
        val trigger: OpenTrigger,
        val occurredAt: Long
    )
}

/*
 * Obtains the device OAID. A valid cached value is used directly. Otherwise several sources race:
 * GroMore, polled on the main thread every 500 ms, and, on a background thread, the MSA SDK plus
 * the Huawei or Honor client on those brands. Every source reports through one callback that
 * discards invalid ids and uses an atomic flag, so the caller hears exactly once. That one report
 * is either the first valid id, posted to the main thread, or "" with source "none" when the
 * 10-second timeout fires first.
 */
package com.renvivo.vshare.ad

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.hihonor.ads.identifier.AdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import app.logupload.AppLogger
import store.MmkvStore

internal object OaidResolver {
    /**
     * Reports only when the info object exists and ad tracking is not limited. The id can still be
     * null or zeroed, which the shared callback filters out. Exceptions are logged and not
     * rethrown.
     */
    private fun resolveHuawei(context: Context, onResolved: (String?, String) -> Unit) {
        runCatching {
            HuaweiAdvertisingIdClient.getAdvertisingIdInfo(context)
        }.onSuccess { info ->
            if (info == null) {
                AppLogger.warn("AdUtils", "Huawei OAID info is null")
                return@onSuccess
            }

            if (info.isLimitAdTrackingEnabled) {
                AppLogger.warn("AdUtils", "Huawei OAID is limited by user")
                return@onSuccess
            }

            onResolved(info.id, "huawei")
        }.onFailure { error ->
            AppLogger.exception("AdUtils", "Huawei OAID resolve failed", error)
        }
    }

    /**
     * Same rules as the Huawei path, but this client signals limited tracking through isLimit.
     */
    private fun resolveHonor(context: Context, onResolved: (String?, String) -> Unit) {
        runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }.onSuccess { info ->
            if (info == null) {
                AppLogger.warn("AdUtils", "Honor OAID info is null")
                return@onSuccess
            }

            if (info.isLimit) {
                AppLogger.warn("AdUtils", "Honor OAID is limited by user")
                return@onSuccess
            }

            onResolved(info.id, "honor")
        }.onFailure { error ->
            AppLogger.exception("AdUtils", "Honor OAID resolve failed", error)
        }
    }

    /**
     * Runs on the main thread from the poller. A missing mediation manager or a non-String result
     * yields null, which the shared callback ignores.
     */
    private fun resolveGroMore(
        context: Context,
        onResolved: (String?, String) -> Unit,
        timedOut: AtomicBoolean,
    ) {
        val result = runCatching {
            val ext = SparseArray<Any>().apply {
                put(1004, context)
            }
            TTAdSdk.getMediationManager()?.mtool(1007, ext) as? String
        }
        result.onSuccess { onResolved(it, "gromore") }

        val exception = result.exceptionOrNull()
        // The failure is logged only once across all polling attempts.
        if (exception != null && timedOut.compareAndSet(false, true)) {
            AppLogger.exception("AdUtils", "GroMore OAID resolve failed", exception)
        }
    }

    /**
     * Starts MSA first, then queries at most one vendor client. A device matching HUAWEI is never
     * also tried as HONOR.
     */
    private fun resolveVendorIds(context: Context, onResolved: (String?, String) -> Unit) {
        initMsaSdk(context, onResolved)
        when {
            isBrand("HUAWEI") -> resolveHuawei(context, onResolved)
            isBrand("HONOR") -> resolveHonor(context, onResolved)
        }
    }

    /**
     * Resolves the OAID from the cache, or else from GroMore polling and the vendor SDKs,
     * reporting an empty value with source "none" when nothing resolves within the timeout.
     */
    internal fun resolveOaid(context: Context, onResolved: (String?, String) -> Unit) {
        // On a cache hit the callback runs synchronously on the caller's thread and no race is
        // started.
        MmkvStore.getString("oaid").takeIf(::isValidOaid)?.let {
            onResolved(it, "cache")
            return
        }

        val appContext = context.applicationContext
        // timedOut is the single "finished" flag. Whichever comes first, the timeout or a valid
        // id, flips it. resolved only reaches resolveGroMore, where it makes the failure log
        // happen once.
        val timedOut = AtomicBoolean(false)
        val resolved = AtomicBoolean(false)
        val mainHandler = Handler(Looper.getMainLooper())
        // Declared before the poller exists so that both lambdas below can capture it and cancel
        // polling. It is assigned once the poller is built.
        var pollTask: Runnable? = null

        val timeoutTask = Runnable {
            // Loses the compare-and-set if a valid id already won, so the caller is never told
            // twice.
            if (!timedOut.compareAndSet(false, true)) return@Runnable
            pollTask?.let(mainHandler::removeCallbacks)
            AppLogger.warn("AdUtils", "OAID SDK resolve timeout")
            onResolved("", "none")
        }
        // Can run on the main thread, the resolver thread or an SDK callback thread. It trims and
        // validates before claiming the flag, so " 0000-0000 " becomes "0000-0000", is rejected,
        // and leaves the race open for other sources.
        val markResolved: (String?, String) -> Unit = callback@{ value, vendor ->
            val oaid = value.orEmpty().trim()
            if (!isValidOaid(oaid)) return@callback
            if (!timedOut.compareAndSet(false, true)) return@callback
            mainHandler.removeCallbacks(timeoutTask)
            pollTask?.let(mainHandler::removeCallbacks)
            AppLogger.info("AdUtils", "OAID SDK resolve success: source=$vendor")
            // Posting keeps successful results on the main thread whichever source produced them.
            mainHandler.post { onResolved(oaid, vendor) }
        }

        // The poller's resolved field receives the outer timedOut flag, so polling stops as soon
        // as the race ends. Its timedOut field receives the outer resolved flag, which is used
        // only for logging once.
        val poller = OaidPoller(
            resolved = timedOut,
            appContext = appContext,
            callback = markResolved,
            timedOut = resolved,
            handler = mainHandler
        )
        pollTask = poller

        // The timeout is queued before the first poll, so it bounds every source.
        mainHandler.postDelayed(timeoutTask, 10000L)
        mainHandler.post(poller)
        // Keeps the MSA and vendor client calls off the main thread, where the poller runs.
        thread(name = "oaid-resolver") {
            resolveVendorIds(appContext, markResolved)
        }
    }

    /**
     * The SDK callback forwards only valid ids and otherwise logs the support flags. Init results
     * in 1008610..1008615 are logged as warnings, other results pass silently, and thrown errors
     * are logged.
     */
    private fun initMsaSdk(context: Context, onResolved: (String?, String) -> Unit) {
        val result = runCatching {
            MdidSdkHelper.InitSdk(context, true) { supported: Boolean, supplier: IdSupplier? ->
                val oaid = supplier?.oaid
                if (isValidOaid(oaid.orEmpty())) {
                    onResolved(oaid, "msa")
                } else {
                    AppLogger.warn(
                        "AdUtils",
                        "OAID MSA SDK returned empty: supported=$supported, supplierSupported=${supplier?.isSupported == true}",
                    )
                }
            }
        }
        result.onSuccess { errorCode ->
            if (errorCode in 1008610..1008615) {
                AppLogger.warn("AdUtils", "OAID MSA SDK init result=$errorCode")
            }
        }.onFailure { error ->
            AppLogger.exception("AdUtils", "OAID MSA SDK init failed", error)
        }
    }

    /**
     * Either Build.BRAND or Build.MANUFACTURER may match, ignoring case, so a brand of "honor"
     * counts as HONOR.
     */
    private fun isBrand(value: String): Boolean {
        return Build.BRAND.equals(value, ignoreCase = true) || Build.MANUFACTURER.equals(value, ignoreCase = true)
    }

    // Keeps asking GroMore for the OAID every 500 ms until a source has resolved it or the timeout fired.
    private class OaidPoller(
        private val resolved: AtomicBoolean,
        private val appContext: Context,
        private val callback: (String?, String) -> Unit,
        private val timedOut: AtomicBoolean,
        private val handler: Handler,
    ) : Runnable {
        /**
         * Checks the flag both before and after the attempt. A success inside resolveGroMore
         * cancels pending posts, and without the second check this run would re-queue itself.
         */
        override fun run() {
            if (resolved.get()) return
            resolveGroMore(appContext, callback, timedOut)
            if (!resolved.get()) {
                handler.postDelayed(this, 500L)
            }
        }
    }
}

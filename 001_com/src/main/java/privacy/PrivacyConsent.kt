package privacy

import app.logupload.AppLogger
import store.MmkvStore
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 隐私同意状态机。
 *
 * 状态流转：
 *   [未同意] ──(调用 accept())──▶ [已同意]
 *
 * 持久化：同意记录存入 MMKV。
 * 线程安全：[pendingListeners] 使用 [CopyOnWriteArrayList] 保证 Stage B
 * 与同意操作在任意线程并发读写的安全性。
 */
object PrivacyConsent {

    private const val KEY_AGREED = "privacy_agreed"      // MMKV key：是否已同意
    private const val TAG        = "PrivacyConsent"

    // 等待同意的监听器列表（Stage B 注册，accept() 后统一执行）
    private val pendingListeners = CopyOnWriteArrayList<() -> Unit>()

    /** 是否已同意隐私政策（读取 MMKV）。 */
    fun isAgreed(): Boolean = MmkvStore.getBoolean(KEY_AGREED)

    /**
     * 用户同意隐私政策后调用。
     * 写 MMKV 标记 → 触发所有等待中的 Stage B 监听器。
     * 幂等：重复调用只记录日志，不会重复触发监听器。
     */
    fun accept() {
        // Read the flag before writing it so only the first false-to-true transition runs the
        // queued listeners.
        val listeners = synchronized(this) {
            val alreadyAgreed = isAgreed()
            // The flag is written even on repeat calls; writing true again changes nothing.
            MmkvStore.putBoolean(KEY_AGREED, true)
            if (alreadyAgreed) null else pendingListeners.toList().also { pendingListeners.clear() }
        }
        if (listeners == null) {
            AppLogger.debug(TAG, "accept() 重复调用，已忽略")
            return
        }
        AppLogger.info(TAG, "用户同意隐私政策，开始执行 Stage B（${listeners.size} 个监听者）")
        // 快照读取，逐一在当前线程执行，异常隔离：单个监听器崩溃不影响其余
        listeners.forEach { listener ->
            runCatching { listener() }
                .onFailure { e -> AppLogger.error(TAG, "Stage B 回调执行异常", e) }
        }
    }

    /**
     * 注册同意后执行的回调。
     * - 若已同意：立即在当前线程执行。
     * - 若未同意：追加到待触发队列。
     *
     * 任意线程安全。
     */
    fun runWhenAccepted(block: () -> Unit) {
        val queued = synchronized(this) { !isAgreed() && pendingListeners.add(block) }
        if (!queued) {
            // Errors are logged and swallowed, as with queued listeners, so the caller never sees
            // a block's exception.
            runCatching { block() }
                .onFailure { e -> AppLogger.error(TAG, "onAccepted 立即执行异常", e) }
            return
        }
    }
}

/*
 * Keeps new-user guide state per user as two MMKV boolean flags keyed by user id. The guide is due
 * only while pending is true and processed is false, and completing it sets processed and clears
 * pending.
 */
package guide

import store.MmkvStore

object NewUserGuide {

    fun pendingKey(userId: String): String = "new_user_guide_pending_$userId"

    fun processedKey(userId: String): String = "new_user_guide_processed_$userId"

    fun shouldShowGuide(userId: String): Boolean {
        // A blank id gives false, and unset keys read as false.
        return userId.isNotBlank() &&
            MmkvStore.getBoolean(pendingKey(userId)) &&
            !isProcessed(userId)
    }

    fun isProcessed(userId: String): Boolean {
        return MmkvStore.getBoolean(processedKey(userId))
    }

    fun completeGuide(userId: String) {
        if (userId.isBlank()) return
        MmkvStore.putBoolean(processedKey(userId), true)
        MmkvStore.putBoolean(pendingKey(userId), false)
    }
}

/*
 * Holds a one-shot flag in MmkvStore: consumePendingOpen returns it and resets a true value to
 * false, so a second call in a row returns false.
 */
package com.renvivo.vshare.ui.checkin;

import store.MmkvStore;

/** 签到页待打开标记 */
public final class CheckInPendingStore {
    public static final CheckInPendingStore INSTANCE = new CheckInPendingStore();

    private static final String KEY_PENDING_OPEN = "check_in_pending_open";

    /** 读取待打开标记，读到后即清除 */
    public final boolean consumePendingOpen() {
        // An absent key reads as false, so nothing is written back in that case.
        boolean pending = MmkvStore.INSTANCE.getBoolean(KEY_PENDING_OPEN, false);
        if (pending) {
            MmkvStore.INSTANCE.putBoolean(KEY_PENDING_OPEN, false);
        }
        return pending;
    }
}

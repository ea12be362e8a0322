/*
 * Null-to-default helpers for three red-packet UI states: each ensure method forwards to its
 * orDefault partner, which returns the given state unchanged or, on null, a new one built with the
 * no-argument constructor.
 */
package com.renvivo.vshare.ui.redpacket;

public abstract class RedPacketDefaultsKt {
    /**
     * A non-null argument comes back as the very same instance, so no copy is made.
     */
    public static final RedPacketRecordUiState ensureConfig(RedPacketRecordUiState recordState) {
        return orDefaultConfig(recordState);
    }

    public static final RedPacketWalletFlowUiState ensureOptions(RedPacketWalletFlowUiState flowState) {
        return orDefaultOptions(flowState);
    }

    public static final RedPacketWalletUiState ensureEntries(RedPacketWalletUiState walletState) {
        return orDefaultEntries(walletState);
    }

    public static final RedPacketRecordUiState orDefaultConfig(RedPacketRecordUiState recordState) {
        // The no-argument constructor gives every parameter its declared default.
        return recordState == null ? new RedPacketRecordUiState() : recordState;
    }

    /**
     * Each null call builds a separate default object, so two null calls never share a result.
     */
    public static final RedPacketWalletFlowUiState orDefaultOptions(RedPacketWalletFlowUiState flowState) {
        return flowState == null ? new RedPacketWalletFlowUiState() : flowState;
    }

    public static final RedPacketWalletUiState orDefaultEntries(RedPacketWalletUiState walletState) {
        return walletState == null ? new RedPacketWalletUiState() : walletState;
    }
}

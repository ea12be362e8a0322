package com.renvivo.vshare.ui.redpacket;

/**
 * Null-to-default helpers for red-packet screen states. A null input yields a new instance on
 * every call, so two defaults are never the same object. A non-null input comes back unchanged.
 */
public abstract class RedPacketDefaultsKt {
    public static final RedPacketRecordUiState ensureConfig(RedPacketRecordUiState recordState) {
        return orDefaultConfig(recordState);
    }

    public static final RedPacketWalletFlowUiState ensureOptions(RedPacketWalletFlowUiState flowState) {
        return orDefaultOptions(flowState);
    }

    public static final WalletUiState ensureEntries(WalletUiState walletState) {
        return orDefaultEntries(walletState);
    }

    public static final RedPacketRecordUiState orDefaultConfig(RedPacketRecordUiState recordState) {
        // The mask 31 sets all five low bits, so every constructor parameter takes its declared
        // default and the passed zeros, falses and nulls are ignored.
        return recordState == null ? new RedPacketRecordUiState(null, 0, 0, false, false, 31, null) : recordState;
    }

    public static final RedPacketWalletFlowUiState orDefaultOptions(RedPacketWalletFlowUiState flowState) {
        // The mask 15 marks all four parameters as defaulted.
        return flowState == null ? new RedPacketWalletFlowUiState(null, 0, false, false, 15, null) : flowState;
    }

    public static final WalletUiState orDefaultEntries(WalletUiState walletState) {
        // The mask 3 marks both parameters as defaulted.
        return walletState == null ? new WalletUiState(null, null, 3, null) : walletState;
    }
}

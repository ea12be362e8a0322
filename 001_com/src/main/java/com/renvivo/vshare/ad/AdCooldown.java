/*
 * Tracks an ad cooldown as an absolute end time in milliseconds, persisted in MmkvStore under one
 * key and mirrored into a StateFlow. startCooldown writes both. getRemainingCooldown reads only
 * the stored value, and the flow starts at 0 until startCooldown runs.
 */
package com.renvivo.vshare.ad;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import store.MmkvStore;

public final class AdCooldown {

  public static final AdCooldown INSTANCE = new AdCooldown();
  public static final MutableStateFlow<Long> cooldownEndState = StateFlowKt.MutableStateFlow(0L);
  public static final int cooldownSeconds = 8;
  public static final StateFlow<Long> cooldownEndFlow;

  /**
   * 获取剩余冷却时间（秒）
   */
  public int getRemainingCooldown() {
    // A missing key yields 0 and a past end time gives a negative difference, and both are clamped
    // to 0 below. Integer division truncates, so 2,900 ms left gives 2 seconds.
    long cooldownEndTime = MmkvStore.INSTANCE.getLong("ad_cooldown_end_time", 0L);
    long diffMs = cooldownEndTime - System.currentTimeMillis();
    int remainingSeconds = (int) (diffMs / 1000);
    return remainingSeconds > 0 ? remainingSeconds : 0;
  }

  /**
   * 开始冷却
   */
  public void startCooldown(int seconds) {
    long endTime = System.currentTimeMillis() + seconds * 1000L;
    MmkvStore.INSTANCE.putLong("ad_cooldown_end_time", endTime);
    cooldownEndState.setValue(endTime);
  }

  static {
    cooldownEndFlow = cooldownEndState;
  }
}

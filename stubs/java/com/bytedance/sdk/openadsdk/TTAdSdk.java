// Stand-in for the Pangle (CSJ / GroMore) ad SDK: the SDK entry. Its mediation has not started in the stand-in, so
// mtool answers nothing (null), which callers treat as "no value yet".
package com.bytedance.sdk.openadsdk;

import android.util.SparseArray;

public class TTAdSdk {
    public interface MediationManager {
        Object mtool(int key, SparseArray<Object> params);
    }

    private static final MediationManager MEDIATION_MANAGER = (key, params) -> null;

    public static MediationManager getMediationManager() {
        return MEDIATION_MANAGER;
    }
}

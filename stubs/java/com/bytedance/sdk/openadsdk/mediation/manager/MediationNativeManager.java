// Stand-in for the Pangle (CSJ / GroMore) ad SDK: mediation details of a native ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    MediationAdEcpmInfo getShowEcpm();
}

// Stand-in for the Pangle (CSJ / GroMore) ad SDK: the eCPM of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();
}

// Stand-in for the TopOn (Taku) mediation SDK: utilities (the USD to RMB rate used for revenue).
package com.anythink.core.api;

public class ATSDKUtils {
    public static double getUsdChangeToRmbRate() {
        return 7.0;
    }
}

// Stand-in for the Octopus ad SDK (com.alratec.ad): SDK init (shrunk name i; e = init, f = init with controller).
package com.alratec.ad;

import android.content.Context;

public class i {
    static String appId;
    static OctopusAdSdkController controller;

    public static void e(Context context, String appId) {
        i.appId = appId;
    }

    public static void f(Context context, String appId, OctopusAdSdkController controller) {
        i.appId = appId;
        i.controller = controller;
    }
}

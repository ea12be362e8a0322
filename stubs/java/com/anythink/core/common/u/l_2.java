// Stand-in for the TopOn (Taku) mediation SDK: its shrunk device-info utility (Android ID).
package com.anythink.core.common.u;

import android.content.Context;
import android.provider.Settings;

public class l_2 {
    public static String d(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

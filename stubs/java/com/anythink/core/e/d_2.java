// Stand-in for the TopOn (Taku) mediation SDK: its shrunk per-app device-id store (the OAID registered for an app id).
package com.anythink.core.e;

import android.content.Context;

import com.anythink.core.common.d.s_2;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a(Context context) {
        return INSTANCE;
    }

    public String b(String appId) {
        return s_2.b().oaid;
    }
}

// Stand-in for the TopOn (Taku) mediation SDK: its shrunk SDK-state singleton (app, app id, registered OAID, test-device data).
package com.anythink.core.common.d;

import android.content.Context;

import com.anythink.core.common.u.l_2;

import org.json.JSONException;
import org.json.JSONObject;

public class s_2 {
    private static final s_2 INSTANCE = new s_2();

    public volatile Context context;
    public volatile String appId = "";
    public volatile String oaid = "";

    public static s_2 b() {
        return INSTANCE;
    }

    /** The test-device data builder (this singleton). */
    public s_2 c() {
        return this;
    }

    /** The app id given to ATSDK.init. */
    public String p() {
        return appId;
    }

    /** Fills the test-mode keys: the device's Android ID and the OAID the app registered ("" if none). */
    public void fillTestDeviceData(JSONObject json, String oaid) {
        try {
            json.put("AndroidID", context == null ? "" : l_2.d(context));
            json.put("OAID", oaid == null ? "" : oaid);
            json.put("IMEI", "");
            json.put("GAID", "");
        } catch (JSONException ignored) {
        }
    }
}

// Stand-in for the MSA (MIIT mdid) device-id SDK: InitSdk answers at once (on the caller's thread) with the OAID, a
// UUID derived from the device's Android ID, and returns 1008610 (success).
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final int INIT_OK = 1008610;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId == null ? "" : androidId;
        String oaid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID,
                              IIdentifierListener listener) {
        return InitSdk(context, isLogOn, listener);
    }
}

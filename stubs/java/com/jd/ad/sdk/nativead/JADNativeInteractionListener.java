// Stand-in for the JD (JADYun) ad SDK: interaction events of a native ad.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onClick(View view);

    void onClose(View view);

    void onExposure();
}

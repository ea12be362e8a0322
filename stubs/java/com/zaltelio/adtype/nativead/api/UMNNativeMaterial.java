// Stand-in for the UMN (Ubix) ad SDK: the material of a native ad (no download app; a plain media view).
package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class UMNNativeMaterial {
    private final Context context;

    UMNNativeMaterial(Context context) {
        this.context = context;
    }

    public DownloadAppinfo downloadAppinfo() {
        return null;
    }

    public View getAdMediaView(Object... options) {
        TextView view = new TextView(context);
        view.setText("广告");
        return view;
    }

    /**
     * The app a download ad promotes.
     */
    public static class DownloadAppinfo {
        public String getAppName() {
            return "";
        }

        public String getAppVersionName() {
            return "";
        }

        public String getAppPublisher() {
            return "";
        }

        public String getFunctionUrl() {
            return "";
        }

        public String getPermissionUrl() {
            return "";
        }

        public String getPrivacyAgreementUrl() {
            return "";
        }
    }
}

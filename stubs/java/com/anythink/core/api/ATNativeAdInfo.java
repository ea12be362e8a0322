// Stand-in for the TopOn (Taku) mediation SDK: a native ad handed to a developer's custom render of a full-screen ad.
package com.anythink.core.api;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareExInfo;

public interface ATNativeAdInfo {
    IATThirdPartyMaterial getAdMaterial();

    void prepare(AdPrepareInfo prepareInfo);

    class AdPrepareInfo extends ATNativePrepareExInfo {
        View parentView;
        View domainView;
        View warningView;

        public void setParentView(View parentView) {
            this.parentView = parentView;
        }

        public void setDomainView(View domainView) {
            this.domainView = domainView;
        }

        public void setWarningView(View warningView) {
            this.warningView = warningView;
        }
    }
}

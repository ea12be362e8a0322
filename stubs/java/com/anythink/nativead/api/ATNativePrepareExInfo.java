// Stand-in for the TopOn (Taku) mediation SDK: prepare info that also names the creative (CTA) click views.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList = new ArrayList<>();

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }
}

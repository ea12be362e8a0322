// Stand-in for the UMN (Ubix) ad SDK: the views a native ad binds its clicks and close to.
package com.zaltelio.core.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UMNNativeExtraInfo {
    List<View> clickViewList = new ArrayList<>();
    View closeView;

    public void setClickViewList(ArrayList<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public View getCloseView() {
        return closeView;
    }
}

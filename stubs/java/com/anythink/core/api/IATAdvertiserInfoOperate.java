// Stand-in for the TopOn (Taku) mediation SDK: shows a native ad's advertiser details.
package com.anythink.core.api;

import android.view.View;

public interface IATAdvertiserInfoOperate {
    void showAdvertiserInfoDialog(View anchor, boolean isShowAnimation);
}

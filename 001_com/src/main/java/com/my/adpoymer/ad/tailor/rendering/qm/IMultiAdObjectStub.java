/*
 * Works on a loaded qumeng ad passed as Object: its eCPM, the video type values, a video view, and
 * event binding either to a host container with click views or to a QMExpressAdView.
 */
package com.my.adpoymer.ad.tailor.rendering.qm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.view.qumeng.QMExpressAdView;

import java.util.List;

/**
 * Calls on a loaded qumeng ad, made by the qumeng module.
 */
public interface IMultiAdObjectStub {
    int getECPM(Object adObject);

    int getMaterialVideoHorizontalType();

    int getMaterialVideoVerticalType();

    View getVideoView(Context context, Object adObject);

    void bindEvent(Context context, Object adObject, ViewGroup container, List<View> clickViews, TailorEventListener listener);

    void bindView(Context context, Object adObject, QMExpressAdView view, TailorEventListener listener);
}

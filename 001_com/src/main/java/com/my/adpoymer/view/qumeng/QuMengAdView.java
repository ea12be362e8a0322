package com.my.adpoymer.view.qumeng;

import android.content.Context;

import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Native card of a self-rendered qumeng ad; drawn like the UbAdView card, with the qumeng stub
 * for its events.
 */
public class QuMengAdView extends UbAdView {

    private final IMultiAdObjectStub multiAdObjectStub = QumengAdapterFactory.crateIMultiAdObjectStub();

    public QuMengAdView(boolean isDefaultReport, Context context, ConfigResponseModel.Config bean,
                        TailorUnifiedAdData data, NativeListener listener) {
        super(isDefaultReport, context, bean, data, listener);
    }

    public IMultiAdObjectStub getMultiAdObjectStub() {
        return multiAdObjectStub;
    }
}

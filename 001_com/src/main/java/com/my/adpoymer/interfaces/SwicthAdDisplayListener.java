package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * A cached native ad was swapped in for display and is reported with its price.
 */
public interface SwicthAdDisplayListener {
    void onAdReport(ConfigResponseModel.Config config, Object object, int price);
}

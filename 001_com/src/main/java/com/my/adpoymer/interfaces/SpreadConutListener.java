package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Result of one platform request in a bidding round: status 1 with code "0" is a loaded ad.
 */
public interface SpreadConutListener {
    void onHasResult(ConfigResponseModel.Config config, int price, int status, String code);
}

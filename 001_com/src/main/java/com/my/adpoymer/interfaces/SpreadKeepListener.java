package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Splash events inside a bidding round, before they reach the host's SpreadListener.
 */
public interface SpreadKeepListener {
    void onAdReceived();

    void onAdPresent(int price);

    void onAdConfigTasksDTO(ConfigResponseModel.Config tasksDTO);

    void onAdDisplay(String id);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);
}

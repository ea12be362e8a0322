package com.my.adpoymer.interfaces;

import android.view.View;

import com.my.adpoymer.model.ConfigResponseModel;

import java.util.List;

/**
 * Native events inside a bidding round, before they reach the host's NativeListener.
 */
public interface NativeKeepListener {
    void onAdReceived();

    void onAdPresent(List<? extends View> listViews, int eCPM);

    void onUnifiedAdPresent(List mergeList, int eCPM);

    void onAdConfigTasksDTO(ConfigResponseModel.Config tasksDTO);

    void onAdDisplay(String url);

    void onAdClick();

    void onAdClose(View view);

    void onAdFailed(String msg);
}

/*
 * Carries the settings of one ad request from the aggregator to a network module. The aggregator
 * fills the form through setters and hands it to a module's request method, such as
 * requestRendering, requestBanner or requestSplash, and the module reads it back through getters.
 * Every accessor only stores or returns its field and checks nothing, so null strings, zero sizes
 * and zero reward amounts pass through as given.
 */
package com.my.adpoymer.ad.tailor.model;

import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Request of one ad from a network module: ids, sizes, reward and privacy settings.
 */
public class TailorRequestForm {
    private boolean adDraw;
    private int adDrawType;
    /**
     * Width of the express ad view; no unit conversion happens here, so it holds whatever the
     * caller passed.
     */
    private float adExpressWidth;
    private String adRequestId;
    private float adServiceWidth;
    private String adSpaceId;
    private int adSpaceNumber;
    /**
     * Reward amount and name for reward video requests; they stay 0 and null unless set.
     */
    private int adVideoRewardAmount;
    private String adVideoRewardName;
    private String appId;
    private String appKey;
    /**
     * Config entry of the config response for this request.
     */
    private ConfigResponseModel.Config config;
    private int containerMeasuredWidth;
    /**
     * Declared as TailorCustomControl but filled by setControl from a MyCustomControl, so the
     * latter must be assignable to this type.
     */
    private TailorCustomControl control;
    private String oaid;
    private boolean templatePlatformSwitch;

    public void setAdDraw(boolean adDraw) {
        this.adDraw = adDraw;
    }

    public void setAdDrawType(int adDrawType) {
        this.adDrawType = adDrawType;
    }

    public float getAdExpressWidth() {
        return adExpressWidth;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public float getAdServiceWidth() {
        return adServiceWidth;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceNumber(int adSpaceNumber) {
        this.adSpaceNumber = adSpaceNumber;
    }

    public int getAdVideoRewardAmount() {
        return adVideoRewardAmount;
    }

    public String getAdVideoRewardName() {
        return adVideoRewardName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setConfig(ConfigResponseModel.Config config) {
        this.config = config;
    }

    public void setContainerMeasuredWidth(int containerMeasuredWidth) {
        this.containerMeasuredWidth = containerMeasuredWidth;
    }

    public TailorCustomControl getControl() {
        return control;
    }

    public String getOaid() {
        return oaid;
    }

    public void setTemplatePlatformSwitch(boolean templatePlatformSwitch) {
        this.templatePlatformSwitch = templatePlatformSwitch;
    }

    public void setAdExpressWidth(float adExpressWidth) {
        this.adExpressWidth = adExpressWidth;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public void setAdVideoRewardAmount(int adVideoRewardAmount) {
        this.adVideoRewardAmount = adVideoRewardAmount;
    }

    public void setAdVideoRewardName(String adVideoRewardName) {
        this.adVideoRewardName = adVideoRewardName;
    }

    /**
     * Takes the manager-side MyCustomControl; getControl returns the same object typed as
     * TailorCustomControl.
     */
    public void setControl(MyCustomControl control) {
        this.control = control;
    }
}

package com.my.adpoymer.ad.tailor.model;

/**
 * App information of a network's download ad.
 */
public class TailorAdInformation {
    private String appDevelop;
    private String appName;
    private String appVersionName;
    private String corporationName;
    private String functionUrl;
    private String icpNumber;
    private String introductionInfoUrl;
    private String permissionUrl;
    private String privacyAgreementUrl;
    private String suitableAge;

    public String getAppDevelop() {
        return appDevelop;
    }

    public void setAppDevelop(String appDevelop) {
        this.appDevelop = appDevelop;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getIcpNumber() {
        return icpNumber;
    }

    public String getIntroductionInfoUrl() {
        return introductionInfoUrl;
    }

    public void setIntroductionInfoUrl(String introductionInfoUrl) {
        this.introductionInfoUrl = introductionInfoUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public String getSuitableAge() {
        return suitableAge;
    }
}

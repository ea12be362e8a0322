/*
 * Holds one ad's bid, creative, template, landing, timing, tracking and interaction settings as
 * public mutable fields, with getters for most of them. ldpType, interactionType and mediaType
 * have no getter and are read from the fields directly. Nested static classes carry the ad info,
 * its delay info, the show config and the tracking data. Nothing is initialized here, so absent
 * numbers are 0 and absent objects are null.
 */
package com.seldenix.ssp.ad.bean;

/**
 * 广告服务器返回的一条广告：出价、素材、模板与展示配置。
 */
public class SAAllianceAdData {
    /** 出价（分）。 */
    public String ecpm;
    /**
     * Null when absent, and Material's own fields may each be null too.
     */
    public Material material;
    /** 模板 id（对应本地模板文件）与模板样式。 */
    public String templateId;
    public String templateType;
    public String templateData;
    /** 随广告下发的模板内容，有它时直接渲染。 */
    public String template;
    /** 落地页地址与类型：0 网页，1 应用下载，2 深链。 */
    public String landingUrl;
    public int ldpType;
    /** 交互类型：0 无，1 点击，2 滑动，3 摇一摇。 */
    public int interactionType;
    /** 素材类型：0 单图，1 组图，2 视频。 */
    public int mediaType;
    public int orientation;
    public int splashClickFollow;
    public long splashLoadTimeout;
    public long expSplashTime;
    public long timeout;
    public AdInfo adInfo;
    public AdConfig adConfig;
    public TrackingInfo trackingInfo;
    /**
     * Interaction carries only the shake settings.
     */
    public Interaction interaction;

    /**
     * Returns the bid as the raw string, matching BaseAllianceAd.getECPM; no numeric parsing
     * happens here.
     */
    public String getEcpm() {
        return ecpm;
    }

    public Material getMaterial() {
        return material;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTemplateData() {
        return templateData;
    }

    public String getTemplate() {
        return template;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSplashClickFollow() {
        return splashClickFollow;
    }

    public long getSplashLoadTimeout() {
        return splashLoadTimeout;
    }

    public long getExpSplashTime() {
        return expSplashTime;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Reading the ad-info delay means calling getAdInfo().getDelayInfo().getSeconds(), and each
     * step before the last can be null.
     */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public Interaction getInteraction() {
        return interaction;
    }

    /** 广告信息：类型（1 图片）、展示时长（秒）与可点击前的延迟。 */
    public static class AdInfo {
        public int type;
        public int duration;
        public DelayInfo delayInfo;

        public int getType() {
            return type;
        }

        public int getDuration() {
            return duration;
        }

        public DelayInfo getDelayInfo() {
            return delayInfo;
        }
    }

    /**
     * Keeps the delay in seconds as a double, while ShowConfig keeps its delaySeconds as a float.
     */
    public static class DelayInfo {
        public double seconds;

        public double getSeconds() {
            return seconds;
        }
    }

    /**
     * Only wraps ShowConfig, so reaching the show delay goes through adConfig and then showConfig,
     * and either can be null.
     */
    public static class AdConfig {
        public ShowConfig showConfig;

        public ShowConfig getShowConfig() {
            return showConfig;
        }
    }

    public static class ShowConfig {
        public float delaySeconds;

        public float getDelaySeconds() {
            return delaySeconds;
        }
    }

    /** 曝光、点击监测信息。 */
    public static class TrackingInfo {
        /**
         * All three tracking values are strings, and each is null when absent.
         */
        public String trackingId;
        public String trackingName;
        public String trackingExtra;

        public String getTrackingId() {
            return trackingId;
        }

        public String getTrackingName() {
            return trackingName;
        }

        public String getTrackingExtra() {
            return trackingExtra;
        }
    }
}

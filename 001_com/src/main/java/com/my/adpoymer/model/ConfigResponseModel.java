/*
 * Gson fills this model from the server's config JSON by field name, as JsonResolver uses a plain
 * Gson; keys absent from the JSON leave 0, false or null, and unknown keys are ignored. The top
 * level holds the slot's settings and the data list of Config entries, which AdManager's
 * getRandomPlatform and getPlatFormBean select among by priority and uid. Each Config carries one
 * platform's server settings, plus state the request code writes while loading and bidding, such
 * as prices, loaded and bidding flags and failure details. Gson skips transient fields both ways,
 * so they are null after parsing and never serialized.
 */
package com.my.adpoymer.model;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Slot config answered by the aggregator's server: the settings of the slot and its list of
 * platform entries (data), parsed by JsonResolver.
 */
public class ConfigResponseModel {

    /**
     * code and msg have no setters, so they keep the values parsed from the server.
     */
    private int code;
    private String msg;
    /**
     * This is null when the JSON has no "data" key, which getRandomPlatform and getPlatFormBean
     * check for.
     */
    private List<Config> data;
    private int allt;
    private int to;
    private double brt;
    /**
     * Declared long, so values beyond int range parse; int fields reject such values, and
     * parseJson then returns null.
     */
    private long com;
    private int configtimeout;
    /**
     * Gson matches the field name exactly and case-sensitively, so the JSON key must be "jT"; the
     * getter's name plays no part.
     */
    private int jT;
    private int mp;
    private int ocv;
    /**
     * This is null when the JSON carries no such object.
     */
    private OpEntry opEntry;
    private int qps;
    private double rpr;
    private int tc;
    private int wT;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Config> getData() {
        return data;
    }

    /**
     * Replaces the whole entry list, such as with a filtered one, which later selections then see.
     */
    public void setData(List<Config> data) {
        this.data = data;
    }

    public int getAllt() {
        return allt;
    }

    public int getTo() {
        return to;
    }

    public double getBrt() {
        return brt;
    }

    public long getCom() {
        return com;
    }

    public int getConfigtimeout() {
        return configtimeout;
    }

    public int getJT() {
        return jT;
    }

    public int getMp() {
        return mp;
    }

    /**
     * These setters let code override parsed slot values; Config has fields of the same names,
     * held separately for each entry.
     */
    public void setMp(int mp) {
        this.mp = mp;
    }

    public int getOcv() {
        return ocv;
    }

    public OpEntry getOpEntry() {
        return opEntry;
    }

    public int getQps() {
        return qps;
    }

    public void setQps(int qps) {
        this.qps = qps;
    }

    public double getRpr() {
        return rpr;
    }

    public void setRpr(double rpr) {
        this.rpr = rpr;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public int getWT() {
        return wT;
    }

    public void setWT(int wT) {
        this.wT = wT;
    }

    /**
     * One platform entry of the slot. The fields after the server's ones are set while the entry
     * is requested and compared in a bidding round; the transient ones hold live ad objects.
     */
    public static class Config {

        /**
         * Identity fields of the entry; these have setters, so code can change them after parsing.
         */
        private String platformId;
        private String spaceId;
        private String adSpaceId;
        private String appId;
        private String appKey;
        /**
         * Set only by parsing; getPlatFormBean looks entries up by this value.
         */
        private String uid;
        private String mark;
        private int at;
        /**
         * Parsed only, with no setter.
         */
        private int cb;
        /**
         * Settable, so the parsed price can be replaced while the entry takes part in a round.
         */
        private int price;
        /**
         * Used as the draw weight in getRandomPlatform, where a negative value counts as zero.
         */
        private int priority;
        private int drawType;
        private int templateDrawType;
        private int openAdNumber;
        private int dbopen;
        private int jb;
        private int tc;
        private int mp;
        private int wT;
        private int qps;
        private double rpr;
        private double cbrt;
        private int width;
        private int height;
        /**
         * Floats, so fractional sizes in the JSON are kept.
         */
        private float expressWidth;
        private float expressHigh;
        private boolean canop;
        private boolean csjdraw;
        private boolean dedupe;
        private boolean jdopenzxr;
        private boolean priceAcc;
        private boolean templateDrawSwitch;
        private boolean templatePlatformSwitch;
        private String backdropColor;
        private String videoRewardName;
        private int videoRewardAmount;
        private String videoUserId;
        private int videoType;
        /**
         * Gson reads these under the exact spellings standbyPirce and currentPirce, so the JSON
         * keys must match.
         */
        private int standbyPirce;
        private int currentPirce;
        /**
         * These four have setters but no getters here; JsonResolver.toJson still writes them,
         * since Gson serializes private fields.
         */
        private int outPrice;
        private int testLogTotalPrice;
        private int testLogTotalALLPrice;
        private int footAdLogHeight;
        /**
         * These flags are false after parsing and are changed through their setters while the
         * entry is requested.
         */
        private boolean loaded;
        private boolean bidding;
        private boolean isrequested;
        private String renderDrawingType;
        private int renderSonIMType;
        private int requestTimeout;
        private int fetchDelay;
        /**
         * Declared long, like period, so larger values fit.
         */
        private long adqingqiuTime;
        private long period;
        private int adFetchAdOnly;
        private boolean adFetchDelay;
        private boolean adConversionStatus;
        private int containerMeasuredWidth;
        private int sc;
        private int adstyle;
        private String adtitle;
        private String addesc;
        private String adimageurl;
        /**
         * Written only by onFailMessage, together with failMessage.
         */
        private int failCode;
        private String failMessage;
        /**
         * Holds live ad objects; as transient fields they stay null after parsing.
         */
        private transient Object object;
        private transient Object adObjectRequest;
        private transient Object aDExposureView;
        private transient FrameLayout containerLayout;
        /**
         * The AdConfigModel views of this entry, with their prices.
         */
        private transient List<AdConfigModel> adConfigModelList;
        private transient ArrayList<MyNativeADInfo> myUnifiedAdViews;
        private transient Map<String, Object> mapCustomParams;
        /**
         * Public, so callers read and write it directly without accessors.
         */
        public transient ViewGroup viewGroup;

        public String getPlatformId() {
            return platformId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }

        public String getAdSpaceId() {
            return adSpaceId;
        }

        public void setAdSpaceId(String adSpaceId) {
            this.adSpaceId = adSpaceId;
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

        public String getUid() {
            return uid;
        }

        public String getMark() {
            return mark;
        }

        public int getAt() {
            return at;
        }

        public int getCb() {
            return cb;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPriority() {
            return priority;
        }

        public int getDrawType() {
            return drawType;
        }

        public int getTemplateDrawType() {
            return templateDrawType;
        }

        public int getOpenAdNumber() {
            return openAdNumber;
        }

        public int getDbopen() {
            return dbopen;
        }

        public int getJb() {
            return jb;
        }

        public int getTc() {
            return tc;
        }

        public void setTc(int tc) {
            this.tc = tc;
        }

        public int getMp() {
            return mp;
        }

        public void setMp(int mp) {
            this.mp = mp;
        }

        public int getWT() {
            return wT;
        }

        public void setWT(int wT) {
            this.wT = wT;
        }

        public int getQps() {
            return qps;
        }

        public void setQps(int qps) {
            this.qps = qps;
        }

        public double getRpr() {
            return rpr;
        }

        public void setRpr(double rpr) {
            this.rpr = rpr;
        }

        public double getCbrt() {
            return cbrt;
        }

        public void setCbrt(double cbrt) {
            this.cbrt = cbrt;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public float getExpressWidth() {
            return expressWidth;
        }

        public void setExpressWidth(float expressWidth) {
            this.expressWidth = expressWidth;
        }

        public float getExpressHigh() {
            return expressHigh;
        }

        public void setExpressHigh(float expressHigh) {
            this.expressHigh = expressHigh;
        }

        public boolean isCanop() {
            return canop;
        }

        public boolean isCsjdraw() {
            return csjdraw;
        }

        public boolean isDedupe() {
            return dedupe;
        }

        public boolean isJdopenzxr() {
            return jdopenzxr;
        }

        public boolean isPriceAcc() {
            return priceAcc;
        }

        public boolean isTemplateDrawSwitch() {
            return templateDrawSwitch;
        }

        public boolean isTemplatePlatformSwitch() {
            return templatePlatformSwitch;
        }

        public void setTemplatePlatformSwitch(boolean templatePlatformSwitch) {
            this.templatePlatformSwitch = templatePlatformSwitch;
        }

        public String getBackdropColor() {
            return backdropColor;
        }

        public String getVideoRewardName() {
            return videoRewardName;
        }

        public void setVideoRewardName(String videoRewardName) {
            this.videoRewardName = videoRewardName;
        }

        public int getVideoRewardAmount() {
            return videoRewardAmount;
        }

        public void setVideoRewardAmount(int videoRewardAmount) {
            this.videoRewardAmount = videoRewardAmount;
        }

        public String getVideoUserId() {
            return videoUserId;
        }

        public void setVideoUserId(String videoUserId) {
            this.videoUserId = videoUserId;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getStandbyPirce() {
            return standbyPirce;
        }

        public void setStandbyPirce(int standbyPirce) {
            this.standbyPirce = standbyPirce;
        }

        public int getCurrentPirce() {
            return currentPirce;
        }

        public void setCurrentPirce(int currentPirce) {
            this.currentPirce = currentPirce;
        }

        public void setOutPrice(int outPrice) {
            this.outPrice = outPrice;
        }

        public void setTestLogTotalPrice(int testLogTotalPrice) {
            this.testLogTotalPrice = testLogTotalPrice;
        }

        public void setTestLogTotalALLPrice(int testLogTotalALLPrice) {
            this.testLogTotalALLPrice = testLogTotalALLPrice;
        }

        public void setFootAdLogHeight(int footAdLogHeight) {
            this.footAdLogHeight = footAdLogHeight;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }

        public boolean isIsrequested() {
            return isrequested;
        }

        public void setIsrequested(boolean isrequested) {
            this.isrequested = isrequested;
        }

        public String getRenderDrawingType() {
            return renderDrawingType;
        }

        public void setRenderDrawingType(String renderDrawingType) {
            this.renderDrawingType = renderDrawingType;
        }

        public void setRenderSonIMType(int renderSonIMType) {
            this.renderSonIMType = renderSonIMType;
        }

        public void setRequestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
        }

        public int getFetchDelay() {
            return fetchDelay;
        }

        public void setFetchDelay(int fetchDelay) {
            this.fetchDelay = fetchDelay;
        }

        public void setAdqingqiuTime(long adqingqiuTime) {
            this.adqingqiuTime = adqingqiuTime;
        }

        public long getPeriod() {
            return period;
        }

        public void setPeriod(long period) {
            this.period = period;
        }

        public void setAdFetchAdOnly(int adFetchAdOnly) {
            this.adFetchAdOnly = adFetchAdOnly;
        }

        public void setAdFetchDelay(boolean adFetchDelay) {
            this.adFetchDelay = adFetchDelay;
        }

        public boolean getAdConversionStatus() {
            return adConversionStatus;
        }

        public void setAdConversionStatus(boolean adConversionStatus) {
            this.adConversionStatus = adConversionStatus;
        }

        public int getContainerMeasuredWidth() {
            return containerMeasuredWidth;
        }

        public void setContainerMeasuredWidth(int containerMeasuredWidth) {
            this.containerMeasuredWidth = containerMeasuredWidth;
        }

        public void setSc(int sc) {
            this.sc = sc;
        }

        public int getAdstyle() {
            return adstyle;
        }

        public void setAdstyle(int adstyle) {
            this.adstyle = adstyle;
        }

        public String getAdtitle() {
            return adtitle;
        }

        public void setAdtitle(String adtitle) {
            this.adtitle = adtitle;
        }

        public String getAddesc() {
            return addesc;
        }

        public void setAddesc(String addesc) {
            this.addesc = addesc;
        }

        public String getAdimageurl() {
            return adimageurl;
        }

        public void setAdimageurl(String adimageurl) {
            this.adimageurl = adimageurl;
        }

        public String getFailMessage() {
            return failMessage;
        }

        /**
         * Returns the same field as getFailMessage.
         */
        public String getADFailMessage() {
            return failMessage;
        }

        /**
         * Records why this entry failed to load.
         */
        public void onFailMessage(int code, String message) {
            // Code and message are replaced together, so a later failure overwrites an earlier
            // one.
            this.failCode = code;
            this.failMessage = message;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public Object getAdObjectRequest() {
            return adObjectRequest;
        }

        public void setAdObjectRequest(Object adObjectRequest) {
            this.adObjectRequest = adObjectRequest;
        }

        /**
         * Returns the value stored by setADExposureView.
         */
        public Object getShowExposureView() {
            return aDExposureView;
        }

        public void setADExposureView(Object aDExposureView) {
            this.aDExposureView = aDExposureView;
        }

        public FrameLayout getContainerLayout() {
            return containerLayout;
        }

        public void setContainerLayout(FrameLayout containerLayout) {
            this.containerLayout = containerLayout;
        }

        public List<AdConfigModel> getAdConfigModelList() {
            return adConfigModelList;
        }

        public void setAdConfigModelList(List<AdConfigModel> adConfigModelList) {
            this.adConfigModelList = adConfigModelList;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show up in this entry.
         */
        public ArrayList<MyNativeADInfo> getMyUnifiedAdViews() {
            return myUnifiedAdViews;
        }

        public void setMyUnifiedAdViews(ArrayList<MyNativeADInfo> myUnifiedAdViews) {
            this.myUnifiedAdViews = myUnifiedAdViews;
        }

        public Map<String, Object> getMapCustomParams() {
            return mapCustomParams;
        }

        /**
         * Stores the given map reference without copying it; getMapCustomParams returns that same
         * map.
         */
        public void setCustomParams(Map<String, Object> mapCustomParams) {
            this.mapCustomParams = mapCustomParams;
        }
    }
}

/*
 * One bid from the ADX: its price, its creative, further bids shown beside it, and the impression,
 * click, loss and close URL lists that MobProjectUtil sends. Most fields are read-only. config,
 * custom params, ad space id and the dcc, ncc and ycc counters can be set after the bid is
 * received.
 */
package com.my.adpoymer.edimob.model.edimob;

import com.my.adpoymer.model.ConfigResponseModel;

import java.util.List;
import java.util.Map;

/**
 * One ADX bid: price, creative, tracking URLs and extra ADX ads shown with it.
 */
public class BidObject {
    private AdmObject admObject;
    /**
     * Further bids carried by this one; MobBaseView puts the first of them into its top bar.
     */
    private List<BidObject> adxListInfo;
    /**
     * transient, so Java serialization leaves it out. executeClick reads it to build the TempEntry
     * and skips that step when it is null.
     */
    private transient ConfigResponseModel.Config config;
    private int interact;
    /**
     * Impression URLs, sent by MobNativeInfo.onDisplayNative; a null list sends nothing.
     */
    private List<String> iurl;
    private Map<String, Object> mapCustomParams;
    private String mobAdSpcaeId;
    private int price;

    public AdmObject getAdmObject() {
        return admObject;
    }

    public List<BidObject> getAdxListInfo() {
        return adxListInfo;
    }

    public ConfigResponseModel.Config getConfig() {
        return config;
    }

    public void setConfig(ConfigResponseModel.Config config) {
        this.config = config;
    }

    public void setCustomParams(Map<String, Object> mapCustomParams) {
        this.mapCustomParams = mapCustomParams;
    }

    public int getInteract() {
        return interact;
    }

    public List<String> getIurl() {
        return iurl;
    }

    public Map<String, Object> getMapCustomParams() {
        return mapCustomParams;
    }

    public String getMobAdSpcaeId() {
        return mobAdSpcaeId;
    }

    public void setMobAdSpcaeId(String mobAdSpcaeId) {
        this.mobAdSpcaeId = mobAdSpcaeId;
    }

    public int getPrice() {
        return price;
    }
    private int dcc;
    private int ncc;
    private int ycc;

    public void setDcc(int dcc) {
        this.dcc = dcc;
    }

    public void setNcc(int ncc) {
        this.ncc = ncc;
    }

    public void setYcc(int ycc) {
        this.ycc = ycc;
    }

    /**
     * Click URLs, sent first by executeClick.
     */
    private List<String> curl;

    public List<String> getCurl() {
        return curl;
    }

    /**
     * Loss URLs; lossNoticeReprot fills __LOSS_REASON__ and __WIN_PRICE__ in them.
     */
    private List<String> lurl;

    public List<String> getLurl() {
        return lurl;
    }

    /**
     * Close URLs, sent by AdCloseReport without touch values.
     */
    private List<String> closeurl;

    public List<String> getCloseurl() {
        return closeurl;
    }
}

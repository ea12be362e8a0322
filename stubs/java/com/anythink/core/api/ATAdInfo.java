// Stand-in for the TopOn (Taku) mediation SDK: the info of one filled ad; AdSourceLoader sets the values.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    String showId = "";
    String placementId = "";
    String format = "";
    String adsourceId = "";
    int adsourceIndex;
    String networkName = "";
    int networkFirmId;
    String networkPlacementId = "";
    String scenarioId = "";
    int adSourceAdType;
    double ecpm;
    double publisherRevenue;
    double bidFloor;
    String currency = "CNY";
    String encEcpmInfo = "";
    int secretId;
    /**
     * Nothing in these stubs puts entries in this map, so it stays empty unless a caller fills it;
     * the TopOn SDK puts network-specific extra info here.
     */
    Map<String, Object> extInfoMap = new HashMap<>();

    public String getShowId() { return showId; }
    public String getPlacementId() { return placementId; }
    public String getFormat() { return format; }
    public String getAdsourceId() { return adsourceId; }
    public int getAdsourceIndex() { return adsourceIndex; }
    public String getNetworkName() { return networkName; }
    public int getNetworkFirmId() { return networkFirmId; }
    public String getNetworkPlacementId() { return networkPlacementId; }
    public String getScenarioId() { return scenarioId; }
    public int getAdSourceAdType() { return adSourceAdType; }
    public double getEcpm() { return ecpm; }
    public double getPublisherRevenue() { return publisherRevenue; }
    public double getBidFloor() { return bidFloor; }
    public String getCurrency() { return currency; }
    public String getEncEcpmInfo() { return encEcpmInfo; }
    public int getSecretId() { return secretId; }
    public Map<String, Object> getExtInfoMap() { return extInfoMap; }

    @Override
    public String toString() {
        return "ATAdInfo{showId=" + showId + ", placementId=" + placementId + ", format=" + format
                + ", adsourceId=" + adsourceId + ", networkName=" + networkName + ", networkFirmId=" + networkFirmId
                + ", networkPlacementId=" + networkPlacementId + ", scenarioId=" + scenarioId + ", ecpm=" + ecpm
                + ", currency=" + currency + "}";
    }
}

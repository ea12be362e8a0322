/*
 * Holds a bidding price and token under the short JSON keys p and t, both kept as strings. The
 * accessors are named after the keys (getP, getT), not after the fields.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.json.annotation.JsonField;
import com.ixvovo.openadsdk.entity.BaseInfo;

public class ServerBiddingInfo implements BaseInfo {

    @JsonField(name = "p")
    private String price; // 竞价价格
    @JsonField(name = "t")
    private String token; // 竞价token

    public ServerBiddingInfo() {
    }

    @JsonField(name = "p")
    public String getP() {
        return price;
    }

    @JsonField(name = "t")
    public String getT() {
        return token;
    }

    @JsonField(name = "p")
    public void setP(String price) {
        this.price = price;
    }

    @JsonField(name = "t")
    public void setT(String token) {
        this.token = token;
    }

}

// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol): how to show a trade page.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {

    private OpenType openType;
    private AlibcDegradeType degradeType;
    private String degradeUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
        this.degradeType = degradeType;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    @Override
    public String toString() {
        return "AlibcShowParams{openType=" + openType + ", degradeType=" + degradeType
                + ", degradeUrl=" + degradeUrl + "}";
    }
}

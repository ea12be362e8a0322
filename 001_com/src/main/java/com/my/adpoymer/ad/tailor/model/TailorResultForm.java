package com.my.adpoymer.ad.tailor.model;

/**
 * A network's loaded ad: the ad object, the module stub that loaded it and its bid price.
 */
public class TailorResultForm {
    private Object adObject;
    private Object adObjectStub;
    private Object adGromoreLeve;
    private GdtBoundData gdtBoundData;
    private double price;

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObjectStub() {
        return adObjectStub;
    }

    public void setAdObjectStub(Object adObjectStub) {
        this.adObjectStub = adObjectStub;
    }

    /**
     * Mediation extra info of a CSJ ad.
     */
    public Object getAdGromoreLeve() {
        return adGromoreLeve;
    }

    public GdtBoundData getGdtBoundData() {
        return gdtBoundData;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * A GDT native ad with its texts, as the GDT module hands it over.
     */
    public static class GdtBoundData {
        private final Object boundData;
        private final String title;
        private final String desc;

        public GdtBoundData(Object boundData, String title, String desc) {
            this.boundData = boundData;
            this.title = title;
            this.desc = desc;
        }

        public Object getBoundData() {
            return boundData;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}

package com.my.adpoymer.ad.tailor.custom;

/**
 * Product channel of the host app, set from the config mode the host passes in AdConfig; the
 * checks say whether the host is one of the products with special handling for a network.
 */
public class ChannelFreemeControl {

    private static String channel = "";

    public static void setChannel(String value) {
        channel = value == null ? "" : value;
    }

    public static boolean isDayima(String network) {
        return "dayima".equals(channel);
    }

    public static boolean isGudong(String network) {
        return "gudong".equals(channel);
    }

    public static boolean isXiachufang(String network) {
        return "xiachufang".equals(channel);
    }

    public static boolean isYupao(String network) {
        return "yupao".equals(channel);
    }

    public static boolean isSfcz(String network) {
        return "sfcz".equals(channel);
    }

    public static boolean isCad(String network) {
        return "cad".equals(channel);
    }
}

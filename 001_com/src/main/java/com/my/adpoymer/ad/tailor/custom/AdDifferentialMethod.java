/*
 * Maps a render type to a draw type: it stays unchanged unless ChannelFreemeControl.isDayima
 * accepts the channel, and then 1, 11 and 18 are remapped.
 */
package com.my.adpoymer.ad.tailor.custom;

public class AdDifferentialMethod {
    /**
     * 针对不同渠道作广告样式的区分
     */
    public static int adDrawType(int renderType,String channel) {
        int drawType = renderType;
        if (ChannelFreemeControl.isDayima(channel)) {
            // Example: with such a channel, renderType 11 gives 15.
            if (renderType == 1) {
                drawType = 5;
            } else if (renderType == 11) {
                drawType = 15;
            }else if (renderType == 18) {
                drawType = 22;
            }
        }
        return drawType;
    }
}

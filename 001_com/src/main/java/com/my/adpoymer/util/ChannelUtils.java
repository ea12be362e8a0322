package com.my.adpoymer.util;

import android.content.Context;

/**
 * Config key of a space: the space id itself.
 */
public class ChannelUtils {

    public static String getKey(Context context, String spaceId) {
        return spaceId;
    }
}

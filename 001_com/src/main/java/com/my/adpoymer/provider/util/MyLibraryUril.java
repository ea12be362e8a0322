package com.my.adpoymer.provider.util;

import com.my.adpoymer.provider.MyLoadLibraryListener;

import java.util.Random;

/**
 * Classifies a click by the config's tc rate (percent): with tc 30, about 30 of 100 clicks count
 * as tc clicks. tc 0 or less never does.
 */
public class MyLibraryUril {

    private static final Random RANDOM = new Random();

    public static void tcAdvertisementClick(int tc, MyLoadLibraryListener listener) {
        listener.onClickBuckle(tc > 0 && RANDOM.nextInt(100) < tc);
    }
}

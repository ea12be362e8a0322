package com.my.adpoymer.manager;

import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;

/**
 * The aggregator's privacy switches for the networks (all off).
 */
public class MyCustomControl extends TailorCustomControl {

    private static final MyCustomControl INSTANCE = new MyCustomControl();

    public static MyCustomControl getInstance() {
        return INSTANCE;
    }

    private MyCustomControl() {
    }
}

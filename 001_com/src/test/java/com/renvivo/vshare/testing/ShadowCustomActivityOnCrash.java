package com.renvivo.vshare.testing;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: the crash library ends the process after showing the error screen and after a
 * restart (System.exit), which would end the test JVM; here the process stays. Everything else of the
 * library runs as it is.
 */
@Implements(CustomActivityOnCrash.class)
public class ShadowCustomActivityOnCrash {

    @Implementation
    protected static void killCurrentProcess() {
    }
}

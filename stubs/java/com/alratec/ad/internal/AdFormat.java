// Stand-in for the Octopus ad SDK (com.alratec.ad): the ad formats the shake view is laid out for.
package com.alratec.ad.internal;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    NATIVE
}

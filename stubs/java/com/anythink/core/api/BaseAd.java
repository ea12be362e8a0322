// Stand-in for the TopOn (Taku) mediation SDK: base of the ad objects a custom-network adapter hands back on load.
package com.anythink.core.api;

public abstract class BaseAd {
}

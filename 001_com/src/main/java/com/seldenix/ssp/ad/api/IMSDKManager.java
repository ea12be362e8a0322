/*
 * An otherwise empty interface that holds an empty ConfigCallBack type.
 */
package com.seldenix.ssp.ad.api;

public interface IMSDKManager {
    interface ConfigCallBack {

    }
}

/*
 * Native ad data contract that declares only an empty nested AppInfo interface.
 */
package com.raldador.templatesdk.ad.api;

public interface NativeAdData {


    interface AppInfo {

    }

}

package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.rendering.wifi.IFissionMethodStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the WiFi network module, created by class name; null when the module is not
 * packaged.
 */
public class WiFiAdapterFactory {

    public static IFissionMethodStub createIFissionMethodStub() {
        return AdapterLoader.newInstance("com.my.adpoymer.libs.wifi.view.FissionMethodStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance("com.my.adpoymer.libs.wifi.adapter.WiFiInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return AdapterLoader.newInstance("com.my.adpoymer.libs.wifi.adapter.WiFiNativeStub");
    }

    public static ITemplateRewardStub createIRewardAdapter() {
        return AdapterLoader.newInstance("com.my.adpoymer.libs.wifi.adapter.WiFiRewardStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance("com.my.adpoymer.libs.wifi.adapter.WiFiSplashStub");
    }
}

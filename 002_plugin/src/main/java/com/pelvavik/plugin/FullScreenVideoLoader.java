/*
 * Builds an ad slot from this task's request and loads it as a full-screen video, with results
 * going to FullScreenVideoCallback.
 */
package com.pelvavik.plugin;

public class FullScreenVideoLoader extends BaseAdTask {

    @Override
    public void load() {
        AdSlotInfo impl = PluginSdk.buildSlot(request);
        AdLoadService instance = AdServices.loadService();
        instance.load(AdLoadScene.FROM_FULL_SCREEN_VIDEO, impl, new FullScreenVideoCallback(this));
    }
}

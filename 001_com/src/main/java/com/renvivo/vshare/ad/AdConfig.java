/*
 * Resolves four ad SDK settings (an app ID, an app key, a splash placement ID and a second app
 * key) from string resources. Each getter calls ResourceUtils.getFormattedString on every call
 * through the shared INSTANCE, so no value is cached here.
 */
package com.renvivo.vshare.ad;

import app.util2.ResourceUtils;

public final class AdConfig {

  public static final AdConfig INSTANCE = new AdConfig();

  public String getTakuAppId() {
    return ResourceUtils.getFormattedString(R.string.taku_app_id);
  }

  public String getTakuAppKey() {
    return ResourceUtils.getFormattedString(R.string.taku_app_key);
  }

  public String getTakuSplashPlacementId() {
    return ResourceUtils.getFormattedString(R.string.taku_splash_placement_id);
  }

  public String getShumengAppKey() {
    return ResourceUtils.getFormattedString(R.string.shumeng_app_key);
  }
}

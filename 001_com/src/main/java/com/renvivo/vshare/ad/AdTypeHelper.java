/*
 * Classifies integer ad type codes against two fixed sets. Every code that isSpecialAdType accepts
 * (15 and 17) is also accepted by isCustomAdType.
 */
package com.renvivo.vshare.ad;

/**
 * 广告类型判断辅助类
 */
public final class AdTypeHelper {

  public static final AdTypeHelper INSTANCE = new AdTypeHelper();

  /**
   * 判断广告类型是否为 15 或 17
   *
   * @param type 广告类型
   * @return true 如果类型为 15 或 17
   */
  public boolean isSpecialAdType(int type) {
    return type == 15 || type == 17;
  }

  /**
   * 判断是否是自定义广告类型
   */
  public boolean isCustomAdType(int type) {
    // Any code not listed, including 0 and negative values, falls to default and returns false.
    switch (type) {
      case 2:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 15:
      case 16:
      case 17:
        return true;
      default:
        return false;
    }
  }
}

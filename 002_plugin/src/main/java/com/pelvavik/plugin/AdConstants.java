/*
 * Holds a set of setting-key strings, each computed once when the interface is initialized by
 * calling StringDecoder.decode. One key comes from a helper that calls the decoder four times,
 * discards the first three results and returns the last.
 */
package com.pelvavik.plugin;

public interface AdConstants {
    String settingKeyA = StringDecoder.decode("");
    String settingKeyB = StringDecoder.decode("");
    String settingKeyC = StringDecoder.decode("");
    String settingKeyD = StringDecoder.decode("");
    String settingKeyE = StringDecoder.decode("");
    String settingKeyF = StringDecoder.decode("");
    String settingKeyG = computeSettingKeyG();
    String settingKeyH = StringDecoder.decode("");
    String settingKeyI = StringDecoder.decode("");
    String settingKeyJ = StringDecoder.decode("");
    String settingKeyK = StringDecoder.decode("");
    String settingKeyL = StringDecoder.decode("");

    static String computeSettingKeyG() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }
}

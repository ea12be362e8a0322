/*
 * Both static accessors return a fixed constant without reading anything, and the private
 * constructor blocks instances.
 */
package com.seldenix.ssp.ad.utils;

/**
 * 由 SDK 原生库读取的系统标识；本应用未带原生库，取不到时为空串（调用方已按 isNativeInfoDisabled 跳过）。
 */
public final class jni_interface {
    private jni_interface() {
    }

    public static String GetUpdate() {
        return "";
    }

    public static String GetBoot() {
        return "";
    }
}

/*
 * Single-method callback that receives one String result.
 */
package com.pelvavik.plugin;

public interface StringCallback {
    void onResult(String value);
}

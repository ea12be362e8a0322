/*
 * Mutable key, value and count, defaulting to empty strings and zero.
 */
package com.pelvavik.plugin;

public class KeyValueItem {
    public String key = "";
    public String value = "";
    public int count = 0;
}

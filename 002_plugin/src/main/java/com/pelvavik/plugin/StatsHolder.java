/*
 * Holds a count, a ratio and a list of items, starting at zero and empty.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

public class StatsHolder {
    public int count = 0;
    public double ratio = 0d;
    public final List items = new ArrayList();

    @Override
    public String toString() {
        return "";
    }
}

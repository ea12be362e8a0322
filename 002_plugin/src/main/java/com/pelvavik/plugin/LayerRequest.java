package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a load: its tiers.
 */
public class LayerRequest {
    public int index;
    public final List<TierInfo> tiers = new ArrayList<>();
}

package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A position's config as the loader uses it: the tiers of its waterfall.
 */
public class AdConfig {
    public AdConfigState state;
    public final List<TierInfo> sources = new ArrayList<>();
}

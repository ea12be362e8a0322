package com.pelvavik.plugin;

import java.util.List;

/**
 * The slot's part of an ad answer: its titles, its description and where the ad came from.
 */
public class SlotInfo {
    public List<TitleInfo> titles;
    public DescInfo descInfo;
    public AdSource source;
}

package com.pelvavik.plugin;

/**
 * A root holding a slide guide view.
 */
public class GuideViewHolder extends ComponentViewHolder {
    public SlideGuideView guideView;
}

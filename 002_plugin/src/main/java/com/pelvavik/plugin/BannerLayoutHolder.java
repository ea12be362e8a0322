/*
 * Holder keeping a banner's FrameLayout container and its LinearLayout view.
 */
package com.pelvavik.plugin;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BannerLayoutHolder extends BaseHolder
{
	public FrameLayout containerLayout;
	public LinearLayout bannerLayout;
}

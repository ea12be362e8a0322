package com.ixvovo.openadsdk.template.rendering.table;

import android.content.Context;

import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Root of an interstitial (table screen) ad.
 */
public class TableAdView extends InsightAdView {
    public TableAdView(Context context) {
        super(context);
    }
}

/*
 * Turns a draw-ad load result into adapter callbacks. A null or empty list fails with 664001.
 * Otherwise each non-null DrawAd is wrapped with the adapter's owner and the wrapped list is
 * delivered. Load errors pass through with their code and message.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

public class UnionLoadListener implements DrawAdListener {
    public final DrawAdAdapter adapter;

    public UnionLoadListener(DrawAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawAdLoad(List list) {
        if (list == null || list.isEmpty()) {
            AdError error = AdError.UNION_ADAPTER_ERROR_LOAD_AD_FAIL;
            this.adapter.callback.onAdFailed(664001, "");
        } else {
            ArrayList wrapped = new ArrayList();
            // Null entries are skipped, so a list holding only nulls delivers an empty list rather
            // than failing.
            for (int index = 0; index < list.size(); index++) {
                DrawAd item = (DrawAd) list.get(index);
                if (item != null) {
                    wrapped.add(new DrawAdWrapper(this.adapter.owner, item));
                }
            }
            this.adapter.callback.onADLoaded(wrapped);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.adapter.callback.onAdFailed(code, message);
    }
}

package com.pelvavik.plugin;

import android.view.ViewGroup;

/**
 * An ad the host shows inside its own ViewGroup.
 */
public interface ViewGroupAdApi {
    void setListener(ViewGroupAdInteractionListener listener);

    void showAd(ViewGroup viewGroup);
}

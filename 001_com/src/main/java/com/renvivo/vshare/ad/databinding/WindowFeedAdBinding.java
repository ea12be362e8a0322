/*
 * Exposes a FrameLayout root through ViewBinding.getRoot, which returns the public rootView field,
 * or null until it is assigned.
 */
package com.renvivo.vshare.ad.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class WindowFeedAdBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}

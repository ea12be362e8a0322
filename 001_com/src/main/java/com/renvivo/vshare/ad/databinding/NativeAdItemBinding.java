/*
 * Exposes a RelativeLayout root through ViewBinding.getRoot, which returns whatever the public
 * rootView field holds, or null if it was never set.
 */
package com.renvivo.vshare.ad.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class NativeAdItemBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}

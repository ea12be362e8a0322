/*
 * Exposes the ConstraintLayout root through ViewBinding.getRoot, which returns the public rootView
 * field and is null until something assigns it.
 */
package com.renvivo.vshare.ad.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogAdBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}

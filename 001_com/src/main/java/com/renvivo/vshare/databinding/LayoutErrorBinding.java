/*
 * Exposes the linear-layout root of the error layout through getRoot.
 */
package com.renvivo.vshare.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutErrorBinding implements ViewBinding {
	public LinearLayout rootView;

	@Override
	public LinearLayout getRoot() {
		return this.rootView;
	}

}

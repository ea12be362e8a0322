/*
 * Exposes the shape linear-layout root of the small loading dialog view through getRoot.
 */
package com.renvivo.vshare.databinding;

import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class ViewDialogSmallLoadingBinding implements ViewBinding {
	public ShapeLinearLayout rootView;

	@Override
	public ShapeLinearLayout getRoot() {
		return this.rootView;
	}

}

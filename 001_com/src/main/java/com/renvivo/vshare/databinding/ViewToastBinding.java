/*
 * Exposes the shape text view that is the whole toast layout through getRoot.
 */
package com.renvivo.vshare.databinding;

import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;

public final class ViewToastBinding implements ViewBinding {
	public ShapeTextView rootView;

	@Override
	public ShapeTextView getRoot() {
		return this.rootView;
	}

}

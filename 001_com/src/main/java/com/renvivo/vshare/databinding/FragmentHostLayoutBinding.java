/*
 * Wraps a layout whose root is a fragment container view, exposing it through getRoot.
 */
package com.renvivo.vshare.databinding;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostLayoutBinding implements ViewBinding {
	public FragmentContainerView rootView;

	@Override
	public FragmentContainerView getRoot() {
		return this.rootView;
	}

}

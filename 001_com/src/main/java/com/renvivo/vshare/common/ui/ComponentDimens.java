/*
 * Holds shared Compose sizes and rounded-corner shapes as dp values: three sizes of 48, 42 and 36
 * dp, and three shapes with uniform corner radii of 24, 21 and 18 dp. All of them are built once
 * when the class loads, and the getters return those same static objects, so every caller shares
 * one shape instance.
 */
package com.renvivo.vshare.common.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

public final class ComponentDimens {
	public static final ComponentDimens INSTANCE = new ComponentDimens();
	/**
	 * Each size is a plain float holding a dp amount, the unboxed form of Dp.
	 */
	public static final float size48 = Dp.constructor_impl(48);
	public static final float size42 = Dp.constructor_impl(42);
	public static final float size36 = Dp.constructor_impl(36);
	public static final RoundedCornerShape cornerShape24 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(24));
	public static final RoundedCornerShape cornerShape21 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(21));
	public static final RoundedCornerShape cornerShape18 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(18));

	public final float getSize42() {
		return size42;
	}

	public final RoundedCornerShape getCornerShape21() {
		return cornerShape21;
	}

	public final float getSize48() {
		return size48;
	}

	public final RoundedCornerShape getCornerShape24() {
		return cornerShape24;
	}

	public final float getSize36() {
		return size36;
	}

	public final RoundedCornerShape getCornerShape18() {
		return cornerShape18;
	}
}

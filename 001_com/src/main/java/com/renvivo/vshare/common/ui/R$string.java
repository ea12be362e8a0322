/*
 * Holds the integer resource id for the loading dialog's content text.
 */
package com.renvivo.vshare.common.ui;

public final class R$string {
	public static int dialog_content_loading;

	private R$string() {
	}

	static {
		dialog_content_loading = 2131952286;
	}
}

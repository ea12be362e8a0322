/*
 * Shows a toast from a resource id, or a toast or alert from a string, but only when that string
 * is non-null and not blank. For example, "  " shows nothing.
 */
package com.renvivo.vshare.app.common.ext;

import kotlin.text.StringsKt;

import toast.ToastHelper;

public abstract class MessageExtKt {
    public static final void showToastRes(int resId) {
        ToastHelper.showToastRes(resId);
    }

    public static final void showToastIfNotEmpty(String message) {
        if (message != null) {
            if (!StringsKt.isBlank(message)) {
                ToastHelper.showToast(message);
            }
        }
    }

    public static final void showAlertIfNotEmpty(String message) {
        if (message != null) {
            if (!StringsKt.isBlank(message)) {
                ToastHelper.showAlert(message);
            }
        }
    }
}

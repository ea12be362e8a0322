package com.renvivo.vshare.app.common.ext;

import kotlin.text.StringsKt;

import toast.ToastHelper;

public abstract class MessageExtKt {
    public static final void showToastRes(int i10) {
        ToastHelper.showToastRes(i10);
    }

    /**
     * Null, empty or whitespace-only text such as "  " shows nothing; the alert below follows the
     * same rule.
     */
    public static final void showToastIfNotEmpty(String str) {
        if (str != null) {
            if (!StringsKt.isBlank(str)) {
                ToastHelper.showToast(str);
            }
        }
    }

    public static final void showAlertIfNotEmpty(String str) {
        if (str != null) {
            if (!StringsKt.isBlank(str)) {
                ToastHelper.showAlert(str);
            }
        }
    }
}

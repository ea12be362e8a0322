package com.pelvavik.plugin;

import android.content.DialogInterface;

/**
 * The jump dialog closed: the next click may show one again.
 */
public class PromptDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadPromptHandler handler;

    public PromptDismissListener(DownloadPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.dialog = null;
    }
}

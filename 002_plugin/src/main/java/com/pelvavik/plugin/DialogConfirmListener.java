/*
 * Confirm button of the download prompt.
 */
package com.pelvavik.plugin;

import android.view.View;

/**
 * The download is confirmed: the click goes on.
 */
public class DialogConfirmListener implements View.OnClickListener {
    public final DownloadPromptHandler handler;

    public DialogConfirmListener(DownloadPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dialog = null;
        // onCancel tells the click callback's listener to proceed, if one is set.
        handler.onCancel();
    }
}

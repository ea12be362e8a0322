/*
 * Forwards the dialog's positive-button click to the DownloadPromptHandler by calling its
 * onCancel; the dialog and button index are not used.
 */
package com.pelvavik.plugin;

import android.content.DialogInterface;

/**
 * The jump is confirmed: the click goes on.
 */
public class PromptPositiveListener implements DialogInterface.OnClickListener {
    public final DownloadPromptHandler handler;

    public PromptPositiveListener(DownloadPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.onCancel();
    }
}

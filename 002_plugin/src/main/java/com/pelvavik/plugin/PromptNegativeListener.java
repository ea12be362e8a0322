package com.pelvavik.plugin;

import android.content.DialogInterface;

/**
 * The jump is declined: the dialog closes and the click stays held.
 */
public class PromptNegativeListener implements DialogInterface.OnClickListener {
    public final DownloadPromptHandler handler;

    public PromptNegativeListener(DownloadPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

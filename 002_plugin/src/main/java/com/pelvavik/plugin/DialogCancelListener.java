package com.pelvavik.plugin;

import android.view.View;

/**
 * The download is declined: the click stays held.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final DownloadPromptHandler handler;

    public DialogCancelListener(DownloadPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dialog = null;
    }
}

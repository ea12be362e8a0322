package com.pelvavik.plugin;

import android.content.SharedPreferences;

/**
 * Edits a PrefsStore; callers encode keys with keyEncoder when it is set.
 */
public class PrefsEditor {
    public final SharedPreferences.Editor editor;
    public final KeyEncoder keyEncoder;

    public PrefsEditor(SharedPreferences.Editor editor, KeyEncoder keyEncoder) {
        this.editor = editor;
        this.keyEncoder = keyEncoder;
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
        }
    }
}

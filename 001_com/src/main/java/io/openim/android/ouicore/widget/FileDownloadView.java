package io.openim.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The download state of a file shown inside a message, drawn as a progress ring. */
public class FileDownloadView extends CirclePgBar {
    public FileDownloadView(Context context) {
        super(context);
    }

    public FileDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Abstract contract: subclasses handle a File given a Context and a ValueConsumer callback.
 */
package com.seldenix.ssp.ad.file;

import android.content.Context;

import com.seldenix.ssp.ad.callback.ValueConsumer;

import java.io.File;

public abstract class FileProcessor {
    public abstract void handleFile(Context context, File file, ValueConsumer callback);
}

/*
 * Decodes an image file into a Bitmap and passes the result to the callback.
 */
package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.file.FileProcessor;

import java.io.File;

/**
 * 把图片文件解码成 Bitmap 交给回调，解码失败时回调 null。
 */
public final class BitmapFileProcessor extends FileProcessor {
    @Override
    public void handleFile(Context context, File file, ValueConsumer callback) {
        // A null file skips decoding, and BitmapFactory.decodeFile itself yields null for a file
        // it can't decode, so the callback gets null in both cases.
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (callback != null) {
            callback.accept(bitmap);
        }
    }
}

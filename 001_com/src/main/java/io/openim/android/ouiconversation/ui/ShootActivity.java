/*
 * Gives the chat a camera screen whose photo or video is written as a file into the app's cache
 * directory and handed back through the activity result. The result is set to cancelled first, and
 * either capture callback overwrites it with RESULT_OK and closes the screen.
 */
package io.openim.android.ouiconversation.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cjt2325.cameralibrary.listener.JCameraListener;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.databinding.ActivityShootBinding;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.utils.MediaFileUtil;

/**
 * The camera screen of the chat's "shoot" entry. A capture is returned to the caller as the
 * "fileUrl" extra (and "firstFrameUrl" for a video); leaving without one cancels.
 */
public class ShootActivity extends BasicActivity<ActivityShootBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = DataBindingUtil.setContentView(this, R.layout.activity_shoot);
        // Set before any capture so that leaving by back or any other path reports a cancel;
        // finishWith later replaces it.
        setResult(RESULT_CANCELED);
        // The same cache directory receives the recorded video, the saved photo and a video's
        // first-frame image.
        String dir = getCacheDir().getAbsolutePath();
        view.cameraView.setSaveVideoPath(dir);
        view.cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // A photo has no first frame, so firstFrameUrl is put as a null extra.
                finishWith(MediaFileUtil.saveBitmap(bitmap, dir, true), null);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The video file is already at url; only its first frame needs saving here as an
                // image.
                finishWith(url, MediaFileUtil.saveBitmap(firstFrame, dir, true));
            }
        });
    }

    private void finishWith(String fileUrl, String firstFrameUrl) {
        setResult(RESULT_OK, new Intent().putExtra("fileUrl", fileUrl).putExtra("firstFrameUrl", firstFrameUrl));
        finish();
    }
}

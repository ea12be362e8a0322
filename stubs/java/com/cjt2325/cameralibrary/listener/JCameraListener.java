// Stand-in for CameraView's capture listener (com.cjt2325.cameralibrary): told of a taken picture and of a
// recorded clip with its first frame.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}

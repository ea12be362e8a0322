// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): saves a viewed item.
package com.flyjingfish.openimagelib.listener;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;

public interface DownloadMediaHelper {

    void download(FragmentActivity activity, LifecycleOwner lifecycleOwner, OpenImageUrl openImageUrl,
                  OnDownloadMediaListener listener);
}
